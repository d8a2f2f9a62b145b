package com.belvefen.starco.module.workovertime.exprot.web.json.pack2;

/**
 * 加班导出列表 - 导出接口输出
 */
public class ExportResponse {
}
