/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.belvefen.starco.module.workovertime.web.json.pack4;

public class RemoveResponse {
}
