/*
 * Applicant identity codes, each carrying a fixed integer: MECHANIC 1, ENGINEER 2.
 */
package com.belvefen.starco.module.bpm.constant;

/**
 * 申请人身份代码
 */
public enum SubmitType {
    MECHANIC(1),
    ENGINEER(2);

    private Integer value;

    SubmitType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
