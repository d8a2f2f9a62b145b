/*
 * Stores labels in the entity definition "b_label" through BaseManager and adds a lookup by label
 * code.
 */
package com.belvefen.starco.module.label.domain.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.starco.module.label.domain.entity.Label;
import com.belvefen.starco.module.label.domain.service.LabelService;

import org.springframework.stereotype.Service;

@Service
public class LabelServiceImpl extends BaseManager<String, Label> implements LabelService {

    public String entityDefName() {
        return "b_label";
    }

    @Override
    public Label getByLabelCode(String labelCode){
        // Fetches the record whose labelCode field equals the argument; a null ValueMap means no
        // match, otherwise its values are loaded into a new Label.
        ValueMap labelValueMap = defaultService.get(entityDefName(),"labelCode",labelCode,null);
        if(labelValueMap==null){
            return null;
        }
        Label label = new Label();
        label.valueOf(labelValueMap);

        return label;
    }

}
