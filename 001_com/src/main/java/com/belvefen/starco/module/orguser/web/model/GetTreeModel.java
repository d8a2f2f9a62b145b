/*
 * Carries a single request value, the id of the organization where the tree should start.
 */
package com.belvefen.starco.module.orguser.web.model;

/**
 * request相关信息.
 */
public class GetTreeModel {

    //根组织id
    private String rootId;


    public void setRootId(String rootId){
        this.rootId=rootId;
    }
    public String getRootId(){
        return rootId;
    }
}
