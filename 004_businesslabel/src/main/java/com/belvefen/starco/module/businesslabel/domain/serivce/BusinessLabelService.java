/*
 * Domain-level contract for storing and reading business labels, matching the application
 * interface so the application layer can delegate call for call.
 */
package com.belvefen.starco.module.businesslabel.domain.serivce;

import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabel;

import java.util.List;

public interface BusinessLabelService {

    void addBusinessLabel(String businessId, List<BusinessLabel> businessLabelList);

    void deleteBusinessLabel(String[] businessIds);

    List<BusinessLabel> listByBusinessIds(String[] businessIds);

    void updateByLabelCode(String labelCode, String labelName);

    void updateByItemCode(String itemCode, String itemName);
}
