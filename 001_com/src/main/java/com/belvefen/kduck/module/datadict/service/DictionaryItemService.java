/*
 * Declares the dictionary item operations: adding, updating by item id, deleting by an id array,
 * setting an enabled state, filtered listing with an optional Page, reordering from a source id to
 * a target id, and lookup by id, under a @ProxyService annotation naming it dictionaryItemService.
 */
package com.belvefen.kduck.module.datadict.service;

import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;

import java.util.List;

@ProxyService(serviceName = "dictionaryItemService")
public interface DictionaryItemService {

	String CODE_DICTIONARY_ITEM = "k_dictionary_item";

	public void addDictionaryItem(DictionaryItem th);

	public void updateDictionary(String dictItemId,DictionaryItem th);

	public void deleteDictionaryItemByIds(String[] itemIds);

	public void updateItemState(String dictItemId, boolean state);

	public List<DictionaryItem> listDictionaryItem(String dictId, String dictCode, String itemName, String itemCode, Integer state, Page page);

	public void updateOrder(String sourceId, String targetId);

	public DictionaryItem getDictionaryItem(String dictItemId);

}
