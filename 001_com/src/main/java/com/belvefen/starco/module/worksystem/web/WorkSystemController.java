/*
 * Maps seven HTTP endpoints under /workSystem for the shift-system (班制) resource onto
 * WorkSystemControllerProxy, which does the real work. The controller itself only binds request
 * values and wraps the results. Each JSON endpoint calls one proxy method and returns its result
 * inside a JsonObject, or inside a JsonPageObject built from the same Page for the paged list, so
 * callers always get the same envelope. When the proxy throws a JsonException, the endpoint
 * returns a JsonObject carrying the exception's data, code and message instead of letting it
 * propagate. The export endpoint is the exception: it writes straight to the servlet response and
 * rethrows unchecked.
 */
package com.belvefen.starco.module.worksystem.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.worksystem.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.worksystem.web.json.pack4.GetResponse;
import com.belvefen.starco.module.worksystem.web.json.pack5.ListResponse;
import com.belvefen.starco.module.worksystem.web.json.pack6.ListNoPageResponse;
import com.belvefen.starco.module.worksystem.web.model.AddModel;
import com.belvefen.starco.module.worksystem.web.model.UpdateModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
@RequestMapping
@Api(tags = "班制")
@ModelResource
public class WorkSystemController {

    /**
     * The only collaborator, set once through constructor injection and never reassigned, so every
     * endpoint delegates to the same proxy bean.
     */
    private WorkSystemControllerProxy workSystemControllerProxy;

    @Autowired
    public WorkSystemController(WorkSystemControllerProxy workSystemControllerProxy){
        this.workSystemControllerProxy = workSystemControllerProxy;
    }

    /**
    * 01-新增班制
    * @param addModel 班制新增数据模型
    * @return 操作结果
    */
    @PostMapping("/workSystem/add")
    @ApiOperation("01-新增班制")
    @ModelOperate(name = "01-新增班制")
    @ApiParamRequest({
        // These entries only document the query fields for Swagger; AddModel has no binding
        // annotation, so Spring fills it by matching request parameter names to its property
        // names.
        @ApiField(name = "systemName",value = "班制名称",paramType = "query"),
        @ApiField(name = "onWorkTime",value = "上班时间",paramType = "query"),
        @ApiField(name = "offWorkTime",value = "下班时间",paramType = "query"),
        @ApiField(name = "description",value = "说明",paramType = "query"),
        @ApiField(name = "restHours",value = "休息间隔时间",paramType = "query")
    })
    public JsonObject add(AddModel addModel){
        // Whatever the proxy returns, null included, becomes the success payload of the envelope.
        try{
            return new JsonObject(workSystemControllerProxy.add(addModel));
        }catch(JsonException e){
            // On the error path, the exception's data, code and message form the envelope, and the
            // handler returns normally instead of letting the exception reach Spring.
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
    * 02-修改班制
    * @param updateModel 班制修改数据模型
    * @return 操作结果
    */
    @PutMapping("/workSystem/update")
    @ApiOperation("02-修改班制")
    @ModelOperate(name = "02-修改班制")
    @ApiParamRequest({
        // systemId selects the record to change; the remaining fields carry the new values that
        // the proxy copies onto the entity.
        @ApiField(name = "systemId",value = "班制id",paramType = "query"),
        @ApiField(name = "systemName",value = "班制名称",paramType = "query"),
        @ApiField(name = "onWorkTime",value = "上班时间",paramType = "query"),
        @ApiField(name = "offWorkTime",value = "下班时间",paramType = "query"),
        @ApiField(name = "description",value = "说明",paramType = "query"),
        @ApiField(name = "restHours",value = "休息间隔时间",paramType = "query")
    })
    public JsonObject update(UpdateModel updateModel){
        try{
            // The same success and error wrapping as add; only the model type and the proxy method
            // differ.
            return new JsonObject(workSystemControllerProxy.update(updateModel));
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
    * 03-删除班制
    * @param systemIds 删除的班制ids
    * @return 操作结果
    */
    @DeleteMapping("/workSystem/remove")
    @ApiOperation("03-删除班制")
    @ModelOperate(name = "03-删除班制")
    @ApiParamRequest({
        // systemIds may arrive as repeated parameters or as one comma-separated value, and Spring
        // converts either form into the list. It is required, so a request without it is rejected
        // before this method runs.
        @ApiField(name = "systemIds",value = "删除的班制ids",paramType = "query")
    })
    public JsonObject remove(@RequestParam(name = "systemIds")  List<String> systemIds){
        try{
            RemoveResponse jsonValue = workSystemControllerProxy.remove(systemIds);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
    * 04-获得单个班制
    * @param systemId 班制id
    * @return 响应结果
    */
    @GetMapping("/workSystem/get")
    @ApiOperation("04-获得单个班制")
    @ModelOperate(name = "04-获得单个班制")
    @ApiParamRequest({
        @ApiField(name = "systemId",value = "班制id",paramType = "query")
    })
    public JsonObject get(@RequestParam(name = "systemId")  String systemId){
        try{
            // A JsonException thrown by the proxy for this id is returned as an error envelope
            // rather than a server error.
            GetResponse jsonValue = workSystemControllerProxy.get(systemId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
    * 05-获得班制列表
    * @param systemName 班制名称
    * @param onWorkTimeStart 上班时间开始
    * @param onWorkTimeEnd 上班时间结束
    * @param offWorkTimeStart 下班时间开始
    * @param offWorkTimeEnd 下班时间结束
    * @param page 分页参数
    * @return 响应结果
    */
    @GetMapping("/workSystem/list")
    @ApiOperation("05-获得班制列表")
    @ModelOperate(name = "05-获得班制列表")
    @ApiParamRequest({
        // All five filters are optional; an absent one arrives as null and is passed to the proxy
        // unchanged. Page is bound from request parameters and hidden from Swagger by @ApiIgnore.
        @ApiField(name = "systemName",value = "班制名称",paramType = "query"),
        @ApiField(name = "onWorkTimeStart",value = "上班时间开始",paramType = "query"),
        @ApiField(name = "onWorkTimeEnd",value = "上班时间结束",paramType = "query"),
        @ApiField(name = "offWorkTimeStart",value = "下班时间开始",paramType = "query"),
        @ApiField(name = "offWorkTimeEnd",value = "下班时间结束",paramType = "query")
    })
    public JsonObject list(@RequestParam(name = "systemName", required=false)  String systemName,@RequestParam(name = "onWorkTimeStart", required=false)  String onWorkTimeStart,@RequestParam(name = "onWorkTimeEnd", required=false)  String onWorkTimeEnd,@RequestParam(name = "offWorkTimeStart", required=false)  String offWorkTimeStart,@RequestParam(name = "offWorkTimeEnd", required=false)  String offWorkTimeEnd,@ApiIgnore Page page){
        try{
            List<ListResponse> jsonValue = workSystemControllerProxy.list(systemName, onWorkTimeStart, onWorkTimeEnd, offWorkTimeStart, offWorkTimeEnd, page);
            // The same Page instance given to the proxy is handed to JsonPageObject, so the
            // envelope reflects whatever the service set on it during the query.
            return new JsonPageObject(page,jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
    * 06-获得班制列表无分页
    * @param orgId 车间id
    * @return 响应结果
    */
    @GetMapping("/workSystem/listNoPage")
    @ApiOperation("06-获得班制列表无分页")
    @ModelOperate(name = "06-获得班制列表无分页")
    @ApiParamRequest({
        // orgId is optional and is only used by the proxy to decide each work system's in-use
        // flag.
        @ApiField(name = "orgId",value = "车间id",paramType = "query")
    })
    public JsonObject listNoPage(@RequestParam(name = "orgId", required=false)  String orgId){
        try{
            // The rows are wrapped in a plain JsonObject with no paging data, since this listing
            // takes no Page.
            List<ListNoPageResponse> jsonValue = workSystemControllerProxy.listNoPage(orgId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
     * 07-班制导出
     */
    @GetMapping("/workSystem/listSystemExport")
    @ApiOperation("07-班制导出")
    @ModelOperate(name = "07-班制导出")
    @ApiParamRequest(value={})
    public void listSystemExport(HttpServletRequest request, HttpServletResponse response){
        // Export writes its output directly to the servlet response, so there is no envelope to
        // return. A JsonException is therefore rethrown unchecked and left to Spring's error
        // handling.
        try{
            workSystemControllerProxy.listSystemExport(request,response);
        }catch(JsonException e){
            throw new RuntimeException(e);
        }
    }
}
