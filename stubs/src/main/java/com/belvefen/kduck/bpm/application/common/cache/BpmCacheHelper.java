/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.application.common.cache;

import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.service.BpmDefConfigDomainService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Workflow configs kept in memory once read; a code without a config is read again each time.
 */
@Component
public class BpmCacheHelper {

    private final Map<String, BpmProcDefConfig> configs = new ConcurrentHashMap<>();
    private final BpmDefConfigDomainService defConfigDomainService;

    public BpmCacheHelper(BpmDefConfigDomainService defConfigDomainService) {
        this.defConfigDomainService = defConfigDomainService;
    }

    public BpmProcDefConfig getProcDefConfig(String configCode) {
        BpmProcDefConfig config = configs.get(configCode);
        if (config == null) {
            config = defConfigDomainService.getProcDefConfig(configCode);
            if (config != null) {
                configs.put(configCode, config);
            }
        }
        return config;
    }
}
