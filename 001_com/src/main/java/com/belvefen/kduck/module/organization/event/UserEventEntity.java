/*
 * Carries the id of the user an organisation event concerns; the no-argument constructor and
 * setter let it be filled after creation.
 */
package com.belvefen.kduck.module.organization.event;

/**
 * 用户事件内容：事件所涉及用户的ID。
 */
public class UserEventEntity {

    private String userId;

    public UserEventEntity() {
    }

    public UserEventEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
