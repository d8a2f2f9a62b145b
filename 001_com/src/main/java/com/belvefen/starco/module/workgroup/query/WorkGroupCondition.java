/*
 * Typed view over a ValueMap of work-group filter values: setters store under the key constants,
 * and getters convert back through ValueMap. WorkGroupQuery binds each constant to a column
 * condition: name fields by substring or exact match, codes, ids, systems and orgs by equality or
 * IN, and one group id by exclusion. A value therefore takes effect in that query only under the
 * matching key.
 */
package com.belvefen.starco.module.workgroup.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class WorkGroupCondition extends ValueMap {

    /**
     * 工作组名称
     */
    public static final String GROUP_NAME = "groupName";

    /**
     * 工作组英文名称
     */
    public static final String ENGLISH_GROUP_NAME = "englishGroupName";

    /**
     * 分组编码
     */
    public static final String GROUP_CODE = "groupCode";

    /**
     * 是否启用
     */
    public static final String IS_ENABLE = "isEnable";

    /**
     * 系统标识列表
     */
    public static final String SYSTEM_IDS = "systemIds";

    /**
     * 工作组名称（等于）
     */
    public static final String EQ_GROUP_NAME = "eqGroupName";

    /**
     * 不等于标识不等于当前一个标识
     */
    public static final String NO_EQ_GROUP_ID = "noEqGroupId";

    /**
     * 分组标识列表
     */
    public static final String GROUP_IDS = "groupIds";

    /**
     * 分组编码
     */
    public static final String GROUP_CODES = "groupCodes";

    /**
     * 组织id
     */
    public static final String ORG_IDS = "orgIds";

    /**
     * Starts from an empty ValueMap; the superclass no-arg constructor runs implicitly.
     */
    public WorkGroupCondition() {
    }

    public WorkGroupCondition(Map<String, Object> valueMap) {
        super(valueMap);
    }

    /**
     * Matched with CONTAINS against GROUP_NAME, so a partial name finds every group whose name
     * includes it.
     */
    public void setGroupName(String groupName) {
        super.setValue(GROUP_NAME, groupName);
    }

    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    /**
     * Also a CONTAINS match, against ENGLISH_GROUP_NAME.
     */
    public void setEnglishGroupName(String englishGroupName) {
        super.setValue(ENGLISH_GROUP_NAME, englishGroupName);
    }

    public String getEnglishGroupName() {
        return super.getValueAsString(ENGLISH_GROUP_NAME);
    }

    /**
     * Matched by EQUALS against GROUP_CODE. It is ANDed with the IN on GROUP_CODES when both are
     * set.
     */
    public void setGroupCode(String groupCode) {
        super.setValue(GROUP_CODE, groupCode);
    }

    public String getGroupCode() {
        return super.getValueAsString(GROUP_CODE);
    }

    /**
     * WorkGroupQuery puts isEnable = 1 into its parameter map before building, so in that query a
     * value sent under this key is replaced by 1.
     */
    public void setIsEnable(Integer isEnable) {
        super.setValue(IS_ENABLE, isEnable);
    }

    public Integer getIsEnable() {
        return super.getValueAsInteger(IS_ENABLE);
    }

    /**
     * Matched with IN against SYSTEM_ID.
     */
    public void setSystemIds(String[] systemIds) {
        super.setValue(SYSTEM_IDS, systemIds);
    }

    public String[] getSystemIds() {
        return super.getValueAsArray(SYSTEM_IDS, String.class);
    }

    /**
     * Exact-match counterpart of groupName: EQUALS on the same GROUP_NAME column, where groupName
     * uses CONTAINS.
     */
    public void setEqGroupName(String eqGroupName) {
        super.setValue(EQ_GROUP_NAME, eqGroupName);
    }

    public String getEqGroupName() {
        return super.getValueAsString(EQ_GROUP_NAME);
    }

    /**
     * Drives a NOT_EQUALS condition on GROUP_ID, which leaves one group out of the results.
     */
    public void setNoEqGroupId(String noEqGroupId) {
        super.setValue(NO_EQ_GROUP_ID, noEqGroupId);
    }

    public String getNoEqGroupId() {
        return super.getValueAsString(NO_EQ_GROUP_ID);
    }

    /**
     * IN on GROUP_ID, ANDed with the exclusion above. For example, groupIds [a, b] with
     * noEqGroupId a leaves only b.
     */
    public void setGroupIds(String[] groupIds) {
        super.setValue(GROUP_IDS, groupIds);
    }

    public String[] getGroupIds() {
        return super.getValueAsArray(GROUP_IDS, String.class);
    }

    public void setGroupCodes(String[] groupCodes) {
        super.setValue(GROUP_CODES, groupCodes);
    }

    public String[] getGroupCodes() {
        return super.getValueAsArray(GROUP_CODES, String.class);
    }

    /**
     * IN on ORG_ID, which limits results to groups of the listed organizations.
     */
    public void setOrgIds(String[] orgIds) {
        super.setValue(ORG_IDS, orgIds);
    }

    public String[] getOrgIds() {
        return super.getValueAsArray(ORG_IDS, String.class);
    }
}
