package com.belvefen.starco.module.label.domain.entity;

import com.belvefen.kduck.base.core.entity.FixBaseEntity;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 标签
 */
@Data
public class Label extends FixBaseEntity<Label> {

    /**
     * 标签状态：是
     */
    public static final int LABEL_STATUS_YES = 1;

    /**
     * 标签状态：否
     */
    public static final int LABEL_STATUS_NO = 0;

    /**
     * 标签ID
     */
    private String labelId;

    /**
     * 标签名称
     */
    private String labelName;

    /**
     * 标识编码
     */
    private String labelCode;

    /**
     * 状态
     */
    private Integer labelStatus;

    /**
     * 最后修改时间
     */
    private Date lastModifyTime;

    /**
     * 最后修改人ID
     */
    private String lastModifyUserId;

    /**
     * 最后修改人名称
     */
    private String lastModifyUserName;

    /**
     * 标签项列表
     */
    private List<LabelItem> labelItemList;

    /**
     * 标签业务实体列表
     */
    private List<BusinessEntity> businessEntityList;

}
