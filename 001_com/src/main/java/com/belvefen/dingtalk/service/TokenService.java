package com.belvefen.dingtalk.service;

import com.belvefen.dingtalk.config.AppConfig;
import com.belvefen.dingtalk.config.DingTalkConfig;
import com.belvefen.dingtalk.domain.ServiceResult;
import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.request.OapiGettokenRequest;
import com.dingtalk.api.response.OapiGettokenResponse;
import com.taobao.api.ApiException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Gets the DingTalk access token of an app (GET {base}/gettoken) and keeps it until shortly before
 * it expires.
 */
@Service
public class TokenService {

    /**
     * A token is fetched again this many seconds before DingTalk's expiry.
     */
    private static final long EXPIRY_MARGIN_SECONDS = 60;

    private final AppConfig appConfig;

    /**
     * Tokens by app key.
     */
    private final Map<String, CachedToken> tokens = new ConcurrentHashMap<>();

    public TokenService(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * The access token of the client's app (null client: the default app); a failure carries
     * DingTalk's error code and message.
     */
    public ServiceResult<String> getAccessToken(String client) {
        DingTalkConfig config = appConfig.get(client);
        CachedToken cached = tokens.get(config.getAppKey());
        if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
            return ServiceResult.success(cached.token);
        }
        OapiGettokenRequest request = new OapiGettokenRequest();
        request.setAppkey(config.getAppKey());
        request.setAppsecret(config.getAppSecret());
        OapiGettokenResponse response;
        try {
            response = new DefaultDingTalkClient(config.url("/gettoken")).execute(request);
        } catch (ApiException e) {
            return ServiceResult.failure(e.getErrCode(), e.getErrMsg() != null ? e.getErrMsg() : e.getMessage());
        }
        if (!response.isSuccess() || response.getAccessToken() == null) {
            return ServiceResult.failure(String.valueOf(response.getErrcode()), response.getErrmsg());
        }
        long expiresIn = response.getExpiresIn() == null ? 0 : response.getExpiresIn();
        long keepSeconds = Math.max(0, expiresIn - EXPIRY_MARGIN_SECONDS);
        tokens.put(config.getAppKey(), new CachedToken(response.getAccessToken(),
                System.currentTimeMillis() + keepSeconds * 1000));
        return ServiceResult.success(response.getAccessToken());
    }

    private static final class CachedToken {
        private final String token;
        private final long expiresAt;

        private CachedToken(String token, long expiresAt) {
            this.token = token;
            this.expiresAt = expiresAt;
        }
    }
}
