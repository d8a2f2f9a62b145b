/*
 * Exposes work-interval add, remove, get and list, plus a lookup of the day's work system, as REST
 * endpoints. Each handler binds query parameters, calls the matching method on the injected proxy,
 * and wraps the result in a JsonObject, or in a JsonPageObject for list. When the proxy throws a
 * JsonException, the handler returns a JsonObject built from the exception's data, code and
 * message instead of letting the exception propagate. The controller depends only on the proxy
 * interface and never calls the service itself.
 */
package com.belvefen.starco.module.userworkinterval.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.userworkinterval.service.UserWorkInterval;
import com.belvefen.starco.module.userworkinterval.web.json.pack2.RemoveResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack3.GetResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack4.ListResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack5.GetCurrentWorkSystemResponse;
import com.belvefen.starco.module.userworkinterval.web.model.AddModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = {"个人工作间隔"})
@ModelResource
public class UserWorkIntervalController {
    // The proxy is set once through the constructor, and every handler uses it.
    private UserWorkIntervalControllerProxy userWorkIntervalControllerProxy;
    @Autowired
    public UserWorkIntervalController(UserWorkIntervalControllerProxy userWorkIntervalControllerProxy){
        this.userWorkIntervalControllerProxy = userWorkIntervalControllerProxy;
    }
    /**
    * 新增个人工作间隔
    */
    @PostMapping("/userWorkInterval/add")
    @ApiOperation(value = "01-新增个人工作间隔")
    @ModelOperate(name = "01-新增个人工作间隔")
    @ApiParamRequest({
                    // Parameter names come from the UserWorkInterval key constants, so the
                    // documented names match the map keys the record uses.
                    @ApiField(name = UserWorkInterval.APPLY_USER_ID, value = "申请人id", paramType = "query"),
                    @ApiField(name = UserWorkInterval.APPLY_USER_NAME, value = "申请人姓名", paramType = "query"),
                    @ApiField(name = UserWorkInterval.APPLY_USER_CODE, value = "申请人工号", paramType = "query"),
                    @ApiField(name = UserWorkInterval.APPLY_ORG_ID, value = "申请人机构id", paramType = "query"),
                    @ApiField(name = UserWorkInterval.PROJECT_ID, value = "项目id", paramType = "query"),
                    @ApiField(name = UserWorkInterval.INTERVAL_TYPE, value = "工作间隔类型", paramType = "query"),
                    @ApiField(name = UserWorkInterval.INTERVAL_DATE, value = "工作间隔日期（yyyy-MM-dd）", paramType = "query"),
                    @ApiField(name = UserWorkInterval.INTERVAL_START_TIME, value = "工作间隔开始时间（HH:mm:ss）", paramType = "query"),
                    @ApiField(name = UserWorkInterval.INTERVAL_END_TIME, value = "工作间隔结束时间（HH:mm:ss）", paramType = "query"),
                    @ApiField(name = UserWorkInterval.INTERVAL_REASON, value = "间隔原因", paramType = "query"),
    })
    public JsonObject add(AddModel addModel) {
        try {
        // AddModel is bound from the request parameters. The proxy's AddResponse is wrapped
        // unchanged as the success body.
        return new JsonObject(userWorkIntervalControllerProxy.add(addModel));
        } catch (JsonException e) {
            // Only JsonException is caught and converted into an error response. Any other
            // exception leaves the method.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }        
    }

    /**
    * 删除个人工作间隔
    */
    @DeleteMapping("/userWorkInterval/remove")
    @ApiOperation(value = "02-删除个人工作间隔")
    @ModelOperate(name = "02-删除个人工作间隔")
    @ApiParamRequest(value = {
                    @ApiField(name = UserWorkInterval.INTERVAL_ID, value = "间隔id", paramType = "query"),
    })
    public JsonObject remove(@RequestParam(name = UserWorkInterval.INTERVAL_ID,required = false) String intervalId) {
        try {
    // intervalId is not required, so null reaches the proxy when the parameter is missing.
    RemoveResponse jsonValue = userWorkIntervalControllerProxy.remove(intervalId);
    return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Uses the same conversion of a JsonException into data, code and message as the other
            // handlers.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }    
    }

    /**
    * 查看个人工作间隔
    */
    @GetMapping("/userWorkInterval/get")
    @ApiOperation(value = "03-查看个人工作间隔")
    @ModelOperate(name = "03-查看个人工作间隔")
    @ApiParamRequest(value = {
                    @ApiField(name = UserWorkInterval.INTERVAL_ID, value = "间隔id", paramType = "query"),
    })
    public JsonObject get(@RequestParam(name = UserWorkInterval.INTERVAL_ID,required = false) String intervalId) {
        try {
    // As with remove, the optional intervalId is passed through even when it is null.
    GetResponse jsonValue = userWorkIntervalControllerProxy.get(intervalId);
    return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }    
    }

    /**
    * 个人工作间隔列表
    */
    @GetMapping("/userWorkInterval/list")
    @ApiOperation(value = "04-个人工作间隔列表")
    @ModelOperate(name = "04-个人工作间隔列表")
    @ApiParamRequest(value = {
            @ApiField(name = UserWorkInterval.APPLY_USER_NAME, value = "申请人姓名", paramType = "query"),
            @ApiField(name = UserWorkInterval.APPLY_USER_CODE, value = "员工编号", paramType = "query"),
            @ApiField(name = UserWorkInterval.PROJECT_ID, value = "项目名称", paramType = "query"),
            @ApiField(name = UserWorkInterval.INTERVAL_TYPE, value = "工作间隔类型", paramType = "query"),
            @ApiField(name = "intervalDateStart", value = "工作间隔日期开始", paramType = "query"),
            @ApiField(name = "intervalDateEnd", value = "工作间隔日期结束", paramType = "query"),

    })
    public JsonObject list(@RequestParam(name =UserWorkInterval.APPLY_USER_NAME,required = false) String applyUserName,
                           @RequestParam(name = UserWorkInterval.APPLY_USER_CODE,required = false) String applyUserCode,
                           @RequestParam(name = UserWorkInterval.PROJECT_ID,required = false) String projectId,
                           @RequestParam(name = UserWorkInterval.INTERVAL_TYPE,required = false) String intervalType,
                           @RequestParam(name = "intervalDateStart",required = false) Date intervalDateStart,
                           @RequestParam(name = "intervalDateEnd",required = false) Date intervalDateEnd,
                           @ApiIgnore Page page) {
        try {
            // All six filters are optional, and absent ones are passed to the proxy as null. The
            // same Page object goes to the proxy first.
            List<ListResponse> jsonValue = userWorkIntervalControllerProxy.list(applyUserName,applyUserCode,projectId,intervalType,intervalDateStart,intervalDateEnd,page);
        // Built after the proxy call, so the page object it wraps is the one the proxy received.
        return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }    
        }

    // Looks up the work system for one user code and work date, documented as yyyy-MM-dd. Both
    // parameters are optional.
    @GetMapping("/userWorkInterval/getCurrentWorkSystem")
    @ApiOperation(value = "05-获得当天班制")
    @ModelOperate(name = "05-获得当天班制")
    @ApiParamRequest(value = {
            @ApiField(name = "userCode", value = "用户Code", paramType = "query"),
            @ApiField(name = "workDate", value = "工作日（yyyy-MM-dd）", paramType = "query"),
    })
    public JsonObject getCurrentWorkSystem(@RequestParam(name = "userCode",required = false) String userCode,
                                           @RequestParam(name = "workDate",required = false)  Date workDate) {
        try {
            // A missing userCode or workDate is passed on as null.
            GetCurrentWorkSystemResponse jsonValue = userWorkIntervalControllerProxy.getCurrentWorkSystem(userCode,workDate);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Any JsonException from the lookup becomes an error JsonObject, the same way as in
            // the other handlers.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

}
