/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.apidata.builder.model;

import java.util.List;

/**
 * A node of a tree sent to a tree widget: the object ({@link #getData()}) with its id, parent id
 * and title, its children and the widget's flags.
 */
public class Tree<T> {

    private String id;
    private String pid;
    private String title;
    private Boolean leaf;
    private Boolean expand;
    private Boolean selected;
    private Boolean disabled;
    private T data;
    private List<Tree<T>> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public Boolean getExpand() {
        return expand;
    }

    public void setExpand(Boolean expand) {
        this.expand = expand;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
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

    public List<Tree<T>> getChildren() {
        return children;
    }

    public void setChildren(List<Tree<T>> children) {
        this.children = children;
    }
}
