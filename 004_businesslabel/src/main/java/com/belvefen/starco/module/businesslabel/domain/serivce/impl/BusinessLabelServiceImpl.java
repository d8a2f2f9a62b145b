/*
 * Stores business labels through DefaultService, one row per label item, in a table the subclass
 * names via getTableName. Adding deletes a record's rows and then batch-inserts converted rows in
 * one transaction. Reads use BusinessLabelQuery and BusinessLabelConverter to regroup rows into
 * labels with item lists.
 */
package com.belvefen.starco.module.businesslabel.domain.serivce.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.starco.module.businesslabel.domain.entity.BusinessLabel;
import com.belvefen.starco.module.businesslabel.domain.query.BusinessLabelQuery;
import com.belvefen.starco.module.businesslabel.domain.serivce.BusinessLabelService;
import com.belvefen.starco.module.businesslabel.domain.serivce.po.BusinessLabelConverter;
import com.belvefen.starco.module.businesslabel.domain.serivce.po.BusinessLabelPO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public abstract class BusinessLabelServiceImpl extends DefaultService implements BusinessLabelService {

    protected abstract String getTableName();

    @Override
    @Transactional
    public void addBusinessLabel(String businessId, List<BusinessLabel> businessLabelList) {

        // Deleting first makes this a full replace: the rows for businessId are removed even when
        // the new list is empty, so an empty list clears the record's labels.
        deleteBusinessLabel(new String[]{businessId});

        if (!businessLabelList.isEmpty()) {
            BusinessLabelConverter converter = new BusinessLabelConverter();
            converter.toPO(businessLabelList);
            // Each row takes its business id from its label, not from the businessId argument; the
            // application service sets the two equal before calling.
            batchAdd(getTableName(), converter.getBusinessLabelPOList());
        }
    }

    @Override
    public void deleteBusinessLabel(String[] businessIds) {
        delete(getTableName(), BusinessLabelPO.BUSINESS_ID, businessIds);
    }

    @Override
    public List<BusinessLabel> listByBusinessIds(String[] businessIds) {
        Map<String, Object> paramMap = ParamMap.create("tableName", getTableName())
                .set("businessIds", businessIds).toMap();
        // Rows are fetched through the query's business_id IN condition and built as
        // BusinessLabelPO objects before regrouping.
        List<BusinessLabelPO> businessLabelPOS = super.listForBean(getQuery(BusinessLabelQuery.class, paramMap), BusinessLabelPO::new);

        BusinessLabelConverter converter = new BusinessLabelConverter();
        converter.valueOf(businessLabelPOS);

        return converter.getBusinessLabelList();
    }

    @Override
    public void updateByLabelCode(String labelCode, String labelName) {
        Map<String, Object> paramMap = ParamMap.create("labelCode", labelCode)
                .set("labelName", labelName).toMap();

        // The map holds the match value under labelCode and the new name under labelName; rows of
        // every business record with that code are affected.
        UpdateBuilder update = new UpdateBuilder(getEntityDef(getTableName()), paramMap);
        update.where("label_code", ConditionBuilder.ConditionType.EQUALS, "labelCode");

        super.executeUpdate(update.build());
    }

    @Override
    public void updateByItemCode(String itemCode, String itemName) {
        Map<String, Object> paramMap = ParamMap.create("itemCode", itemCode)
                .set("itemName", itemName).toMap();

        // Same pattern as updateByLabelCode, matching on item_code across all business records.
        UpdateBuilder update = new UpdateBuilder(getEntityDef(getTableName()), paramMap);
        update.where("item_code", ConditionBuilder.ConditionType.EQUALS, "itemCode");

        super.executeUpdate(update.build());
    }
}
