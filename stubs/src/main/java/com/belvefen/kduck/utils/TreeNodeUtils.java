/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Turns a flat list of objects that name their parent into trees of {@link Node}.
 */
public final class TreeNodeUtils {

    private TreeNodeUtils() {
    }

    /**
     * Builds the trees of the list, in list order. An object whose parent id is not the id of
     * another object of the list is a root (level 1); every node gets a (maybe empty) child list.
     */
    public static <T> List<Node<T>> formatTreeNode(List<T> list, Function<T, String> idFunction,
            Function<T, String> pidFunction, Function<T, String> titleFunction) {
        Map<String, Node<T>> nodes = new LinkedHashMap<>();
        for (T item : list) {
            Node<T> node = new Node<>();
            node.setId(idFunction.apply(item));
            node.setPid(pidFunction.apply(item));
            node.setTitle(titleFunction.apply(item));
            node.setData(item);
            node.setChildren(new ArrayList<>());
            nodes.put(node.getId(), node);
        }
        List<Node<T>> roots = new ArrayList<>();
        for (Node<T> node : nodes.values()) {
            Node<T> parent = node.getPid() == null ? null : nodes.get(node.getPid());
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        for (Node<T> root : roots) {
            setLevel(root, 1);
        }
        return roots;
    }

    private static <T> void setLevel(Node<T> node, int level) {
        node.setLevel(level);
        node.setLeaf(node.getChildren().isEmpty());
        for (Node<T> child : node.getChildren()) {
            setLevel(child, level + 1);
        }
    }

    /**
     * One node of a tree: the object ({@link #getData()}) with its id, parent id, title, depth
     * (from 1) and children, plus the display flags of a tree widget.
     */
    public static class Node<T> {

        private String id;
        private String title;
        private String pid;
        private Integer level;
        private Boolean selected;
        private Boolean expand;
        private Boolean leaf;
        private Boolean disabled;
        private T data;
        private List<Node<T>> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public Boolean getExpand() {
            return expand;
        }

        public void setExpand(Boolean expand) {
            this.expand = expand;
        }

        public Boolean getLeaf() {
            return leaf;
        }

        public void setLeaf(Boolean leaf) {
            this.leaf = leaf;
        }

        public Boolean getDisabled() {
            return disabled;
        }

        public void setDisabled(Boolean disabled) {
            this.disabled = disabled;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public List<Node<T>> getChildren() {
            return children;
        }

        public void setChildren(List<Node<T>> children) {
            this.children = children;
        }
    }
}
