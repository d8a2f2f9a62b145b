/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.belvefen.starco.module.worksystem.web.json.pack1;

public class AddResponse {

}
