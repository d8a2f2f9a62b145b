package com.belvefen.starco.module.label.domain.entity;

import com.belvefen.kduck.base.core.entity.FixBaseEntity;
import lombok.Data;

/**
 * 标签业务实体
 */
@Data
public class BusinessEntity extends FixBaseEntity<BusinessEntity> {

    /**
     * 标签业务实体ID
     */
    private String businessEntityId;

    /**
     * 标签业务实体主键值
     */
    private String businessKey;

    /**
     * 业务实体名称
     */
    private String businessName;

    /**
     * 标签ID
     */
    private String labelId;

}
