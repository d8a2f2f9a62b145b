/*
 * Exposes the DingTalk H5 login endpoints under /dingtalk/auth. The login handler first exchanges
 * a DingTalk temporary auth code for a user through AuthService. It then checks that DingTalk
 * login is enabled in the LOGIN_CONFIG account setting and that the calling app is online. If both
 * pass, it issues an OAuth2 access token by calling the authorization server's token endpoint
 * in-process with a password grant. The password is a random one-time value that lives in
 * CacheHelper under the user id only around that call, and the other two endpoints delegate to
 * AuthService.
 */
package com.belvefen.dingtalk.h5app.controller;

import com.belvefen.dingtalk.domain.UserDTO;
import com.belvefen.dingtalk.service.AuthService;
import com.belvefen.kduck.cache.CacheHelper;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.json.JsonObject;
import com.telrifen.ms.authentication.baseaccount.service.AccountConfigService;
import com.telrifen.ms.authentication.baseaccount.service.config.LoginConfig;
import com.telrifen.ms.authentication.baseapp.service.BaseAppServiceImpl;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.config.annotation.web.configuration.AuthorizationServerEndpointsConfiguration;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dingtalk/auth")
@CrossOrigin("*")
public class AuthController {
	/**
	 * Injected through the constructor; the remaining collaborators below are field-injected by
	 * Spring.
	 */
	private final AuthService authService;

	public AuthController(AuthService authService) {
		this.authService = authService;
	}
    @Autowired
    private UserService userService;

	@Autowired
	private AuthorizationServerEndpointsConfiguration endpoints;

	@Autowired
	private BaseAppServiceImpl baseappService;

	@Autowired
	private AccountConfigService accountConfigService;

	@ApiOperation(value = "钉钉用户登录", tags = "钉钉登录")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "authCode", required = true, value = "免登临时authCode", paramType = "form"),
			@ApiImplicitParam(name = "appId", required = true, value = "appid", paramType = "form"), })
	@PostMapping("/login")
	public JsonObject login(@RequestParam String authCode, String appId, String client) throws Exception {

		UserDTO userD = authService.login(authCode, client);
		JsonObject jsonObject = new JsonObject();
		/**
		 * 是否使用企业配置的钉钉登录状态判断
		 */
		LoginConfig loginConfig = (LoginConfig) accountConfigService.loadConfig("LOGIN_CONFIG",
				LoginConfig.class);
		LoginConfig.LoginMode mode = loginConfig.getLoginMode();
		String errorMsg = "登录失败，未启用钉钉登录";
		Integer enableSmsLogin = mode.getEnableDingtalkLogin();
		// Calling equals on the constant makes a null flag count as disabled, so the handler
		// returns FAIL before any app lookup.
		if (!LoginConfig.STATUS_ENABLE_YES.equals(enableSmsLogin)) {
			jsonObject.setCode(JsonObject.FAIL.getCode());
			jsonObject.setMessage(errorMsg);
			return jsonObject;
		}
		// A null user, or one whose user id is empty, falls through to the 未找到该用户 reply.
		if (userD != null && StringUtils.isNotEmpty(userD.getUserid())) {

			ValueMap valueMap = baseappService.get("BASE_APP", appId);
			// A missing BASE_APP record or status 1 marks the app offline; any other status, such
			// as 0, goes on to token issuance.
			if (ObjectUtils.isEmpty(valueMap) || 1 == valueMap.getValueAsInt("status")) {
				jsonObject.setCode(JsonObject.FAIL.getCode());
				jsonObject.setMessage("该应用已处于离线状态。");
			} else {

				// Drops any leftover cache entry for this user, so only the password generated
				// below can match.
				CacheHelper.clear(userD.getUserid());
				// 授权应用以其自身身份发起请求，返回access_token
				Map<String, String> postParameters = new HashMap<String, String>();
				// 一次性密码：仅在签发令牌前有效，DingdingUserDetailsServiceImpl 从缓存中读取
				String oneTimePassword = UUID.randomUUID().toString();
				// The entry lapses on its own after 60 in CacheHelper's time unit.
				CacheHelper.put(userD.getUserid(), "password", oneTimePassword, 60L);

				postParameters.put("username", userD.getUserid());
				postParameters.put("password", oneTimePassword);
				// The app's key and secret from the BASE_APP record act as the OAuth2 client
				// credentials for the grant.
				postParameters.put("client_id", valueMap.getValueAsString("appKey"));
				postParameters.put("client_secret", valueMap.getValueAsString("appSecret"));
				postParameters.put("grant_type", "password");

				Assert.notNull(postParameters.get("client_id"), "client_id not null");
				Assert.notNull(postParameters.get("client_secret"), "client_secret not null");
				// 授权应用以其自身身份发起请求
				UsernamePasswordAuthenticationToken auth = new UsernamePasswordAuthenticationToken(
						postParameters.get("client_id"), postParameters.get("client_secret"), Collections.emptyList());
				// The three-argument constructor builds an already authenticated client principal,
				// which the token endpoint reads as the requesting client. No HTTP round trip is
				// made.
				ResponseEntity<OAuth2AccessToken> responseEntity = endpoints.tokenEndpoint().postAccessToken(auth,
						postParameters);
				// Removes the one-time password once the token is issued, so it cannot be used
				// again within its lifetime.
				CacheHelper.clear(userD.getUserid());
				return new JsonObject(responseEntity.getBody());
			}

		} else {
			jsonObject.setCode(JsonObject.FAIL.getCode());
			jsonObject.setMessage("未找到该用户");
		}

		return jsonObject;
	}

	/**
	 * 获取ddingconfig配置
	 * 
	 * @param url
	 * @return
	 */
	@PostMapping("/config")
	public JsonObject config(@RequestParam String url, String client) {

		// Passes the page URL and client to AuthService and wraps the result unchanged.
		return new JsonObject(authService.config(url, client));

	}

	/**
	 * 
	 * 根据手机号获得userId
	 * 
	 * @param mobile
	 * @return
	 */
	@GetMapping("/getUserIdByMobile")
	@ApiOperation(value = "根据手机号获得userId", tags = "钉钉登录")
	@ApiImplicitParams({ @ApiImplicitParam(name = "mobile", required = true, value = "手机号"), })
	public JsonObject getUserIdByMobile(String mobile, String client) {
		// Looks up the user by mobile number for the given client and wraps whatever AuthService
		// returns.
		return new JsonObject(authService.getUserByMobile(mobile, client));
	}

}
