/*
 * Implements SapErrorDataService as a Spring service on the DefaultService base, passing
 * TABLE_CODE to each base call so all three operations target the same entity definition.
 */
package com.belvefen.starco.module.workinghours.saperrordata.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorData;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorDataService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SapErrorServiceImpl extends DefaultService implements SapErrorDataService {


    @Override
    public void batchAdd(List<SapErrorData> sapErrorDataList) {
        super.batchAdd(TABLE_CODE,sapErrorDataList);
    }

    @Override
    public void delete(String recordId) {
        // Removes the rows whose recordId matches the given id, passed as a one-element array to
        // the base delete.
        super.delete(TABLE_CODE,SapErrorData.RECORD_ID,new String[]{recordId});
    }

    @Override
    public List<SapErrorData> listSapErrorDate(SapErrorData query) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_CODE),query);
        // Adds one equality condition on column RECORD_ID, bound to the value the query object
        // holds under the recordId key.
        builder.where().and("RECORD_ID", ConditionBuilder.ConditionType.EQUALS, SapErrorData.RECORD_ID);
        // Each result row becomes a SapErrorData through the constructor reference.
        return super.listForBean(builder.build(),SapErrorData::new);
    }
}
