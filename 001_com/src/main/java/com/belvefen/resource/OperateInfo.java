package com.belvefen.resource;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * An operation of a resource as the ModelResource event carries it: operateName, operatePath,
 * method and groupCode.
 */
public class OperateInfo extends ValueMap {

    public OperateInfo() {
        super();
    }

    public OperateInfo(Map<String, Object> map) {
        super(map);
    }
}
