/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.config;

import com.belvefen.kduck.service.ValueMap;
import com.telrifen.ms.authentication.baseapp.service.BaseAppServiceImpl;

import org.springframework.security.oauth2.provider.ClientDetails;
import org.springframework.security.oauth2.provider.ClientDetailsService;
import org.springframework.security.oauth2.provider.ClientRegistrationException;
import org.springframework.security.oauth2.provider.NoSuchClientException;
import org.springframework.security.oauth2.provider.client.BaseClientDetails;

/**
 * The OAuth2 clients are the online rows of {@code BASE_APP}: client id = appKey, secret =
 * appSecret (stored encoded), resource {@value #RESOURCE_ID}, scope {@code all}, grants password
 * and refresh_token.
 */
public class BaseAppClientDetailsService implements ClientDetailsService {

    public static final String RESOURCE_ID = "userinfo-resource";

    private final BaseAppServiceImpl baseAppService;

    public BaseAppClientDetailsService(BaseAppServiceImpl baseAppService) {
        this.baseAppService = baseAppService;
    }

    @Override
    public ClientDetails loadClientByClientId(String clientId) throws ClientRegistrationException {
        ValueMap app = baseAppService.getByAppKey(clientId);
        if (app == null || Integer.valueOf(BaseAppServiceImpl.STATUS_OFFLINE).equals(app.getValueAsInteger("status"))) {
            throw new NoSuchClientException("no client: " + clientId);
        }
        BaseClientDetails details = new BaseClientDetails(clientId, RESOURCE_ID, "all", "password,refresh_token", null);
        details.setClientSecret(app.getValueAsString("appSecret"));
        return details;
    }
}
