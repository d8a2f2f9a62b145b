/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.datadict.service.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.datadict.service.Dictionary;
import com.belvefen.kduck.module.datadict.service.DictionaryService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.TreeNodeUtils;

/**
 * Dictionaries in {@code k_dictionary}; deleting one deletes its rows of {@code k_dictionary_item}.
 */
@Service
public class DictionaryServiceImpl extends DefaultService implements DictionaryService {

    private static final String CODE_DICTIONARY_ITEM = "k_dictionary_item";

    @Override
    public void addDictionary(Dictionary dictionary) {
        if (isBlank(dictionary.getDictName()) || isBlank(dictionary.getDictCode())) {
            throw new IllegalArgumentException("a dictionary needs a name and a code");
        }
        checkCode(null, dictionary.getDictCode());
        dictionary.remove(Dictionary.DICT_ID);
        super.add(CODE_DICTIONARY, dictionary);
    }

    @Override
    public void updateDictionary(String dictId, Dictionary dictionary) {
        if (super.get(CODE_DICTIONARY, dictId) == null) {
            throw new IllegalArgumentException("no dictionary " + dictId);
        }
        if (dictionary.containsKey(Dictionary.DICT_CODE)) {
            if (isBlank(dictionary.getDictCode())) {
                throw new IllegalArgumentException("a dictionary needs a code");
            }
            checkCode(dictId, dictionary.getDictCode());
        }
        dictionary.setDictId(dictId);
        super.update(CODE_DICTIONARY, dictionary);
    }

    @Override
    @Transactional
    public void deleteDictionaryByIds(String[] dictIds) {
        if (dictIds == null || dictIds.length == 0) {
            return;
        }
        super.delete(CODE_DICTIONARY_ITEM, "dictId", dictIds);
        super.delete(CODE_DICTIONARY, dictIds);
    }

    @Override
    public List<Dictionary> listDictionary(String groupName, String dictName, String dictCode, Page page) {
        Map<String, Object> paramMap = ParamMap.create("groupName", groupName).set("dictName", dictName)
                .set("dictCode", dictCode).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(CODE_DICTIONARY), paramMap);
        builder.where("GROUP_NAME", ConditionBuilder.ConditionType.EQUALS, "groupName")
                .and("DICT_NAME", ConditionBuilder.ConditionType.CONTAINS, "dictName")
                .and("DICT_CODE", ConditionBuilder.ConditionType.CONTAINS, "dictCode")
                .orderBy().asc("ORDER_NUM").asc("DICT_CODE");
        return super.listForBean(builder.build(), page, Dictionary::new);
    }

    @Override
    public List<TreeNodeUtils.Node<Dictionary>> treeDictionary() {
        Map<String, TreeNodeUtils.Node<Dictionary>> groups = new LinkedHashMap<>();
        for (Dictionary dictionary : listDictionary(null, null, null, null)) {
            String groupName = dictionary.getGroupName() == null ? "" : dictionary.getGroupName();
            TreeNodeUtils.Node<Dictionary> group = groups.computeIfAbsent(groupName, name -> {
                TreeNodeUtils.Node<Dictionary> node = new TreeNodeUtils.Node<>();
                node.setId(name);
                node.setTitle(name);
                node.setLevel(1);
                node.setLeaf(false);
                node.setChildren(new ArrayList<>());
                return node;
            });
            TreeNodeUtils.Node<Dictionary> node = new TreeNodeUtils.Node<>();
            node.setId(dictionary.getDictId());
            node.setPid(groupName);
            node.setTitle(dictionary.getDictName());
            node.setLevel(2);
            node.setLeaf(true);
            node.setData(dictionary);
            node.setChildren(new ArrayList<>());
            group.getChildren().add(node);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * Rejects a code another dictionary than {@code dictId} already has.
     */
    private void checkCode(String dictId, String dictCode) {
        Dictionary other = super.getForBean(CODE_DICTIONARY, "dictCode", dictCode, Dictionary::new);
        if (other != null && !other.getDictId().equals(dictId)) {
            throw new IllegalArgumentException("the dictionary code " + dictCode + " is already used");
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
