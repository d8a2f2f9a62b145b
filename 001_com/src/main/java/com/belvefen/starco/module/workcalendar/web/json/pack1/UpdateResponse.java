/*
 * An empty response body with no fields or state to fill.
 */
package com.belvefen.starco.module.workcalendar.web.json.pack1;

public class UpdateResponse {
    public UpdateResponse() {
    }

}
