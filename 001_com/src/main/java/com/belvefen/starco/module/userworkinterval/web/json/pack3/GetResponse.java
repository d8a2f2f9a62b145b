package com.belvefen.starco.module.userworkinterval.web.json.pack3;

import com.belvefen.starco.module.userworkinterval.web.json.pack4.ListResponse;

/**
 * One interruption, with the fields of a row of the list.
 */
public class GetResponse extends ListResponse {
}
