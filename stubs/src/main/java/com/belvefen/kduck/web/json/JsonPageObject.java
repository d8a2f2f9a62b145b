/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.json;

import com.belvefen.kduck.service.Page;

/**
 * A success reply for one page of a list: the rows as {@code data} plus the paging
 * ({@code page}: current page, page size, total count, number of pages).
 */
public class JsonPageObject extends JsonObject {

    private final Page page;

    public JsonPageObject(Page page, Object data) {
        super(data);
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
