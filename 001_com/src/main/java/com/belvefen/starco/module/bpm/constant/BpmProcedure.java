package com.belvefen.starco.module.bpm.constant;

public enum  BpmProcedure {
    /**
     * Applicant's submission step. The remaining constants are approval stages.
     */
    submitApply,
    gcsApproval,//工程师审批
    xmjlApproval,//项目经理审批
    cjjlApproval,//车间经理审批
    sczjApproval//生产总监审批
}
