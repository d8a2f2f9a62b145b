package com.belvefen.starco.module.workinterval.web.json.pack4;

/**
 * 删除工作间隔 JSON结果封装类
 */
public class RemoveResponse {
}
