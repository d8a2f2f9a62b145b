package com.belvefen.starco.module.label.config;

import lombok.Data;

/**
 * A business entity that labels can be bound to, one entry of {@code sta.label.entities}.
 */
@Data
public class GlobalBusinessEntity {

    /**
     * 业务实体key
     */
    private String businessKey;

    /**
     * 业务实体名称
     */
    private String businessName;
}
