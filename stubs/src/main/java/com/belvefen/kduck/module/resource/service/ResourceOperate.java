/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.resource.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * An operation of a resource: one row of {@code k_resource_operate}, an endpoint given by its path
 * (an Ant pattern) and HTTP method.
 */
public class ResourceOperate extends ValueMap {

    public static final String OPERATE_ID = "operateId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String OPERATE_NAME = "operateName";
    public static final String OPERATE_PATH = "operatePath";
    public static final String METHOD = "method";
    public static final String GROUP_CODE = "groupCode";

    public ResourceOperate() {
        super();
    }

    public ResourceOperate(Map<String, Object> map) {
        super(map);
    }
}
