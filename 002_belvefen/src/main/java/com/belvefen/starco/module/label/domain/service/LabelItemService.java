package com.belvefen.starco.module.label.domain.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.label.domain.entity.LabelItem;

import java.util.List;

/**
 * Label items belong to a label; an item code is looked up within one label only.
 */
public interface LabelItemService extends Manager<String, LabelItem> {

    /**
     * 获得标签项
     * @param labelId 标签id
     * @param itemCode 标签编码
     * @return
     */
    LabelItem getByItemCode(String labelId, String itemCode);

    /**
     * 批量获得标签项
     * @param labelIds
     * @return
     */
    List<LabelItem> listByLabelIds(String[] labelIds);

}
