/*
 * An empty response body with no fields or state to fill.
 */
package com.belvefen.starco.module.workcalendar.web.json.pack5;

public class AgainComputeResponse {
    public AgainComputeResponse() {
    }

}
