/*
 * Describes the top node of an organization tree response, with the same id, title, parent id,
 * level and flag fields as ChildrenData. It also has a DataData detail object and a children list
 * whose entries are ChildrenData, so only the root uses this type and every level below it is
 * ChildrenData. It has no behavior beyond field access. Building the tree, setting levels and
 * linking pid values are left to whoever fills it.
 */
package com.belvefen.starco.module.orguser.web.json.pack2;

import java.util.List;

/**
 * Json类.
 */
public class GetTreeResponse {

    //ID
    private String id;
    //节点标题
    private String title;
    //父级id，无等级
    private String pid;
    //等级数
    private Integer level;
    /**
     * Boolean wrappers, so an unset flag is null rather than false.
     */
    private Boolean selected;
    private Boolean expand;
    //是否具有子叶，即下级
    private Boolean leaf;
    //标识当前组织或者用户是否可点击
    private Boolean disabled;
    /**
     * Detail block for the root; the children list after it holds the first level below, and
     * deeper levels hang off each ChildrenData's own children list.
     */
    private DataData data;
    //children相中又套了list children：该节点相对于当前的数据，属于他的下一级
    private List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> children;

    public GetTreeResponse(){
    }

    /**
     * Parameter order is id through disabled, then data and children, which differs from the
     * ChildrenData constructor, where data and children come first.
     */
    public GetTreeResponse(String id,String title,String pid,Integer level,Boolean selected,
                           Boolean expand,Boolean leaf,Boolean disabled,DataData data,List<com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData> children){
        this.id=id;
        this.title=title;
        this.pid=pid;
        this.level=level;
        this.selected=selected;
        this.expand=expand;
        this.leaf=leaf;
        this.disabled=disabled;
        this.data=data;
        this.children=children;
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
    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }
    public Boolean getLeaf() {
        return leaf;
    }
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
    public Boolean getDisabled() {
        return disabled;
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

}
