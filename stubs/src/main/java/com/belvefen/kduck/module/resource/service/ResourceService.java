/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.resource.service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the resources ({@code k_resource}, one per controller) and their operations
 * ({@code k_resource_operate}, one per endpoint path and HTTP method). A registered operation is a
 * protected endpoint: only users granted it may call it.
 */
@Service
public class ResourceService extends DefaultService {

    public static final String RESOURCE_ID = "resourceId";
    public static final String RESOURCE_CODE = "resourceCode";
    public static final String RESOURCE_NAME = "resourceName";
    public static final String OPERATE_LIST = "operateList";

    /**
     * Every operation of every resource (operateId, resourceId, operateName, operatePath, method,
     * groupCode).
     */
    public ValueMapList listAllResource() {
        return super.list(new SelectBuilder(super.getEntityDef("k_resource_operate")).build());
    }

    /**
     * Saves a resource as described: {@code resourceCode} (the resource's key, else its name),
     * {@code resourceName} and {@code operateList}, maps with operateName, operatePath, method and
     * groupCode. Operations are matched on path and method: new ones are added, known ones renamed,
     * and those no longer described are removed with their grants.
     */
    @Transactional
    @SuppressWarnings("unchecked")
    public void saveResource(Map<String, Object> resource) {
        Object code = resource.get(RESOURCE_CODE) != null ? resource.get(RESOURCE_CODE) : resource.get(RESOURCE_NAME);
        ValueMap saved = super.get("k_resource", RESOURCE_CODE, code.toString(), null);
        Map<String, Object> row = ParamMap.create(RESOURCE_CODE, code).set(RESOURCE_NAME, resource.get(RESOURCE_NAME)).toMap();
        String resourceId;
        if (saved == null) {
            resourceId = super.add("k_resource", row).toString();
        } else {
            resourceId = saved.getValueAsString(RESOURCE_ID);
            row.put(RESOURCE_ID, resourceId);
            super.update("k_resource", row);
        }

        BeanEntityDef operateDef = super.getEntityDef("k_resource_operate");
        SelectBuilder builder = new SelectBuilder(operateDef, ParamMap.create(RESOURCE_ID, resourceId).toMap());
        builder.where("RESOURCE_ID", ConditionType.EQUALS, RESOURCE_ID);
        Map<String, ValueMap> known = new HashMap<>();
        for (ValueMap operate : super.list(builder.build())) {
            known.put(key(operate), operate);
        }

        List<Map<String, Object>> operates = (List<Map<String, Object>>) resource.get(OPERATE_LIST);
        for (Map<String, Object> operate : operates == null ? new ArrayList<Map<String, Object>>() : operates) {
            Map<String, Object> operateRow = ParamMap.create(ResourceOperate.RESOURCE_ID, resourceId)
                    .set(ResourceOperate.OPERATE_NAME, operate.get(ResourceOperate.OPERATE_NAME))
                    .set(ResourceOperate.OPERATE_PATH, operate.get(ResourceOperate.OPERATE_PATH))
                    .set(ResourceOperate.METHOD, String.valueOf(operate.get(ResourceOperate.METHOD)).toUpperCase())
                    .set(ResourceOperate.GROUP_CODE, operate.get(ResourceOperate.GROUP_CODE)).toMap();
            ValueMap old = known.remove(key(operateRow));
            if (old == null) {
                super.add("k_resource_operate", operateRow);
            } else {
                operateRow.put(ResourceOperate.OPERATE_ID, old.getValue(ResourceOperate.OPERATE_ID));
                super.update("k_resource_operate", operateRow);
            }
        }

        if (!known.isEmpty()) {
            String[] goneIds = known.values().stream()
                    .map(operate -> operate.getValueAsString(ResourceOperate.OPERATE_ID)).toArray(String[]::new);
            super.delete("k_authority", ResourceOperate.OPERATE_ID, goneIds);
            super.delete("k_resource_operate", ResourceOperate.OPERATE_ID, goneIds);
        }
    }

    private static String key(Map<String, Object> operate) {
        return operate.get(ResourceOperate.OPERATE_PATH) + " " + String.valueOf(operate.get(ResourceOperate.METHOD)).toUpperCase();
    }
}
