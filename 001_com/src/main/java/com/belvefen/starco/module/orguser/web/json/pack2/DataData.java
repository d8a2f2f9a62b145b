/*
 * Carries the detail fields of one organization (name, data path, type, nature) as strings,
 * attached to tree nodes through their data field; the setters allow filling it field by field,
 * and unset fields stay null.
 */
package com.belvefen.starco.module.orguser.web.json.pack2;

/**
 * Json类.
 */
public class DataData {
    //机构名
    private String orgName;
    private String dataPath;
    //机构类型
    private String orgType;
    //机构性质
    private String orgNature;


    public DataData(){
    }

    /**
     * Arguments go to the fields in declaration order: name, data path, type, nature.
     */
    public DataData(String orgName, String dataPath, String orgType, String orgNature){
        this.orgName=orgName;
        this.dataPath=dataPath;
        this.orgType=orgType;
        this.orgNature=orgNature;
    }

    public void setOrgName(String orgName){
        this.orgName=orgName;
    }
    public String getOrgName(){
        return orgName;
    }
    public void setDataPath(String dataPath){
        this.dataPath=dataPath;
    }
    public String getDataPath(){
        return dataPath;
    }
    public void setOrgType(String orgType){
        this.orgType=orgType;
    }
    public String getOrgType(){
        return orgType;
    }
    public void setOrgNature(String orgNature){
        this.orgNature=orgNature;
    }
    public String getOrgNature(){
        return orgNature;
    }
}
