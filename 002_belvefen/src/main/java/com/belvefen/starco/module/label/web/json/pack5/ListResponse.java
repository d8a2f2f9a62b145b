package com.belvefen.starco.module.label.web.json.pack5;

import lombok.Data;

/**
 * 标签列表: the label's fields, its status as text and its last change as text.
 */
@Data
public class ListResponse {

    private String labelId;

    private String labelName;

    private String labelCode;

    private Integer labelStatus;

    private String labelStatusName;

    /**
     * yyyy-MM-dd HH:mm; not copied from the label's Date, set by the caller.
     */
    private String lastModifyTime;

    private String lastModifyUserId;

    private String lastModifyUserName;
}
