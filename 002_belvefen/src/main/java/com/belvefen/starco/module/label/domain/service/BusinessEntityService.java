/*
 * Manager contract for business entities keyed by String, adding removal of every entity tied to a
 * label and bulk insertion.
 */
package com.belvefen.starco.module.label.domain.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.label.domain.entity.BusinessEntity;

import java.util.List;

public interface BusinessEntityService extends Manager<String, BusinessEntity> {

    void deleteByLabelId(String labelId);

    void batchAdd(List<BusinessEntity> businessEntityList);

}
