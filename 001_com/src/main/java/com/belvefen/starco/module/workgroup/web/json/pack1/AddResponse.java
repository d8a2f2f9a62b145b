package com.belvefen.starco.module.workgroup.web.json.pack1;

/**
 *type=add
 */
public class AddResponse {

}
