package com.belvefen.dingtalk.domain;

/**
 * A DingTalk user, known by its DingTalk user id.
 */
public class UserDTO {

    private final String userid;

    public UserDTO(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
