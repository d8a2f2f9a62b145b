package com.belvefen.dingtalk.service;

import com.belvefen.dingtalk.config.AppConfig;
import com.belvefen.dingtalk.config.DingTalkConfig;
import com.belvefen.dingtalk.domain.UserDTO;
import com.belvefen.dingtalk.service.core.CoreService;
import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.request.OapiGetJsapiTicketRequest;
import com.dingtalk.api.request.OapiUserGetByMobileRequest;
import com.dingtalk.api.request.OapiUserGetuserinfoRequest;
import com.dingtalk.api.response.OapiGetJsapiTicketResponse;
import com.dingtalk.api.response.OapiUserGetByMobileResponse;
import com.dingtalk.api.response.OapiUserGetuserinfoResponse;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.TaobaoResponse;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Service;

/**
 * DingTalk sign-in calls: the user behind an auth code, the user of a phone number and the JS-API
 * signature config. An error reply from DingTalk gives null; a failed connection throws.
 */
@Service
public class AuthService extends CoreService {

    public AuthService(TokenService tokenService, AppConfig appConfig) {
        super(tokenService, appConfig);
    }

    /**
     * The user the sign-in auth code belongs to (GET {base}/user/getuserinfo), or null when
     * DingTalk rejects the code.
     */
    public UserDTO login(String authCode, String client) {
        OapiUserGetuserinfoRequest request = new OapiUserGetuserinfoRequest();
        request.setCode(authCode);
        OapiUserGetuserinfoResponse response = execute("/user/getuserinfo", request, client);
        return response.isSuccess() && response.getUserid() != null ? new UserDTO(response.getUserid()) : null;
    }

    /**
     * The user with this phone number (GET {base}/user/get_by_mobile), or null when DingTalk knows
     * none.
     */
    public UserDTO getUserByMobile(String mobile, String client) {
        OapiUserGetByMobileRequest request = new OapiUserGetByMobileRequest();
        request.setMobile(mobile);
        OapiUserGetByMobileResponse response = execute("/user/get_by_mobile", request, client);
        return response.isSuccess() && response.getUserid() != null ? new UserDTO(response.getUserid()) : null;
    }

    /**
     * The parameters of the page's {@code dd.config}: agentId, corpId, timeStamp, nonceStr and
     * signature, the SHA-1 hex of "jsapi_ticket=..&noncestr=..&timestamp=..&url=.." with the URL
     * taken without its fragment. The ticket comes from GET {base}/get_jsapi_ticket.
     */
    public Map<String, String> config(String url, String client) {
        OapiGetJsapiTicketResponse response = execute("/get_jsapi_ticket", new OapiGetJsapiTicketRequest(), client);
        if (!response.isSuccess() || response.getTicket() == null) {
            throw new RuntimeException("DingTalk JS-API ticket not given: " + response.getErrcode() + " " + response.getErrmsg());
        }
        String pageUrl = url.contains("#") ? url.substring(0, url.indexOf('#')) : url;
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = DigestUtils.sha1Hex("jsapi_ticket=" + response.getTicket() + "&noncestr=" + nonceStr
                + "&timestamp=" + timeStamp + "&url=" + pageUrl);

        DingTalkConfig dingTalkConfig = appConfig.get(client);
        Map<String, String> config = new LinkedHashMap<>();
        config.put("agentId", dingTalkConfig.getAgentId());
        config.put("corpId", dingTalkConfig.getCorpId());
        config.put("timeStamp", timeStamp);
        config.put("nonceStr", nonceStr);
        config.put("signature", signature);
        return config;
    }

    /**
     * Sends the request with the client's access token to the path under the base URL.
     */
    private <T extends TaobaoResponse> T execute(String path, TaobaoRequest<T> request, String client) {
        String url = appConfig.get(client).url(path);
        try {
            return new DefaultDingTalkClient(url).execute(request, getAccessToken(client));
        } catch (ApiException e) {
            throw new RuntimeException("DingTalk call failed: " + url + ": " + e.getMessage(), e);
        }
    }
}
