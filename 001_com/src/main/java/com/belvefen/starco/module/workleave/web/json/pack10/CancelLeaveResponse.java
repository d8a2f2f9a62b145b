package com.belvefen.starco.module.workleave.web.json.pack10;

/**
  * 取消请假-Response
 */
public class CancelLeaveResponse {

}
