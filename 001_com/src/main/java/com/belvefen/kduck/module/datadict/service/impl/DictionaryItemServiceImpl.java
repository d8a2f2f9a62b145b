/*
 * Adds, edits, deletes, lists and reorders the items of a dictionary on top of DefaultService's
 * entity calls. Writes check that the dictionary exists and that the item code is free before the
 * row changes. checkCode runs for both adds and code edits; nextOrder and the order executor keep
 * ORDER_NUM within each dictionary. Items are map-like, so an update writes only the keys the
 * given item holds.
 */
package com.belvefen.kduck.module.datadict.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.belvefen.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.datadict.service.DictionaryService;
import com.belvefen.kduck.module.utils.UpdateOrderUtils;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Items of the dictionaries in k_dictionary_item. An item's code is unique within its
 * dictionary; a new item is enabled and goes to the end of the list unless it has an order.
 */
@Service
public class DictionaryItemServiceImpl extends DefaultService implements DictionaryItemService {

    /**
     * Checks the dictionary, then name and code, then uniqueness, and only then fills defaults and
     * inserts, so a rejected item writes nothing.
     */
    @Override
    public void addDictionaryItem(DictionaryItem item) {
        String dictId = item.getDictId();
        // A null id is refused before any lookup; an id with no dictionary row is refused too.
        if (dictId == null || super.get(DictionaryService.CODE_DICTIONARY, dictId) == null) {
            throw new IllegalArgumentException("no dictionary " + dictId);
        }
        if (isBlank(item.getItemName()) || isBlank(item.getItemCode())) {
            throw new IllegalArgumentException("a dictionary item needs a name and a code");
        }
        // Passes a null item id because a new item has no row of its own to leave out of the
        // check.
        checkCode(dictId, null, item.getItemCode());
        // Drops any id the caller put in, so the new row does not take it from the request.
        item.remove(DictionaryItem.ITEM_ID);
        if (item.getState() == null) {
            item.setState(DictionaryItem.STATE_ENABLED);
        }
        if (item.getOrderNum() == null) {
            // Only a missing order is filled: if the dictionary's highest order is 5, the new item
            // gets 6.
            item.setOrderNum(nextOrder(dictId));
        }
        super.add(CODE_DICTIONARY_ITEM, item);
    }

    /**
     * A partial update: only the keys the given item holds are written. The item is first loaded
     * so that its dictionary is known for the code check.
     */
    @Override
    public void updateDictionary(String dictItemId, DictionaryItem item) {
        DictionaryItem current = getDictionaryItem(dictItemId);
        if (current == null) {
            throw new IllegalArgumentException("no dictionary item " + dictItemId);
        }
        // The code is checked only when the request carries it; checkCode leaves this item out, so
        // resending its own code passes.
        if (item.containsKey(DictionaryItem.ITEM_CODE)) {
            if (isBlank(item.getItemCode())) {
                throw new IllegalArgumentException("a dictionary item needs a code");
            }
            checkCode(current.getDictId(), dictItemId, item.getItemCode());
        }
        // An item stays in its dictionary.
        item.remove(DictionaryItem.DICT_ID);
        // The id from the path wins over any id in the body, so the update always hits the loaded
        // item.
        item.setItemId(dictItemId);
        super.update(CODE_DICTIONARY_ITEM, item);
    }

    @Override
    public void deleteDictionaryItemByIds(String[] itemIds) {
        // A null or empty id list deletes nothing and does not reach the DAO.
        if (itemIds == null || itemIds.length == 0) {
            return;
        }
        super.delete(CODE_DICTIONARY_ITEM, itemIds);
    }

    @Override
    public void updateItemState(String dictItemId, boolean state) {
        DictionaryItem item = new DictionaryItem();
        item.setItemId(dictItemId);
        item.setState(state ? DictionaryItem.STATE_ENABLED : DictionaryItem.STATE_DISABLED);
        // An update count of zero is taken to mean there is no item with this id.
        if (super.update(CODE_DICTIONARY_ITEM, item) == 0) {
            throw new IllegalArgumentException("no dictionary item " + dictItemId);
        }
    }

    /**
     * The items of the dictionary given by id or code (either, both or neither), filtered by name
     * and code containing the texts and by state, in list order.
     */
    @Override
    public List<DictionaryItem> listDictionaryItem(String dictId, String dictCode, String itemName, String itemCode,
            Integer state, Page page) {
        // The item table is joined to the dictionary table on dictId so that the dictCode filter
        // can match on d.DICT_CODE.
        BeanEntityDef itemDef = super.getEntityDef(CODE_DICTIONARY_ITEM);
        Map<String, Object> paramMap = ParamMap.create("dictId", dictId).set("dictCode", dictCode)
                .set("itemName", itemName).set("itemCode", itemCode).set("state", state).toMap();
        SelectBuilder builder = new SelectBuilder(paramMap);
        builder.from("i", itemDef).bindFields("i", itemDef.getFieldList())
                .innerJoinOn("d", super.getEntityDef(DictionaryService.CODE_DICTIONARY), "dictId");
        // Items are sorted by order number, and the item code breaks ties between equal orders.
        builder.where("i.DICT_ID", ConditionBuilder.ConditionType.EQUALS, "dictId")
                .and("d.DICT_CODE", ConditionBuilder.ConditionType.EQUALS, "dictCode")
                .and("i.ITEM_NAME", ConditionBuilder.ConditionType.CONTAINS, "itemName")
                .and("i.ITEM_CODE", ConditionBuilder.ConditionType.CONTAINS, "itemCode")
                .and("i.STATE", ConditionBuilder.ConditionType.EQUALS, "state")
                .orderBy().asc("i.ORDER_NUM").asc("i.ITEM_CODE");
        return super.listForBean(builder.build(), page, DictionaryItem::new);
    }

    /**
     * Transactional so that shifting the other items and writing the moved item's order commit or
     * roll back together. The executor gives UpdateOrderUtils the way to load an item, read its
     * order and dictionary, and write both steps.
     */
    @Override
    @Transactional
    public void updateOrder(String sourceId, String targetId) {
        UpdateOrderUtils.updateOrder(sourceId, targetId, new UpdateOrderUtils.OrderExecutor<DictionaryItem>() {

            @Override
            public DictionaryItem getObject(Serializable id) {
                return getDictionaryItem(id.toString());
            }

            @Override
            public Integer getOrder(DictionaryItem obj) {
                return obj.getOrderNum();
            }

            @Override
            public String getParentId(DictionaryItem obj) {
                return obj.getDictId();
            }

            // Raises ORDER_NUM by FieldIncrease on the items of the same dictionary whose order
            // matches the condition type given with the order; it works on the table directly, not
            // item by item.
            @Override
            public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
                Map<String, Object> paramMap = ParamMap.create("dictId", parentId).set("order", order).toMap();
                UpdateBuilder builder = new UpdateBuilder(getEntityDef(CODE_DICTIONARY_ITEM), paramMap,
                        new UpdateFragmentTemplate[]{new FieldIncrease(DictionaryItem.ORDER_NUM)});
                builder.where("DICT_ID", ConditionBuilder.ConditionType.EQUALS, "dictId")
                        .and("ORDER_NUM", conditionType, "order");
                executeUpdate(builder.build());
            }

            // Writes only the order number of the moved item; its other columns stay as they are.
            @Override
            public void updateSource(String sourceId, Integer orderNum) {
                DictionaryItem item = new DictionaryItem();
                item.setItemId(sourceId);
                item.setOrderNum(orderNum);
                update(CODE_DICTIONARY_ITEM, item);
            }
        });
    }

    @Override
    public DictionaryItem getDictionaryItem(String dictItemId) {
        return super.getForBean(CODE_DICTIONARY_ITEM, dictItemId, DictionaryItem::new);
    }

    /**
     * Rejects a code another item than {@code itemId} of the dictionary already has.
     */
    private void checkCode(String dictId, String itemId, String itemCode) {
        // Matches rows of the same dictionary with the same code, leaving out the item being
        // edited.
        Map<String, Object> paramMap = ParamMap.create("dictId", dictId).set("itemCode", itemCode)
                .set("itemId", itemId).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(CODE_DICTIONARY_ITEM), paramMap);
        builder.where("DICT_ID", ConditionBuilder.ConditionType.EQUALS, "dictId")
                .and("ITEM_CODE", ConditionBuilder.ConditionType.EQUALS, "itemCode")
                .and("ITEM_ID", ConditionBuilder.ConditionType.NOT_EQUALS, "itemId");
        if (super.exist(builder.build())) {
            throw new IllegalArgumentException("the item code " + itemCode + " is already used in this dictionary");
        }
    }

    /**
     * One more than the highest order of the dictionary's items (1 for the first item).
     */
    private int nextOrder(String dictId) {
        // Selects MAX(ORDER_NUM) under the alias maxOrder. A dictionary without items gives no row
        // or a null maximum, and both yield 1.
        BeanEntityDef itemDef = super.getEntityDef(CODE_DICTIONARY_ITEM);
        SelectBuilder builder = new SelectBuilder(itemDef, ParamMap.create("dictId", dictId).toMap());
        builder.bindAliasField(null, itemDef.getFieldDef(DictionaryItem.ORDER_NUM), "maxOrder")
                .bindAggregate("ORDER_NUM", SelectBuilder.AggregateType.MAX);
        builder.where("DICT_ID", ConditionBuilder.ConditionType.EQUALS, "dictId");
        List<ValueMap> rows = super.list(builder.build());
        Integer maxOrder = rows.isEmpty() ? null : rows.get(0).getValueAsInteger("maxOrder");
        return maxOrder == null ? 1 : maxOrder + 1;
    }

    /**
     * Whitespace-only text counts as blank, so a name of spaces is refused.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
