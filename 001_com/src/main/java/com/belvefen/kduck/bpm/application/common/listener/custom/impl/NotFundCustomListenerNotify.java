/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.application.common.listener.custom.impl;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;

/**
 * Stands for a configured listener that was not found: it does nothing.
 */
public class NotFundCustomListenerNotify implements CustomListenerNotify {

    @Override
    public void listenerNotify(CustomListenerParam param) {
    }
}
