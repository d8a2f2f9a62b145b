/*
 * Stores label items in the entity definition "b_label_item" and answers both lookups by filling a
 * LabelItemCondition and passing it to BaseManager's list.
 */
package com.belvefen.starco.module.label.domain.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.starco.module.label.domain.entity.LabelItem;
import com.belvefen.starco.module.label.domain.query.LabelItemCondition;
import com.belvefen.starco.module.label.domain.service.LabelItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LabelItemServiceImpl extends BaseManager<String, LabelItem> implements LabelItemService {

    public String entityDefName() {
        return "b_label_item";
    }

    @Override
    public LabelItem getByItemCode(String labelId, String itemCode){
        LabelItemCondition labelItemCondition = new LabelItemCondition();
        labelItemCondition.setLabelId(labelId);
        labelItemCondition.setItemCode(itemCode);
        // Filters on labelId and itemCode together, with null as the second argument to list; if
        // several rows match, the first one returned is used.
        List<LabelItem> list = list(labelItemCondition,null);
        if(list.isEmpty()){
           return null;
        }

        return list.get(0);
    }

    @Override
    public List<LabelItem> listByLabelIds(String[] labelIds) {
        LabelItemCondition labelItemCondition = new LabelItemCondition();
        // Sends the whole labelIds array in one condition, so all labels are covered by a single
        // list call rather than one query per label.
        labelItemCondition.setLabelIds(labelIds);
        return list(labelItemCondition,null);
    }
}
