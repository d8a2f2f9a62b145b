/*
 * Application-facing contract for business labels: it replaces or deletes the labels of business
 * records, reads them back by id, and renames labels or items by code.
 */
package com.belvefen.starco.module.businesslabel.application;

import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabel;

import java.util.List;

public interface BusinessLabelAppService {

    void addBusinessLabel(String businessId, List<BusinessLabel> businessLabelList);

    void deleteBusinessLabel(String[] businessIds);

    List<BusinessLabel> listByBusinessIds(String[] businessIds);

    void updateByLabelCode(String labelCode, String labelName);

    void updateByItemCode(String itemCode, String itemName);
}
