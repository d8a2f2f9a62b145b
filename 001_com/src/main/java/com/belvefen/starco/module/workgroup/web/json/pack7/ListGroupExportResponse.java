package com.belvefen.starco.module.workgroup.web.json.pack7;

/**
 *type=listGroupExport
 */
public class ListGroupExportResponse {

}
