/*
 * Names the leave module and its add action for event registration and publication.
 */
package com.belvefen.starco.module.workleave.event;

public class WorkLeaveEventConstant {

    public static final String MODULE_NAME = "请假";

    public static final String MODULE_CODE = "workLeave";
    //新增事件
    public static final String ADD_ACTION_NAME = "add";
}
