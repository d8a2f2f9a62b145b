package com.belvefen.starco.module.workinterval.web.json.pack6;

/**
 * 停用工作间隔 JSON结果封装类
 */
public class DisableResponse {
}
