/*
 * Manager contract for labels keyed by String, plus a lookup by label code; LabelServiceImpl
 * returns null when nothing matches.
 */
package com.belvefen.starco.module.label.domain.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.label.domain.entity.Label;

public interface LabelService extends Manager<String, Label> {

    /**
     * 获得标签
     * @param labelCode 标签编码
     * @return
     */
    Label getByLabelCode(String labelCode);

}
