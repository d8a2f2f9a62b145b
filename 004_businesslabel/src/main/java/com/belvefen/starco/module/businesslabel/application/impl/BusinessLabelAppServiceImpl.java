/*
 * Application layer that stamps incoming labels and forwards every call to a domain service that a
 * subclass supplies through getBusinessLabelService. Only addBusinessLabel does work of its own;
 * the other methods pass their arguments through unchanged.
 */
package com.belvefen.starco.module.businesslabel.application.impl;

import com.belvefen.starco.module.businesslabel.application.BusinessLabelAppService;
import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabel;
import com.belvefen.starco.module.businesslabel.domain.serivce.BusinessLabelService;

import java.util.List;

public abstract class BusinessLabelAppServiceImpl implements BusinessLabelAppService {

    /**
     * Called on every operation, so the subclass decides which service, and through it which
     * table, the labels go to.
     */
    public abstract BusinessLabelService getBusinessLabelService();

    @Override
    public void addBusinessLabel(String businessId, List<BusinessLabel> businessLabelList) {

        // Marks each label as owned by businessId with active state 1 before saving; a null list
        // throws NullPointerException here before anything is deleted.
        businessLabelList.stream().forEach(businessLabel -> {
            businessLabel.setBusinessId(businessId);
            businessLabel.setLabelState(1);
        });
        getBusinessLabelService().addBusinessLabel(businessId, businessLabelList);
    }

    @Override
    public void deleteBusinessLabel(String[] businessIds) {
        getBusinessLabelService().deleteBusinessLabel(businessIds);
    }

    @Override
    public List<BusinessLabel> listByBusinessIds( String[] businessIds) {
        return getBusinessLabelService().listByBusinessIds(businessIds);
    }

    @Override
    public void updateByLabelCode(String labelCode, String labelName) {
        getBusinessLabelService().updateByLabelCode(labelCode, labelName);
    }

    @Override
    public void updateByItemCode(String itemCode, String itemName) {
        getBusinessLabelService().updateByItemCode(itemCode, itemName);
    }
}
