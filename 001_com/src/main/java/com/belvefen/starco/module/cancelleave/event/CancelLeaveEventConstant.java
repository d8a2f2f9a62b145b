/*
 * Module name, module code and the add action name used when cancel-leave events are published.
 */
package com.belvefen.starco.module.cancelleave.event;

public class CancelLeaveEventConstant {

    public final static String MODULE_NAME = "销假";
    public final static String MODULE_CODE = "cancelLeave";

    public final static String ADD_ACTION_NAME = "add";
}
