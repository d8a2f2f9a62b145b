/*
 * Wraps the token service so subclasses get a client's access token as a plain string, with the
 * app configuration kept alongside for their use.
 */
package com.belvefen.dingtalk.service.core;

import com.belvefen.dingtalk.config.AppConfig;
import com.belvefen.dingtalk.domain.ServiceResult;
import com.belvefen.dingtalk.service.TokenService;

public abstract class CoreService {

	protected final TokenService tokenService;
	protected final AppConfig appConfig;

	public CoreService(TokenService tokenService, AppConfig appConfig) {
		this.tokenService = tokenService;
		this.appConfig = appConfig;
	}

	public String getAccessToken(String client){
		ServiceResult<String> accessTokenSr = tokenService.getAccessToken(client);
		// A failed lookup throws a RuntimeException carrying the result's string form, so callers
		// never receive a token from an unsuccessful result.
		if(!accessTokenSr.isSuccess()){
			throw new RuntimeException(accessTokenSr.toString());
		}
		return accessTokenSr.getResult();
	}
}
