/*
 * Converts between label objects and flat table rows in both directions, keeping both sides of the
 * last conversion on the instance for the getters. One row is one item of one label of one
 * business record, so a label with three items becomes three rows.
 */
package com.belvefen.starco.module.businesslabel.domain.serivce.po;

import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabel;
import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BusinessLabelConverter {

    private List<BusinessLabelPO> businessLabelPOList;

    private List<BusinessLabel> businessLabelList;

    public void toPO(List<BusinessLabel> businessLabelList) {
        this.businessLabelList = businessLabelList;

        List<BusinessLabelPO> poList = new ArrayList<>();

        // Each row copies the owning label's business id, code, name and state plus one item's
        // code and name; labels without items yield no rows.
        businessLabelList.forEach(businessLabel -> {
            List<BusinessLabelItem> itemList = businessLabel.getItemList();
            if (itemList != null && !itemList.isEmpty()) {
                itemList.forEach(businessLabelItem -> {
                    BusinessLabelPO po = new BusinessLabelPO();
                    po.setBusinessId(businessLabel.getBusinessId());

                    po.setLabelName(businessLabel.getLabelName());
                    po.setLabelCode(businessLabel.getLabelCode());
                    po.setLabelState(businessLabel.getLabelState());
                    po.setItemName(businessLabelItem.getItemName());
                    po.setItemCode(businessLabelItem.getItemCode());
                    poList.add(po);
                });
            }
        });
        this.businessLabelPOList = poList;
    }

    public void valueOf(List<BusinessLabelPO> businessLabelPOS) {
        this.businessLabelPOList = businessLabelPOS;

        // Rows are grouped first by label code, then by business id, so one label is rebuilt for
        // each code and record pair. groupingBy throws NullPointerException if either value is
        // null, and its HashMap groups give no fixed output order.
        Map<String, List<BusinessLabelPO>> labelMap = businessLabelPOS.stream().collect(Collectors.groupingBy(BusinessLabelPO -> BusinessLabelPO.getLabelCode()));
        List<BusinessLabel> labelList = new ArrayList<>();
        labelMap.forEach((labelCode, valueList) -> {
            Map<String, List<BusinessLabelPO>> businessIdMap = valueList.stream().collect(Collectors.groupingBy(BusinessLabelPO -> BusinessLabelPO.getBusinessId()));
            businessIdMap.forEach((businessId, list) -> {
                BusinessLabel label = new BusinessLabel();
                label.setBusinessId(businessId);
                label.setLabelCode(labelCode);
                // Name and state are read from the group's first row only; the same fields on
                // later rows are ignored.
                label.setLabelName(list.get(0).getLabelName());
                label.setLabelState(list.get(0).getLabelState());

                List<BusinessLabelItem> itemList = new ArrayList<>();
                // Example: rows (A, L1, i1), (A, L1, i2) and (B, L1, i1) give label L1 for A with
                // items i1 and i2, and label L1 for B with item i1.
                list.forEach(businessLabelPO -> {
                    BusinessLabelItem businessLabelItem = new BusinessLabelItem();
                    businessLabelItem.setItemCode(businessLabelPO.getItemCode());
                    businessLabelItem.setItemName(businessLabelPO.getItemName());
                    itemList.add(businessLabelItem);
                });
                label.setItemList(itemList);
                labelList.add(label);
            });
        });
        this.businessLabelList = labelList;
    }


    public List<BusinessLabelPO> getBusinessLabelPOList() {
        return businessLabelPOList;
    }

    public List<BusinessLabel> getBusinessLabelList() {
        return businessLabelList;
    }
}
