/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.apidata.builder.tree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.belvefen.kduck.module.apidata.builder.model.Tree;

/**
 * Builds one tree widget's nodes from a flat list of objects that name their parent.
 */
public class SingleTreeBuilder {

    /**
     * The roots of the trees of the list, in list order: an object whose parent is not in the list
     * is a root. Every node gets its children (empty for a leaf) and its leaf flag; the node of
     * {@code selectId} is selected and its ancestors expanded; a node is disabled when the
     * predicate (if any) says so.
     */
    public <T> List<Tree<T>> buildSingleTree(List<T> list, Function<T, String> idFunction,
            Function<T, String> titleFunction, Function<T, String> pidFunction, String selectId,
            Predicate<Tree<T>> disabledPredicate) {
        Map<String, Tree<T>> nodes = new LinkedHashMap<>();
        for (T item : list) {
            Tree<T> node = new Tree<>();
            node.setId(idFunction.apply(item));
            node.setTitle(titleFunction.apply(item));
            node.setPid(pidFunction.apply(item));
            node.setData(item);
            node.setChildren(new ArrayList<>());
            node.setSelected(false);
            node.setExpand(false);
            nodes.put(node.getId(), node);
        }
        List<Tree<T>> roots = new ArrayList<>();
        for (Tree<T> node : nodes.values()) {
            Tree<T> parent = node.getPid() == null ? null : nodes.get(node.getPid());
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        for (Tree<T> node : nodes.values()) {
            node.setLeaf(node.getChildren().isEmpty());
            node.setDisabled(disabledPredicate != null && disabledPredicate.test(node));
        }
        Tree<T> selected = selectId == null ? null : nodes.get(selectId);
        if (selected != null) {
            selected.setSelected(true);
            for (Tree<T> parent = nodes.get(selected.getPid()); parent != null && !parent.getExpand();
                    parent = nodes.get(parent.getPid())) {
                parent.setExpand(true);
            }
        }
        return roots;
    }

    /**
     * Every node of the trees by id, parents before their children.
     */
    public <T> LinkedHashMap<String, Tree<T>> getTreeMap(List<Tree<T>> trees) {
        LinkedHashMap<String, Tree<T>> map = new LinkedHashMap<>();
        addAll(trees, map);
        return map;
    }

    private static <T> void addAll(List<Tree<T>> trees, Map<String, Tree<T>> map) {
        if (trees == null) {
            return;
        }
        for (Tree<T> tree : trees) {
            map.put(tree.getId(), tree);
            addAll(tree.getChildren(), map);
        }
    }
}
