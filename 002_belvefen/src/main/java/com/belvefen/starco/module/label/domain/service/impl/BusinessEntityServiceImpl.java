/*
 * Stores business entities in the entity definition "b_business_entity" through BaseManager's
 * defaultService, and adds a bulk delete keyed on label and a bulk insert.
 */
package com.belvefen.starco.module.label.domain.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.starco.module.label.domain.entity.BusinessEntity;
import com.belvefen.starco.module.label.domain.service.BusinessEntityService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class BusinessEntityServiceImpl extends BaseManager<String, BusinessEntity> implements BusinessEntityService {

    public String entityDefName() {
        return "b_business_entity";
    }

    @Override
    public void deleteByLabelId(String labelId){
        // Deletes every record whose labelId field equals the argument; the single id is wrapped
        // in an array because the delete call takes its values as an array.
        defaultService.delete(entityDefName(),"labelId",new String[]{labelId});
    }

    @Override
    public void batchAdd(List<BusinessEntity> businessEntityList) {
        // Each entity goes through toPO, and all of them are sent in one batchAdd call; an empty
        // list still reaches batchAdd, and a null list fails at stream().
        defaultService.batchAdd(entityDefName(),businessEntityList.stream().map(item-> item.toPO()).collect(Collectors.toList()));
    }

}
