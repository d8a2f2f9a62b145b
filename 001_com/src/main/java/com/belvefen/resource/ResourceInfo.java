package com.belvefen.resource;

import com.belvefen.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A resource as the ModelResource event carries it: resourceCode, resourceName and operateList,
 * the resource's operations.
 */
public class ResourceInfo extends ValueMap {

    private static final String RESOURCE_NAME = "resourceName";

    private static final String OPERATE_LIST = "operateList";

    public ResourceInfo() {
        super();
    }

    public ResourceInfo(Map<String, Object> map) {
        super(map);
    }

    public String getResourceName() {
        return getValueAsString(RESOURCE_NAME);
    }

    public void setResourceName(String resourceName) {
        setValue(RESOURCE_NAME, resourceName);
    }

    /**
     * The operations, each as an OperateInfo; an empty list when there are none.
     */
    @SuppressWarnings("unchecked")
    public List<OperateInfo> getOperateList() {
        List<Object> operates = getValueAsList(OPERATE_LIST);
        List<OperateInfo> operateList = new ArrayList<>();
        if (operates != null) {
            for (Object operate : operates) {
                operateList.add(operate instanceof OperateInfo ? (OperateInfo) operate : new OperateInfo((Map<String, Object>) operate));
            }
        }
        return operateList;
    }

    public void setOperateList(List<OperateInfo> operateList) {
        setValue(OPERATE_LIST, operateList);
    }
}
