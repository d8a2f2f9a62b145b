/*
 * Holds the module name, module code and add-action name that label the user module's published
 * events.
 */
package com.belvefen.kduck.module.organization.event;

/**
 * 用户事件配置。
 */
public class UserEventConstant {

    // 用户模块名称
    public static final String MODULE_NAME = "用户";
    public static final String MODULE_CODE = "user";

    // 添加动作名称
    public static final String ADD_ACTION_NAME = "add";


}
