package com.belvefen.dingtalk.config;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The DingTalk app this program signs in to, bound from the settings under {@code dingtalk}
 * (app-key, app-secret, corp-id, agent-id, base-url). Every DingTalk call goes to the base URL.
 */
@Getter
@Setter
@Component
@ConfigurationProperties(prefix = "dingtalk")
public class DingTalkConfig {

    /**
     * DingTalk open API root; a local stand-in's address replaces it in tests.
     */
    private String baseUrl = "https://oapi.dingtalk.com";

    private String appKey;

    private String appSecret;

    private String corpId;

    /**
     * Kept as text; message sends parse it to a number.
     */
    private String agentId;

    /**
     * The full address of an API path such as {@code /gettoken} under the base URL.
     */
    public String url(String path) {
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + path;
    }
}
