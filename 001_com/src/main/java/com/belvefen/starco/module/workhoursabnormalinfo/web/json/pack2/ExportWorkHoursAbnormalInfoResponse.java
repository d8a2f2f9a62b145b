package com.belvefen.starco.module.workhoursabnormalinfo.web.json.pack2;

/**
 * 业务异常导出响应json
 */
public class ExportWorkHoursAbnormalInfoResponse {

}
