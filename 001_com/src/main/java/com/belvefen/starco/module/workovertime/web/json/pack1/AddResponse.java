/*
 * Response type for the add operation. It declares no fields or methods.
 */
package com.belvefen.starco.module.workovertime.web.json.pack1;

public class AddResponse{

}
