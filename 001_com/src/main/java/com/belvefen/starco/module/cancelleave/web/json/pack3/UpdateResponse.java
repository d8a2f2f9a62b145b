/*
 * Declares no fields; its only declared member is a no-argument constructor.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack3;

public class UpdateResponse {

  public UpdateResponse() {
  }

}
