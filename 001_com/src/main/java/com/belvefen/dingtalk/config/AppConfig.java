package com.belvefen.dingtalk.config;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Gives the DingTalk config of a client. Only the default app is configured, and callers pass a
 * null client for it.
 */
@Component
public class AppConfig {

    private final DingTalkConfig defaultConfig;

    public AppConfig(DingTalkConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    /**
     * The config of the client; null or empty means the default app.
     *
     * @throws IllegalArgumentException for any other client name
     */
    public DingTalkConfig get(String client) {
        if (!StringUtils.hasText(client)) {
            return defaultConfig;
        }
        throw new IllegalArgumentException("Unknown DingTalk client: " + client);
    }
}
