/*
 * Maps REST endpoints under /user for adding, editing, deleting, listing and looking up users,
 * resetting passwords and binding or unbinding DingTalk. Each endpoint delegates to UserService or
 * AccountService and wraps the outcome in a JsonObject. The logged-in user's id, read from
 * UserHodler, lets deleteUser and updateUser refuse to delete or disable the caller's own user.
 * Only addUser and updateUser turn exceptions into a -1 response carrying the exception message;
 * the other endpoints let exceptions propagate.
 */
package com.belvefen.kduck.module.user.web;

import com.belvefen.kduck.module.user.UserHodler;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/user")
@Api(tags = "用户管理接口")
@ModelResource("用户管理")
public class UserController {

	@Autowired
	private UserService userService;
	@Autowired
	private AccountService accountService;
	@Autowired
	PasswordEncoder passwordEncoder;

	@PostMapping
	@ApiOperation("添加用户")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
			@ApiImplicitParam(name = "gender", value = "性别", paramType = "query"),
			@ApiImplicitParam(name = "birthday", value = "出生日期", paramType = "query"),
			@ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
			@ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
			@ApiImplicitParam(name = "userType", value = "用户类型，1-业务用户，2-管理用户", paramType = "query")
		})
	@ModelOperate(name = "用户添加")
	public JsonObject addUser(User user) {

		// Catching Exception turns every failure inside addUserAndAssignAccount into a -1
		// JsonObject whose message is the exception's message, which can itself be null.
		try {
			userService.addUserAndAssignAccount(user);
		} catch (Exception e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}
		return JsonObject.SUCCESS;
	}

	@DeleteMapping
	@ApiOperation("删除用户")
	@ApiImplicitParams(@ApiImplicitParam(name = "ids", value = "用户ID", paramType = "query", allowMultiple = true))
	@ModelOperate(name = "用户删除")
	public JsonObject deleteUser(String[] ids) {
		String userId = UserHodler.getUserId();
		// The whole batch is refused before anything is deleted if any id equals the logged-in
		// user's id; for example, ids [a, b] with current user b deletes neither.
		for (String id : ids) {
			if (id.equals(userId)) {
				return new JsonObject(null,JsonObject.FAIL.getCode(),"不可删除当前登录用户");
			}
		}
		userService.deleteUser(ids);
		return JsonObject.SUCCESS;
	}

	@PutMapping
	@ApiOperation("修改用户")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "userId", value = "用户Id", paramType = "query", required = true),
			@ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
			@ApiImplicitParam(name = "gender", value = "性别", paramType = "query"),
			@ApiImplicitParam(name = "birthday", value = "出生日期", paramType = "query"),
			@ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
			@ApiImplicitParam(name = "email", value = "邮箱", paramType = "query") })
	@ModelOperate(name = "用户修改")
	public JsonObject updateUser(User user) {

		try {
			// State 2 is the value this guard blocks for the caller's own user. The check runs
			// only when state is supplied, so an update without state, or setting 2 on another
			// user, goes through. Once state is 2, getUserId() must be non-null because equals is
			// called on it.
			Integer state = user.getValueAsInteger("state");
			if(state != null && state == 2 && user.getUserId().equals(UserHodler.getUserId())){
				return new JsonObject(null,JsonObject.FAIL.getCode(),"不可禁用当前登录用户");
			}
			// The true flag is forwarded unchanged, and its effect is decided inside
			// updateUserAndAccount.
			userService.updateUserAndAccount(user, true);
		} catch (Exception e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}
		return JsonObject.SUCCESS;
	}

	@GetMapping("/byId")
	@ApiOperation("查看用户详情")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "userId", value = "用户Id", paramType = "query") 
	})
	@ModelOperate(name = "查看用户详情")
	public JsonObject getUser(@RequestParam("userId") String userId) {

		// The ValueMap from getUser becomes the response data as is, including a null result for
		// an unknown id.
		ValueMap user = userService.getUser(userId);
		return new JsonObject(user);
	}

	@GetMapping
	@ApiOperation("用户列表查询")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "userName", value = "用户名", paramType = "query"),
			@ApiImplicitParam(name = "userType", value = "用户类型", paramType = "query"),
			@ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
			@ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
			@ApiImplicitParam(name = "pageSize", value = "每页返回最大数据", paramType = "query"),
			@ApiImplicitParam(name = "currentPage", value = "当前页", paramType = "query"),
			@ApiImplicitParam(name = "accountName", value = "账号名称", paramType = "query"),
			@ApiImplicitParam(name = "accountState", value = "账号状态", paramType = "query"),
			@ApiImplicitParam(name = "roleId", value = "要去掉角色的id", paramType = "query")

	})
	@ModelOperate(name = "用户列表查询")
	public JsonObject listUser(@ApiIgnore Page page, @ApiIgnore @RequestParam Map<String, Object> paramMap) {


		// paramMap holds every query parameter, including pageSize and currentPage. Putting
		// userIdSort after binding overwrites any value the client sent under that key, so the
		// client cannot pick the order through it.
		paramMap.put("userIdSort","desc");
		// The same Page instance is passed to listUser and then to JsonPageObject, so the paging
		// data in the response is whatever that object holds after the service call.
		List<User> users = userService.listUser(paramMap, page);
		return new JsonPageObject(page, users);
	}

	@GetMapping("/existUser")
	@ApiOperation("用户存在性检测")
	@ApiImplicitParams({ @ApiImplicitParam(name = "attrName", value = "检测的属性名：phone、email", paramType = "query", required = true), 
			@ApiImplicitParam(name = "attrValue", value = "检测重复的值", paramType = "query", required = true), @ApiImplicitParam(name = "userId", value = "被检测的用户ID，修改时传入", paramType = "query", required = true) })
	public JsonObject existUser(@RequestParam("attrName") String attrName, @RequestParam("attrValue") String attrValue,
			String userId) {

		// Unlike attrName and attrValue, userId has no @RequestParam, so a request without it
		// reaches existUser with null despite the documentation marking it required.
		boolean exist = userService.existUser(attrName, attrValue, userId);
		return new JsonObject(exist);
	}

	@GetMapping("/getUser")
	public JsonObject getUser() {

		// Returns whatever UserHodler holds for the current request with the success code, without
		// any service lookup.
		return new JsonObject(UserHodler.getUser(), JsonObject.SUCCESS.getCode(), null);
	}

	@PutMapping("/resetPassword")
	@ApiOperation("重置密码")
	@ApiImplicitParams({ @ApiImplicitParam(name = "userIds", value = "用户ID", paramType = "query", required = true,
			allowMultiple = true) })
	public JsonObject resetPassword(String[] userIds) {

		// The true flag is passed straight to AccountService.resetPassword for every listed id;
		// nothing here blocks the caller's own id.
		accountService.resetPassword(userIds, true);
		return JsonObject.SUCCESS;
	}

	@PutMapping("/untieDingTalk")
	@ApiOperation("解绑钉钉")
	@ApiImplicitParams({ @ApiImplicitParam(name = "userIds", value = "用户ID", paramType = "query", required = true,
			allowMultiple = true) })
	public JsonObject untieDingTalk(String[] userIds) {

		// Arrays.asList wraps the id array in a fixed-size list backed by that array.
		userService.updateDingTalk(Arrays.asList(userIds));
		return JsonObject.SUCCESS;
	}

	@PutMapping("/bindDingTalk")
	@ApiOperation("绑定钉钉")
	@ApiImplicitParams({ @ApiImplicitParam(name = "userIds", value = "用户ID", paramType = "query", required = true,
			allowMultiple = true) })
	public JsonObject bindDingTalk(String[] userIds) {

		// Uses the same array-backed list as untieDingTalk, and here too there is no check against
		// the current user.
		userService.bindDingTalk(Arrays.asList(userIds));
		return JsonObject.SUCCESS;
	}

	@GetMapping("/verificationDingTalk")
	@ApiOperation("验证手机号是否注册钉钉")
	@ApiImplicitParams({ @ApiImplicitParam(name = "phone", value = "手机号", paramType = "query", required = true)})
	public JsonObject verificationDingTalk(String phone) {

		// The state string from the service is returned as the response data without any
		// interpretation here.
		String state = userService.verificationDingTalk(phone);
		return new JsonObject(state);

	}
}
