package com.belvefen.starco.module.workinterval.web.json.pack1;

/**
 * 新增工作间隔 JSON结果封装类
 */
public class AddResponse {

}
