package com.belvefen.starco.module.workinterval.web.json.pack2;

/**
 * 修改工作间隔 JSON结果封装类
 */
public class UpdateResponse {
}
