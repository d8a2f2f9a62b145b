/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service;

import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.stereotype.Service;

/**
 * The sign-in settings, kept as JSON in the {@code ACCOUNT_CONFIG} table, one row per config code.
 */
@Service
public class AccountConfigService extends DefaultService {

    private final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The config of that code read into the type; a code with no row gives the type's defaults.
     */
    public <T> T loadConfig(String configCode, Class<T> type) {
        ValueMap row = super.get("ACCOUNT_CONFIG", configCode);
        try {
            if (row == null || row.getValueAsString("configValue") == null) {
                return type.getDeclaredConstructor().newInstance();
            }
            return objectMapper.readValue(row.getValueAsString("configValue"), type);
        } catch (Exception e) {
            throw new IllegalStateException("config " + configCode + " cannot be read", e);
        }
    }
}
