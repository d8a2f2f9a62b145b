/*
 * Binds the sta.label.entities configuration list into GlobalBusinessEntity objects; Lombok
 * generates the accessors.
 */
package com.belvefen.starco.module.label.config;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConfigurationProperties(prefix = "sta.label")
@Configuration
@Data
public class GlobalLabelConfig {

    private List<GlobalBusinessEntity> entities;
}
