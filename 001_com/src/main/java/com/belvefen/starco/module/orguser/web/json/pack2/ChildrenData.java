/*
 * Holds one node of an organization tree: its id, title, parent id, level, display flags, a
 * DataData with the organization details, and a list of child nodes of this same type. Nesting
 * these children lists builds a tree of any depth. Instances are plain beans with a no-argument
 * constructor and getter/setter pairs. Nothing here links pid to a parent's id or checks level, so
 * the code that fills the tree must keep them consistent.
 */
package com.belvefen.starco.module.orguser.web.json.pack2;

import java.util.List;

/**
 * Json类.
 */
public class ChildrenData {
    //data属性，详细的组织信息值
    private DataData data;
    //组织下的孩子内容
    private List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> children;
    //组织ID
    private String id;
    //组织名称
    private String title;
    //父级id，无等级
    private String pid;
    //等级数
    private Integer level;
    /**
     * Selection and expansion state of the node; as Boolean objects they stay null until set,
     * rather than defaulting to false.
     */
    private Boolean selected;
    private Boolean expand;
    //是否具有子叶，即下级
    private Boolean leaf;
    //标识当前组织或者用户是否可点击
    private Boolean disabled;




    public ChildrenData(){
    }

    /**
     * Data and children come first here, unlike the GetTreeResponse constructor, which takes them
     * last; the children list is stored as the same reference, so later changes to it show up in
     * this node.
     */
    public ChildrenData(DataData data, List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> children
            , String id, String title, String pid, Integer level, Boolean selected, Boolean expand, Boolean leaf, Boolean disabled){
        this.data=data;
        this.children=children;
        this.id=id;
        this.title=title;
        this.pid=pid;
        this.level=level;
        this.selected=selected;
        this.expand=expand;
        this.leaf=leaf;
        this.disabled=disabled;
    }

    public void setData(DataData data){
        this.data=data;
    }
    public DataData getData(){
        return data;
    }
    public void setChildren(List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> children){
        this.children=children;
    }
    public List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> getChildren(){
        return children;
    }
    public void setId(String id){
        this.id=id;
    }
    public String getId(){
        return id;
    }
    public void setTitle(String title){
        this.title=title;
    }
    public String getTitle(){
        return title;
    }
    public void setPid(String pid){
        this.pid=pid;
    }
    public String getPid(){
        return pid;
    }
    public void setLevel(Integer level){
        this.level=level;
    }
    public Integer getLevel(){
        return level;
    }
    public void setSelected(Boolean selected){
        this.selected=selected;
    }
    public Boolean getSelected(){
        return selected;
    }
    public void setExpand(Boolean expand){
        this.expand=expand;
    }
    public Boolean getExpand(){
        return expand;
    }
    public void setLeaf(Boolean leaf){
        this.leaf=leaf;
    }
    public Boolean getLeaf(){
        return leaf;
    }
    public void setDisabled(Boolean disabled){
        this.disabled=disabled;
    }
    public Boolean getDisabled(){
        return disabled;
    }

}
