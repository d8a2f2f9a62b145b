/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * A channel messages can go by; its state values are those of every send way: a send way in
 * {@link #STATE_NO} is skipped.
 */
public class GlobalSendWay extends ValueMap {

    /** In use. */
    public static final int STATE_YES = 1;
    /** Not in use. */
    public static final int STATE_NO = 0;

    public GlobalSendWay() {
    }

    public GlobalSendWay(Map<String, Object> map) {
        super(map);
    }
}
