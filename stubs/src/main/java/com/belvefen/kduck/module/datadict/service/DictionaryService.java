/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.datadict.service;

import java.util.List;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.TreeNodeUtils;

/**
 * Keeps the dictionaries (their items are kept by {@link DictionaryItemService}).
 */
public interface DictionaryService {

    String CODE_DICTIONARY = "k_dictionary";

    /**
     * Adds the dictionary; its name and code are required and the code must be new.
     */
    void addDictionary(Dictionary dictionary);

    /**
     * Sets the values the dictionary holds on the dictionary of that id; a code must stay unique.
     */
    void updateDictionary(String dictId, Dictionary dictionary);

    /**
     * Deletes the dictionaries and their items.
     */
    void deleteDictionaryByIds(String[] dictIds);

    /**
     * The dictionaries of the group whose name and code contain the given texts (each optional),
     * by order number; with a page, that page only.
     */
    List<Dictionary> listDictionary(String groupName, String dictName, String dictCode, Page page);

    /**
     * The groups as roots (id and title the group name), each with its dictionaries as children.
     */
    List<TreeNodeUtils.Node<Dictionary>> treeDictionary();
}
