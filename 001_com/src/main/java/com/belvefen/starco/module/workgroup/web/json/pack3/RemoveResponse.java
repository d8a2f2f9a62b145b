package com.belvefen.starco.module.workgroup.web.json.pack3;

/**
 *type=remove
 */
public class RemoveResponse {

}
