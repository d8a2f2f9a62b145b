/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.service;

/**
 * Paging of a list: bound from the request parameters {@code currentPage} (from 1) and
 * {@code pageSize}; after a paged list it carries the total count of rows.
 */
public class Page {

    private int currentPage = 1;
    private int pageSize = 15;
    private long count;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = Math.max(currentPage, 1);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getMaxPage() {
        return pageSize <= 0 ? 1 : (count + pageSize - 1) / pageSize;
    }

    public int getFirstResult() {
        return (currentPage - 1) * pageSize;
    }
}
