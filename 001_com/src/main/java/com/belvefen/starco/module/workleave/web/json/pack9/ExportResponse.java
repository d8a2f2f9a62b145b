package com.belvefen.starco.module.workleave.web.json.pack9;

/**
  * 导出请假记录-Response
 */
public class ExportResponse {

}
