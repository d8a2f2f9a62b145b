/*
 * Empty reply for a time adjustment, with no fields at all.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack3;

/**
 * 调整时间
 */
public class SwitchTimeResponse {

  public SwitchTimeResponse() {
  }

}
