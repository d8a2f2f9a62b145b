/*
 * Binds the date and time patterns for the overtime export from properties under
 * starco.overtime.export, falling back to dd.MM.yyyy and HH:mm:ss when they are unset.
 */
package com.belvefen.starco.module.workovertime.exprot.confg;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "starco.overtime.export")
public class OvertimeExportConfig {

    /**
     * 默认日期格式
     */
    private String dateFormat = "dd.MM.yyyy";

    /**
     * 默认时间格式
     */
    private String timeFormat = "HH:mm:ss";
}
