/*
 * Serves the work-interval REST endpoints under /workInterval, each one a thin adapter. Spring
 * binds query parameters or a model object, the method passes them to the injected
 * WorkIntervalControllerProxy, and the result is wrapped in a JsonObject. Every handler catches
 * JsonException from the proxy and turns its data, code and message into a JsonObject returned as
 * a normal response, while other exceptions are not caught here. The list handler differs only in
 * returning a JsonPageObject that pairs the Page with the rows.
 */
package com.belvefen.starco.module.workinterval.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workinterval.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workinterval.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workinterval.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workinterval.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workinterval.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workinterval.web.json.pack6.DisableResponse;
import com.belvefen.starco.module.workinterval.web.json.pack7.GetIntervalHoursResponse;
import com.belvefen.starco.module.workinterval.web.json.pack8.AgainComputeResponse;
import com.belvefen.starco.module.workinterval.web.model.AddModel;
import com.belvefen.starco.module.workinterval.web.model.AgainComputeModel;
import com.belvefen.starco.module.workinterval.web.model.DisableModel;
import com.belvefen.starco.module.workinterval.web.model.UpdateModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * The bare RequestMapping adds no path prefix, so each handler's mapping holds its full path.
 */
@RestController
@RequestMapping
@Api(tags = "班制工作间隔")
@ModelResource
public class WorkIntervalController {


  /**
   * Sole collaborator, assigned only in the constructor and read by every handler, so the
   * controller keeps no per-request state.
   */
  private WorkIntervalControllerProxy workIntervalControllerProxy;

  @Autowired
  public WorkIntervalController(WorkIntervalControllerProxy workIntervalControllerProxy) {
          this.workIntervalControllerProxy = workIntervalControllerProxy;
  }

  /**
   * With no RequestBody annotation, Spring binds AddModel from request parameters by property
   * name; the ApiField entries only document those names for Swagger and check nothing.
   */
  @PostMapping(value = "/workInterval/add")
  @ApiOperation(value = "01-新增工作间隔")
  @ModelOperate(name = "01-新增工作间隔")
  @ApiParamRequest({
      @ApiField(name="systemId",value="班制id",paramType="query"),
      @ApiField(name="intervalStartTime",value="工作间隔开始时间(HH:mm:ss)",paramType="query"),
      @ApiField(name="intervalEndTime",value="工作间隔结束时间(HH:mm:ss)",paramType="query"),
      @ApiField(name="intervalHours",value="工作间隔时长",paramType="query"),
      @ApiField(name="takeEffectTime",value="工作间隔生效时间",paramType="query"),
      @ApiField(name="loseEffectTime",value="工作间隔失效时间",paramType="query"),
      @ApiField(name="description",value="说明",paramType="query"),
  })
  public JsonObject add(AddModel model){
        try {
          // The shown implementation of add returns null, so a successful call yields a JsonObject
          // built with no data.
          AddResponse data = workIntervalControllerProxy.add(model);
          return new JsonObject(data);
        } catch (JsonException e) {
          // On a business failure, the exception's data, code and message are copied into the
          // response body instead of propagating; every handler repeats this mapping.
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }


  /**
   * Bound like add, plus intervalId, which the implementation copies onto the entity it passes to
   * the update service.
   */
  @PutMapping(value = "/workInterval/update")
  @ApiOperation(value = "02-修改工作间隔")
  @ModelOperate(name = "02-修改工作间隔")
  @ApiParamRequest({
      @ApiField(name="intervalId",value="",paramType="query"),
      @ApiField(name="systemId",value="",paramType="query"),
      @ApiField(name="intervalStartTime",value="",paramType="query"),
      @ApiField(name="intervalEndTime",value="",paramType="query"),
      @ApiField(name="intervalHours",value="",paramType="query"),
      @ApiField(name="takeEffectTime",value="",paramType="query"),
      @ApiField(name="loseEffectTime",value="",paramType="query"),
      @ApiField(name="description",value="",paramType="query"),
  })
  public JsonObject update(UpdateModel model){
      try {
        UpdateResponse data = workIntervalControllerProxy.update(model);
        return new JsonObject(data);
      } catch (JsonException e) {
        JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
        return jsonObject;
      }
  }


  /**
   * intervalId is optional at the HTTP level, so a request without it reaches the proxy as null.
   */
  @GetMapping(value = "/workInterval/get")
  @ApiOperation(value = "03-获得工作间隔")
  @ModelOperate(name = "03-获得工作间隔")
  @ApiParamRequest(
      @ApiField(name="intervalId",value="",paramType="query")
  )
  public JsonObject get(@RequestParam(name="intervalId",required=false)String intervalId){
        try {
          GetResponse data = workIntervalControllerProxy.get(intervalId);
          return new JsonObject(data);
        } catch (JsonException e) {
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }


  /**
   * The same optional intervalId is passed through to the delete call, and success carries no
   * data.
   */
  @DeleteMapping(value = "/workInterval/remove")
  @ApiOperation(value = "04-删除工作间隔")
  @ModelOperate(name = "04-删除工作间隔")
  @ApiParamRequest(
      @ApiField(name="intervalId",value="工作间隔id",paramType="query")
  )
  public JsonObject remove(@RequestParam(name="intervalId",required=false)String intervalId){
        try {
          RemoveResponse data = workIntervalControllerProxy.remove(intervalId);
          return new JsonObject(data);
        } catch (JsonException e) {
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }


  /**
   * Page carries ApiIgnore, so it is hidden from the Swagger docs; one instance goes to the proxy
   * and then into the response.
   */
  @GetMapping(value = "/workInterval/list")
  @ApiOperation(value = "05-工作间隔列表")
  @ModelOperate(name = "05-工作间隔列表")
  @ApiParamRequest(
      @ApiField(name="systemId",value="班制id",paramType="query")
  )
  public JsonObject list(@RequestParam(name="systemId",required=false) String systemId, @ApiIgnore Page page){
        try {
          List<ListResponse> data = workIntervalControllerProxy.list(systemId, page);
          // JsonPageObject rather than JsonObject, so the same Page handed to the service travels
          // back with the rows.
          return new JsonPageObject(page, data);
        } catch (JsonException e) {
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }


  /**
   * DisableModel is bound from parameters, and only its intervalId is read by the implementation,
   * which updates the record instead of deleting it.
   */
  @PutMapping(value = "/workInterval/disable")
  @ApiOperation(value = "06-禁用工作间隔")
  @ModelOperate(name = "06-禁用工作间隔")
  @ApiParamRequest(
      @ApiField(name="intervalId",value="工作间隔id",paramType="query")
  )
  public JsonObject disable(DisableModel model){
      try {
        DisableResponse data = workIntervalControllerProxy.disable(model);
        return new JsonObject(data);
      } catch (JsonException e) {
        JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
        return jsonObject;
      }
  }


  /**
   * The only handler without ModelOperate; it computes from two optional time strings, so either
   * can reach the calculation as null.
   */
  @GetMapping(value = "/workInterval/getIntervalHours")
  @ApiOperation(value = "07-获得工作间隔时长")
  @ApiParamRequest({
      @ApiField(name="intervalStartTime",value="工作间隔开始时间",paramType="query"),
      @ApiField(name="intervalEndTime",value="工作间隔结束时间",paramType="query"),
  })
  public JsonObject getIntervalHours(@RequestParam(name="intervalStartTime",required=false) String intervalStartTime, @RequestParam(name="intervalEndTime",required=false) String intervalEndTime){
        try {
          GetIntervalHoursResponse data = workIntervalControllerProxy.getIntervalHours(intervalStartTime, intervalEndTime);
          return new JsonObject(data);
        } catch (JsonException e) {
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }


  /**
   * ApiParamRequest documents no parameters; through the proxy this triggers the service's
   * recomputation and returns no data.
   */
  @PutMapping(value = "/workInterval/againCompute")
  @ApiOperation(value = "08-重新计算")
  @ModelOperate(name = "08-重新计算")
  @ApiParamRequest({

  })
  public JsonObject againCompute(AgainComputeModel model){
        try {
          AgainComputeResponse data = workIntervalControllerProxy.againCompute(model);
          return new JsonObject(data);
        } catch (JsonException e) {
          JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(),e.getMessage());
          return jsonObject;
        }
  }

}
