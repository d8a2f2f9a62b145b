/*
 * Empty response type with no fields, carrying no data.
 */
package com.belvefen.starco.module.workinghours.importrecord.web.json.pack4;

public class AgainParseResponse {
}
