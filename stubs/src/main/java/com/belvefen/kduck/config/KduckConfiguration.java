/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.convert.converter.Converter;

import com.belvefen.kduck.service.DefaultService;

/**
 * The framework's own beans: the plain data service that managers use, and the binding of request
 * parameters typed {@link Date} from {@code yyyy-MM-dd} or {@code yyyy-MM-dd HH:mm:ss}.
 */
@Configuration
public class KduckConfiguration {

    @Bean
    @Primary
    public DefaultService defaultService() {
        return new DefaultService();
    }

    @Bean
    public Converter<String, Date> stringToDateConverter() {
        return new Converter<String, Date>() {
            @Override
            public Date convert(String source) {
                String value = source.trim();
                if (value.isEmpty()) {
                    return null;
                }
                String pattern = value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
                try {
                    return new SimpleDateFormat(pattern).parse(value);
                } catch (ParseException e) {
                    throw new IllegalArgumentException("not a date (" + pattern + "): " + value, e);
                }
            }
        };
    }
}
