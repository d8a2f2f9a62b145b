/*
 * Empty reply for a date adjustment, with no fields at all.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack4;

/**
 * 调整日期
 */
public class SwitchDateResponse {

  public SwitchDateResponse() {
  }
}
