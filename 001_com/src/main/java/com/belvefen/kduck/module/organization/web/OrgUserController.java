/*
 * Spring REST controller under /orgUser that manages the users of an organization. It can add
 * existing users, create a direct user together with an account, delete users by key or by type,
 * list users with or without paging, reorder users by drag, and list candidate accounts. Every
 * handler hands its request values to OrgUserService and wraps the result in a JsonObject or
 * JsonPageObject. Only addOrgPostUser and deleteOrgUser catch exceptions and turn them into a
 * failure body. The two user-list endpoints add a dingState flag to each returned row before
 * responding.
 */
package com.belvefen.kduck.module.organization.web;

import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccount;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountQuery;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/orgUser")
@Api(tags = "机构用户管理")
@ModelResource("机构用户管理")
public class OrgUserController {
    /**
     * The only collaborator the handlers call. They keep no state of their own between requests.
     */
    private @Autowired OrgUserService orgUserService;
    private @Autowired OrgUserAccountService orgUserAccountService;

    @PostMapping
    @ApiOperation("添加机构用户")
    @ModelOperate(name = "添加机构用户", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "userType", value = "机构用户类型", paramType = "query"),
            @ApiImplicitParam(name = "userIds", value = "用户ID数组", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject addOrgUser(@RequestParam(value = "orgId", required = true) String orgId,String userType,
                                 @RequestParam(value = "userIds", required = true) String[] userIds) {

        orgUserService.addOrgUser(orgId,userType,userIds);

        return JsonObject.SUCCESS;
    }

    /**
     * positionId is optional and arrives as null when omitted. The person fields documented above
     * reach the service through the user map, not through separate parameters.
     */
    @PostMapping(value = "/addOrgPostUser")
    @ApiOperation("添加直属用户")
    @ModelOperate(name = "添加直属用户", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "positionId", value = "岗位主键", paramType = "query"),
            @ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
            @ApiImplicitParam(name = "gender", value = "性别（1：男，2：女）", paramType = "query"),
            @ApiImplicitParam(name = "birthday", value = "生日", paramType = "query"),
            @ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
            @ApiImplicitParam(name = "email", value = "邮箱", paramType = "query")
    })
    public JsonObject addOrgPostUser(@RequestParam(value = "orgId", required = true) String orgId,
                                     @RequestParam(value = "positionId", required = false) String positionId, @ApiIgnore ValueMap user) {
        // Any exception, checked or unchecked, is turned into a JsonObject with null data, code -1
        // and the exception's message. The client therefore gets a normal response body instead of
        // an error status, and the message itself may be null.
        try{
            orgUserService.addOrgPostUserAndAssignAccount(orgId, positionId, user);

        }catch (Exception e){
            JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
            return jsonObject;

        }


        return JsonObject.SUCCESS;
    }

    /**
     * orgUserIds accepts repeated parameters or a comma-separated list. If the parameter is
     * missing, Spring rejects the request before the service is reached.
     */
    @DeleteMapping
    @ApiOperation("根据机构用户主键删除机构用户")
    @ModelOperate(name = "根据机构用户主键删除机构用户", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgUserIds", value = "机构用户主键数组", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject deleteOrgUser(@RequestParam(value = "orgUserIds", required = true) String[] orgUserIds) {

        // Failures follow the same pattern as addOrgPostUser: code -1 with the exception message
        // rather than an error status.
        try{
            orgUserService.deleteOrgUser(orgUserIds);
        }catch (Exception e){
            JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
            return jsonObject;
        }
        return JsonObject.SUCCESS;
    }

    /**
     * Both orgId and userType are required, so the service only ever sees non-null values. Any
     * exception from the service propagates to the framework instead of becoming a -1 body.
     */
    @DeleteMapping(value = "/byType")
    @ApiOperation("根据机构用户类型删除指定机构下的用户")
    @ModelOperate(name = "根据机构用户类型删除指定机构下的用户", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userIds", value = "用户ID数组", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject deleteOrgUserByType(@RequestParam(value = "orgId", required = true) String orgId,
                                 @RequestParam(value = "userType", required = true) String userType) {

        orgUserService.deleteOrgUserByType(orgId,userType);

        return JsonObject.SUCCESS;
    }

    @GetMapping(value = "/list")
    @ApiOperation("机构用户列表")
    @ModelOperate(name = "机构用户列表", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "userType", value = "机构用户类型(1:直属，2:临时)", paramType = "query"),
            @ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
            @ApiImplicitParam(name = "gender", value = "性别（1：男，2：女）", paramType = "query"),
            @ApiImplicitParam(name = "birthdayStart", value = "生日起始", paramType = "query"),
            @ApiImplicitParam(name = "birthdayEnd", value = "生日结束", paramType = "query"),
            @ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
            @ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
            @ApiImplicitParam(name = "isDrill", value = "是否钻取查询", paramType = "query")
    })
    public JsonObject listOrgUser(@ApiIgnore @RequestParam Map map, @ApiIgnore Page page) {

        List<OrgUser> userList = orgUserService.listOrgUser(map, page);

        //判断这个用户是否同步到钉钉
        // dingtalkUserId == null Result： 钉钉ID为Null 设置Map dingState = 0
        // dingtalkUserId != null Result：钉钉ID不为Null 设置Map dingState = 1
        for(OrgUser orgUser:userList){
            // The flag is set to 1 only when get returns a non-null value. A missing key and a key
            // mapped to null both give 0, so {dingtalkUserId: null} yields dingState 0.
            if(orgUser.get("dingtalkUserId")!=null){
                orgUser.put("dingState",1);
            }else{
                orgUser.put("dingState",0);
            }
        }
        return new JsonPageObject(page, userList);
    }


    /**
     * Both ids are required. How the source row is placed relative to the target row is decided by
     * the service.
     */
    @PutMapping(value = "/updateOrder")
    @ApiOperation(value = "拖动更新排序")
    @ModelOperate(name = "拖动更新排序", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId", value = "拖动主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "targetId", value = "目标主键", paramType = "query", required = true)
    })
    public JsonObject updateOrder(@RequestParam(value = "sourceId", required = true) String sourceId,
                                  @RequestParam(value = "targetId", required = true) String targetId){
        // Errors are not caught here, so a failed reorder surfaces as a framework error rather
        // than a -1 body.
        orgUserService.updateOrder(sourceId, targetId);
        return JsonObject.SUCCESS;
    }


    /**
     * organizationId is bound separately from the query object and is always required. orgId
     * inside paramMap is an optional filter, so the two values can differ.
     */
    @GetMapping(value = "/listOrgUserAccount")
    @ApiOperation(value = "待选用户列表")
    @ModelOperate(name = "待选用户列表", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "organizationId", value = "当前机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "orgId", value = "机构ID", paramType = "query"),
            @ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
            @ApiImplicitParam(name = "accountName", value = "账号", paramType = "query"),
            @ApiImplicitParam(name = "accountState", value = "账号状态（1：活动，2：作废）", paramType = "query")

    })
    public JsonPageObject listOrgUserAccount(@ApiIgnore OrgUserAccountQuery paramMap, @RequestParam(value = "organizationId", required = true) String organizationId, @ApiIgnore Page page){

        // The result goes back with the same page object that was handed to the service.
        List<OrgUserAccount> list = orgUserService.listOrgUserAccount(paramMap, organizationId, page);
        return new JsonPageObject(page, list);
    }

    /**
     * The documented parameters match the paged list, and unknown keys land in map in the same
     * way.
     */
    @GetMapping(value = "/listNoPage")
    @ApiOperation(value = "机构用户列表无分页")
    @ModelOperate(name = "机构用户列表无分页", group = "2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "userType", value = "机构用户类型(1:直属，2:临时)", paramType = "query"),
            @ApiImplicitParam(name = "userName", value = "姓名", paramType = "query"),
            @ApiImplicitParam(name = "gender", value = "性别（1：男，2：女）", paramType = "query"),
            @ApiImplicitParam(name = "birthdayStart", value = "生日起始", paramType = "query"),
            @ApiImplicitParam(name = "birthdayEnd", value = "生日结束", paramType = "query"),
            @ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
            @ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
            @ApiImplicitParam(name = "isDrill", value = "是否钻取查询", paramType = "query")
    })
    public JsonObject listOrgUserNoPage(@ApiIgnore @RequestParam Map map, @ApiIgnore Page page) {

        // Passing null instead of page makes this call differ from the paged list. The page bound
        // from the request is never seen by the service, yet it is still handed to JsonPageObject
        // below alongside the full list.
        List<OrgUser> userList = orgUserService.listOrgUser(map, null);


        //判断这个用户是否同步到钉钉
        // dingtalkUserId == null Result： 钉钉ID为Null 设置Map dingState = 0
        // dingtalkUserId != null Result：钉钉ID不为Null 设置Map dingState = 1
        for(OrgUser orgUser:userList){
            // Uses the same flag rule as the paged list: a non-null dingtalkUserId gives 1, and
            // anything else gives 0.
            if(orgUser.get("dingtalkUserId")!=null){
                orgUser.put("dingState",1);
            }else{
                orgUser.put("dingState",0);
            }
        }

        return new JsonPageObject(page, userList);

    }

}
