/*
 * Exposes label and label-item operations as HTTP endpoints under /label. Each handler passes its
 * bound input to the injected LabelControllerProxy and wraps the result in a JsonObject, or in a
 * JsonPageObject for the two paged lists. A JsonException from the proxy is turned into a
 * JsonObject built from its data, code and message, so the failure reaches the client as an
 * ordinary response body; other exceptions are not caught here. Apart from the proxy reference,
 * set once through the constructor, the controller holds no state.
 */
package com.belvefen.starco.module.label.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.label.web.json.pack10.ListItemListResponse;
import com.belvefen.starco.module.label.web.json.pack11.GetLabelItemResponse;
import com.belvefen.starco.module.label.web.json.pack4.GetLabelResponse;
import com.belvefen.starco.module.label.web.json.pack5.ListResponse;
import com.belvefen.starco.module.label.web.json.pack6.ListAllEntityResponse;
import com.belvefen.starco.module.label.web.json.pack9.ListLabelByBusinessKeyResponse;
import com.belvefen.starco.module.label.web.model.AddLabelItemModel;
import com.belvefen.starco.module.label.web.model.AddLabelModel;
import com.belvefen.starco.module.label.web.model.CancellationLabelModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelItemModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = "标签")
@ModelResource
public class LabelController {

	private LabelControllerProxy labelControllerProxy;

	/**
	 * Constructor injection lets Spring supply the single proxy that all handlers share, and lets
	 * a test pass its own instance.
	 */
	@Autowired
	public LabelController(LabelControllerProxy labelControllerProxy) {
		this.labelControllerProxy = labelControllerProxy;
	}

	//新增标签（包括实体范围）
	@PostMapping("/label/addLabel")
	@ApiOperation("01-新增标签（包括实体范围）")
	@ModelOperate(name = "01-新增标签（包括实体范围）")
	@ApiParamRequest({
			@ApiField(name = "labelName",value = "标签名称",paramType = "query"),
			@ApiField(name = "labelCode",value = "标签编码",paramType = "query"),
			@ApiField(name = "businessKeys",value = "业务实体keys",paramType = "query"),
	} )
	public JsonObject addLabel(@RequestBody AddLabelModel addLabelModel){
		// Reads AddLabelModel from the JSON request body; the item and cancellation handlers
		// instead bind their models from request parameters.
		try {
			// On success, the proxy's return value becomes the JsonObject payload unchanged.
			return new JsonObject(labelControllerProxy.addLabel(addLabelModel));
		} catch (JsonException e) {
			// Error path used by every handler: the response carries the exception's own data,
			// code and message in place of a proxy result.
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//修改标签（包括实体范围）
	@PutMapping("/label/updateLabel")
	@ApiOperation("02-修改标签（包括实体范围）")
	@ModelOperate(name = "02-修改标签（包括实体范围）")
	@ApiParamRequest({
			@ApiField(name = "labelId",value = "标签id",paramType = "query"),
			@ApiField(name = "labelName",value = "标签名称",paramType = "query"),
			@ApiField(name = "businessKeys",value = "业务实体keys",paramType = "query"),
	} )
	public JsonObject updateLabel(@RequestBody UpdateLabelModel updateLabelModel){
		// Binds UpdateLabelModel from the JSON body; the labelId inside it selects the label that
		// changes.
		try {
			return new JsonObject(labelControllerProxy.updateLabel(updateLabelModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//作废标签
	@PutMapping("/label/cancellationLabel")
	@ApiOperation("03-作废标签")
	@ModelOperate(name = "03-作废标签")
	@ApiParamRequest(
			@ApiField(name = "labelId",value = "标签id",paramType = "query")
	)
	public JsonObject cancellationLabel(CancellationLabelModel cancellationLabelModel){
		// CancellationLabelModel has no @RequestBody, so Spring fills it from query or form
		// parameters such as labelId.
		try {
			return new JsonObject(labelControllerProxy.cancellationLabel(cancellationLabelModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//获得标签
	@GetMapping("/label/getLabel")
	@ApiOperation("04-获得标签")
	@ModelOperate(name = "04-获得标签")
	@ApiParamRequest(
			@ApiField(name = "labelId",value = "标签id",paramType = "query")
	)
	public JsonObject getLabel(@RequestParam(name = "labelId",required = false) String labelId){
		// labelId is optional at binding, so a missing parameter reaches the proxy as null, and
		// the proxy decides the outcome.
		try {
			GetLabelResponse getLabelResponse = labelControllerProxy.getLabel(labelId);
			return new JsonObject(getLabelResponse);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	// 标签列表
	@GetMapping(value = "/label/list")
	@ApiOperation(value = "05-标签列表")
	@ModelOperate(name = "05-标签列表")
	@ApiParamRequest(
			@ApiField(name = "labelName",value = "标签名称",paramType = "query")
	)
	public JsonObject list(@RequestParam(name = "labelName",required = false) String labelName,@ApiIgnore Page page){
		// Page is bound from the request but hidden from the API docs by @ApiIgnore. The same
		// instance goes to the proxy and then into JsonPageObject with the returned rows, and a
		// missing labelName is passed on as null.
		try {
			List<ListResponse> jsonValue = labelControllerProxy.list(labelName,page);
			return new JsonPageObject(page,jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//获得所有的业务实体
	@GetMapping("/label/listAllEntity")
	@ApiOperation("06-获得所有的业务实体")
	@ModelOperate(name = "06-获得所有的业务实体")
	@ApiParamRequest
			({}
	)
	public JsonObject listAllEntity(){
		// Takes no input and returns the proxy's full list of business entities, unpaged.
		try {
			List<ListAllEntityResponse> jsonValue = labelControllerProxy.listAllEntity();
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//新增标签项
	@PostMapping("/label/addLabelItem")
	@ApiOperation("07-新增标签项")
	@ModelOperate(name = "07-新增标签项")
	@ApiParamRequest({
			@ApiField(name = "labelId",value = "标签id",paramType = "query"),
			@ApiField(name = "itemCode",value = "标签编码",paramType = "query"),
			@ApiField(name = "itemName",value = "标签名称",paramType = "query"),
	} )
	public JsonObject addLabelItem(AddLabelItemModel addLabelItemModel){
		// Bound from request parameters: labelId selects the parent label, and itemCode and
		// itemName describe the new item.
		try {
			return new JsonObject(labelControllerProxy.addLabelItem(addLabelItemModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//修改标签项
	@PutMapping("/label/updateLabelItem")
	@ApiOperation("08-修改标签项")
	@ModelOperate(name = "08-修改标签项")
	@ApiParamRequest({
			@ApiField(name = "labelItemId",value = "标签项id",paramType = "query"),
			@ApiField(name = "itemName",value = "标签名称",paramType = "query"),
	} )
	public JsonObject updateLabelItem(UpdateLabelItemModel updateLabelItemModel){
		// Bound from request parameters; labelItemId picks the item and itemName gives its new
		// name.
		try {
			return new JsonObject(labelControllerProxy.updateLabelItem(updateLabelItemModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//根据业务key查询所有的标签（包含标签项）
	@GetMapping("/label/listLabelByBusinessKey")
	@ApiOperation("09-根据业务key查询所有的标签（包含标签项）")
	@ApiParamRequest(
			@ApiField(name = "businessKey",value = "业务key",paramType = "query")
	)
	public JsonObject listLabelByBusinessKey(@RequestParam(name = "businessKey",required = false)String businessKey){
		// Returns the labels linked to businessKey, with their items, as a plain list with no
		// paging; a missing key reaches the proxy as null.
		try {
			List<ListLabelByBusinessKeyResponse> listLabelByBusinessKeyResponse = labelControllerProxy.listLabelByBusinessKey(businessKey);
			return new JsonObject(listLabelByBusinessKeyResponse);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	// 标签项列表
	@GetMapping(value = "/label/listItemList")
	@ApiOperation(value = "10-标签项列表")
	@ModelOperate(name = "10-标签项列表")
	@ApiParamRequest(
			@ApiField(name = "labelId",value = "标签id",paramType = "query")
	)
	public JsonObject listItemList(@RequestParam(name = "labelId",required = false) String labelId, @ApiIgnore Page page){
		// Paged like list: labelId limits the items to one label, and one Page instance is shared
		// by the proxy call and the JsonPageObject.
		try {
			List<ListItemListResponse> listLabelItemResponse = labelControllerProxy.listItemList(labelId,page);
			return new JsonPageObject(page,listLabelItemResponse);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	//获得标签项
	@GetMapping("/label/getLabelItem")
	@ApiOperation("11-获得标签项")
	@ModelOperate(name = "11-获得标签项")
	@ApiParamRequest(
			@ApiField(name = "labelItemId",value = "标签项id",paramType = "query")
	)
	public JsonObject getLabelItem(@RequestParam(name = "labelItemId",required = false) String labelItemId){
		// Looks up one item by labelItemId; as with getLabel, a missing parameter is left for the
		// proxy to handle.
		try {
			GetLabelItemResponse getLabelItemResponse = labelControllerProxy.getLabelItem(labelItemId);
			return new JsonObject(getLabelItemResponse);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

}
