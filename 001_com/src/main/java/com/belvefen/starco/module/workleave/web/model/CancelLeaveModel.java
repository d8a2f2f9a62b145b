/*
 * Carries one leave record id string, written by the setter and read by the getter; null until
 * set.
 */
package com.belvefen.starco.module.workleave.web.model;

/**
  * 取消请假模型
 */
public class CancelLeaveModel {

    private String workLeaveId;

    public void setWorkLeaveId(String workLeaveId) {
        this.workLeaveId = workLeaveId;
    }

    public String getWorkLeaveId() {
        return workLeaveId;
    }
}
