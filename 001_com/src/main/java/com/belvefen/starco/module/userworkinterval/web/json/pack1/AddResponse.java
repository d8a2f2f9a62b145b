/*
 * Response type with no fields; add returns null, not an instance.
 */
package com.belvefen.starco.module.userworkinterval.web.json.pack1;

public class AddResponse {
}
