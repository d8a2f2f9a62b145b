/*
 * Response class with an empty body, holding no fields, values or behaviour.
 */
package com.belvefen.starco.module.workleavelibrary.web.json.pack3;

public class CancelLeaveResponse {

}
