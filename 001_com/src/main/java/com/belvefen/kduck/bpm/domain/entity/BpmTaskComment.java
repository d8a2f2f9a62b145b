/*
 * Carries what a reviewer submits when completing a task: the submitter, the approved flag, the
 * comment text and a caution note. formatVariables writes these as nine flat keys into a variables
 * map, which the caller then uses as the task's completion data.
 */
package com.belvefen.kduck.bpm.domain.entity;

import com.belvefen.kduck.bpm.core.entity.Submitter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * 任务完成时添加到审批意见中的数据
 */
public class BpmTaskComment {
    /**
     * Who submitted the decision; formatVariables reads six of its values into separate keys.
     */
    private Submitter submitter;
    /**
     * 是否通过
     */
    private Boolean approved;
    /**
     * 审批意见
     */
    private String comment;

    /**
     * 警示提醒
     */
    private String cautionInfo;

    /**
     *添加到审批意见中的数据
     * @param variables 任务完成值
     * @return 审批意见中的数据
     */
    public Map<String, Object> formatVariables(Map<String, Object> variables) {
        // A null or empty map is replaced by a new LinkedHashMap. A non-empty map is written into
        // and returned as the same instance, so any existing entries under the nine keys are
        // overwritten.
        if (CollectionUtils.isEmpty(variables)) {
            variables = new LinkedHashMap<>(4);
        }
        // Side effect: a null submitter is replaced by a new Submitter that stays in the field, so
        // getSubmitter returns that object after this call.
        if (submitter == null) {
            submitter = new Submitter();
        }
        variables.put("submitterId", submitter.getSubmitterId());
        variables.put("submitterName", submitter.getSubmitterName());
        variables.put("submitterOrgId", submitter.getSubmitterOrgId());
        variables.put("submitterOrgName", submitter.getSubmitterOrgName());
        variables.put("submitScopeOrgId", submitter.getSubmitScopeOrgId());
        variables.put("submitScopeOrgName", submitter.getSubmitScopeOrgName());
        // approved is a Boolean and goes in as null when it was never set.
        variables.put("approved", approved);
        variables.put("comment", comment);
        variables.put("cautionInfo", cautionInfo);
        return variables;
    }

    public Submitter getSubmitter() {
        return submitter;
    }

    public Boolean getApproved() {
        return approved;
    }

    public String getComment() {
        return comment;
    }

    public void setSubmitter(Submitter submitter) {
        this.submitter = submitter;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCautionInfo() {
        return cautionInfo;
    }

    public void setCautionInfo(String cautionInfo) {
        this.cautionInfo = cautionInfo;
    }
}
