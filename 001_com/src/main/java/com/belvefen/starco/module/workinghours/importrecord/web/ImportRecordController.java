/*
 * Exposes four GET endpoints over work-hour import records: a paged list of records, the SAP error
 * rows of one record, the joined parse failure messages of one record, and a re-parse trigger.
 * Each handler only forwards its input to the injected ImportRecordControllerProxy and wraps the
 * result in a JsonObject. A JsonException thrown by the proxy becomes a JsonObject that carries
 * the exception's data, code and message, so these errors come back as a normal response body
 * instead of propagating.
 */
package com.belvefen.starco.module.workinghours.importrecord.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack1.ListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack2.SapErrorDataListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack3.GetFailMessageResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack4.AgainParseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * The empty class-level mapping means each handler's path is used exactly as written, starting at
 * /importRecord.
 */
@RestController
@RequestMapping("")
@Api(tags = "执行数据导入记录")
@ModelResource
public class ImportRecordController {

    private ImportRecordControllerProxy importRecordControllerProxy;

    /**
     * Constructor injection: the proxy is set once here and only read afterwards.
     */
    @Autowired
    public ImportRecordController(ImportRecordControllerProxy importRecordControllerProxy){
        this.importRecordControllerProxy = importRecordControllerProxy;
    }

    /**
     * Page is hidden from the generated API docs, and the same Page object passed to the proxy is
     * handed to JsonPageObject with the rows, so the response carries the paging state next to the
     * data.
     */
    @GetMapping(value="/importRecord/list")
    @ApiOperation(value = "01-执行数据导入列表")
    @ModelOperate(name = "01-执行数据导入列表")
    @ApiParamRequest({
    })
    public JsonObject list (@ApiIgnore Page page){
        try{
            List<ListResponse> jsonValue = importRecordControllerProxy.list(page);
            return new JsonPageObject(page, jsonValue);
        }catch(JsonException e){
            // Only JsonException is caught here; any other exception from the proxy leaves this
            // method unhandled.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
    /**
     * recordId is optional, so a request without it reaches the proxy with null.
     */
    @GetMapping(value="/importRecord/sapErrorDataList")
    @ApiOperation(value = "02-sap错误数据列表")
    @ModelOperate(name = "02-sap错误数据列表")
    @ApiParamRequest({
        @ApiField(name = "recordId", value = "导入记录id", paramType = "query"),
    })
    public JsonObject sapErrorDataList (@RequestParam(name = "recordId", required = false) String recordId){
        try{
            List<SapErrorDataListResponse> jsonValue = importRecordControllerProxy.sapErrorDataList(recordId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
    /**
     * Returns the record's failed parse messages as one joined string rather than a list.
     */
    @GetMapping(value="/importRecord/getFailMessage")
    @ApiOperation(value = "03-获得导入解析错误信息")
    @ModelOperate(name = "03-获得导入解析错误信息")
    @ApiParamRequest({
        @ApiField(name = "recordId", value = "", paramType = "query"),
    })
    public JsonObject getFailMessage (@RequestParam(name = "recordId", required = false) String recordId){
        try{
            GetFailMessageResponse jsonValue = importRecordControllerProxy.getFailMessage(recordId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
    /**
     * Starts a re-parse of the record; the proxy returns null, so a successful call wraps a null
     * value.
     */
    @GetMapping(value="/importRecord/againParse")
    @ApiOperation(value = "04-重新解析")
    @ModelOperate(name = "04-重新解析")
    @ApiParamRequest({
        @ApiField(name = "recordId", value = "", paramType = "query"),
    })
    public JsonObject againParse (@RequestParam(name = "recordId", required = false) String recordId){
        try{
            AgainParseResponse jsonValue = importRecordControllerProxy.againParse(recordId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
}
