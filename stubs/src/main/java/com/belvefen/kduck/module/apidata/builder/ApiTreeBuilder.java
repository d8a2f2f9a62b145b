/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.apidata.builder;

import com.belvefen.kduck.module.apidata.builder.tree.SingleTreeBuilder;

/**
 * Entry point of the tree builders.
 */
public final class ApiTreeBuilder {

    private ApiTreeBuilder() {
    }

    public static SingleTreeBuilder singleTreeBuilder() {
        return new SingleTreeBuilder();
    }
}
