/*
 * Holds the optional filters for the abnormal work-hours list in the inherited ValueMap. Each
 * accessor reads or writes one map entry whose key matches a parameter name that
 * WorkHoursAbnormalInfoQuery binds (queryPrInd, queryEmp, queryUserName, queryOrgId). This lets
 * the condition object be handed over directly as the query's parameter map.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class WorkHoursAbnormalInfoCondition extends ValueMap {
    /**
     * The controller uses these public keys as request parameter names, so an incoming value and
     * its map entry share the same string.
     */
    public static final String QUERY_PR_IND = "queryPrInd";
    public static final String QUERY_EMP = "queryEmp";
    public static final String QUERY_USER_NAME = "queryUserName";
    public static final String QUERY_ORG_ID = "queryOrgId";

    public WorkHoursAbnormalInfoCondition(){}
    /**
     * Wraps an existing parameter map, so values already stored under these keys are readable
     * through the getters.
     */
    public WorkHoursAbnormalInfoCondition(Map<String, Object> map){super(map);}

    private String queryUserCode;

    /**
     * The setters use literal keys that are equal to the constants above, so the two ways of
     * writing a value reach the same entry.
     */
    public void setQueryPrInd(String queryPrInd){super.setValue("queryPrInd",queryPrInd);}
    public String getQueryPrInd(){ return super.getValueAsString("queryPrInd");}
    public void setQueryEmp(String queryEmp){super.setValue("queryEmp",queryEmp);}
    public String getQueryEmp(){ return super.getValueAsString("queryEmp");}
    public void setQueryUserName(String queryUserName){super.setValue("queryUserName",queryUserName);}
    public String getQueryUserName(){ return super.getValueAsString("queryUserName");}
    public void setQueryOrgId(String queryOrgId){super.setValue("queryOrgId",queryOrgId);}
    public String getQueryOrgId(){ return super.getValueAsString("queryOrgId");}

}
