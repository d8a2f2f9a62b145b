/*
 * Exposes the data dictionary over REST under /dict, turning each request into one call on
 * DictionaryService or DictionaryItemService and wrapping the result in a JsonObject. Dictionary
 * and DictionaryItem arguments are bound by Spring from the query parameters listed in each
 * @ApiImplicitParams block, and @ApiIgnore hides the bound object so Swagger shows those
 * parameters instead. The add and update handlers for dictionaries and items, and the dictionary
 * delete handler, catch RuntimeException and answer with code -1 and the exception message. The
 * remaining handlers let exceptions propagate. Paged lists share one Page between the service call
 * and the JsonPageObject response.
 */
package com.belvefen.kduck.module.datadict.web;

import com.belvefen.kduck.module.datadict.service.Dictionary;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.datadict.service.DictionaryService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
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

@RestController
@RequestMapping("/dict")
@Api(tags = "数据字典")
@ModelResource("数据字典")
public class DictionaryController {

	/**
	 * Handles dictionary-level operations; items go through dictionaryItemService below.
	 */
	@Autowired
	private DictionaryService dictionaryService;
	@Autowired
	private DictionaryItemService dictionaryItemService;
	
	/**
	 * Required fields here are dictName, dictCode and groupName; orderNum is optional and is only
	 * carried on the bound Dictionary.
	 */
	@PostMapping("/add")
	@ApiOperation(value = "新建字典")
	@ModelOperate(name = "新建字典",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictName",value = "字典名称", paramType = "query",required = true),
			@ApiImplicitParam(name = "dictCode",value = "字典编码", paramType = "query",required = true),
			@ApiImplicitParam(name = "groupName",value = "分组名称", paramType = "query",required = true),
			@ApiImplicitParam(name = "orderNum",value = "排序", paramType = "query")
	})
	public JsonObject addDictionary(@ApiIgnore Dictionary dictionary) {
		try {
			dictionaryService.addDictionary(dictionary);
		} catch (RuntimeException e) {
			// A failure is returned as a normal response body with null data, code -1 and the
			// exception's message, rather than rethrown, so callers must check the code and not
			// just the HTTP outcome.
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}

		// The shared SUCCESS constant is returned for every successful write, so no data from the
		// service call reaches the caller.
		return JsonObject.SUCCESS;
	}
	
	@PutMapping("/update")
	@ApiOperation(value = "修改字典")
	@ModelOperate(name = "修改字典",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictId",value = "字典Id", paramType = "query",required = true),
			@ApiImplicitParam(name = "dictName",value = "字典名称", paramType = "query"),
			@ApiImplicitParam(name = "dictCode",value = "字典编码", paramType = "query"),
			@ApiImplicitParam(name = "groupName",value = "分组名称", paramType = "query"),
			@ApiImplicitParam(name = "orderNum",value = "排序", paramType = "query")
	})
	public JsonObject updateDictionary(@RequestParam String dictId,@ApiIgnore Dictionary dictionary) {
		try {
			dictionaryService.updateDictionary(dictId,dictionary);
		} catch (RuntimeException e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}

		return JsonObject.SUCCESS;
	}
	
	/**
	 * allowMultiple lets dictIds repeat in the query, e.g. dictIds=a&dictIds=b binds to the array
	 * {"a","b"}, which is passed whole to the service for one bulk delete.
	 */
	@DeleteMapping("/delete")
	@ApiOperation(value = "删除字典")
	@ModelOperate(name = "删除字典", group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictIds",value = "字典Ids", paramType = "query",required = true,allowMultiple = true)
	})
	public JsonObject deleteDictionary(String[] dictIds) {
		try {
			dictionaryService.deleteDictionaryByIds(dictIds);
		} catch (RuntimeException e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}
		
		return JsonObject.SUCCESS;
	}
	
	@GetMapping("/list")
	@ApiOperation(value = "数据字典列表")
	@ModelOperate(name = "数据字典列表", group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "groupName", value = "分组名称",  paramType = "query"),
			@ApiImplicitParam(name = "dictName", value = "字典名称", paramType = "query"),
			@ApiImplicitParam(name = "dictCode", value = "字典编码", paramType = "query")
	})
	public JsonObject listGroupDictionary(String groupName,String dictName,String dictCode,@ApiIgnore Page page) {
		// The same Page object is handed to the service and then to JsonPageObject, so the
		// response reflects whatever paging state that instance holds after the query.
		List<Dictionary> listDictionary = dictionaryService.listDictionary(groupName, dictName, dictCode, page);
		return new JsonPageObject(page, listDictionary);
	}
	
	@GetMapping("/tree")
	@ApiOperation(value = "数据字典树")
	@ModelOperate(name = "数据字典树", group = "2")
	public JsonObject treeDictionary() {
		// Takes no filters and wraps the service's tree result as the response data.
		return new JsonObject(dictionaryService.treeDictionary());
	}
	
	
	/**
	 * dictId ties the new item to its parent dictionary, and it is required along with name, code
	 * and value.
	 */
	@PostMapping("/item/add")
	@ApiOperation(value = "新建字典项")
	@ModelOperate(name = "新建字典项",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictId",value = "字典Id", paramType = "query",required = true),
			@ApiImplicitParam(name = "itemName",value = "字典项名称", paramType = "query",required = true),
			@ApiImplicitParam(name = "itemCode",value = "字典项编码", paramType = "query",required = true),
			@ApiImplicitParam(name = "itemValue",value = "字典项值", paramType = "query",required = true),
			@ApiImplicitParam(name = "orderNum",value = "排序", paramType = "query")
	})
	public JsonObject addDictionaryItem(@ApiIgnore DictionaryItem dictionaryItem) {
		try {
			dictionaryItemService.addDictionaryItem(dictionaryItem);
		} catch (RuntimeException e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}
		return JsonObject.SUCCESS;
	}
	
	@PutMapping("/item/update")
	@ApiOperation(value = "修改字典项")
	@ModelOperate(name = "修改字典项",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "itemId",value = "字典项Id", paramType = "query",required = true),
			@ApiImplicitParam(name = "itemName",value = "字典项名称", paramType = "query"),
			@ApiImplicitParam(name = "itemCode",value = "字典项编码", paramType = "query"),
			@ApiImplicitParam(name = "itemValue",value = "字典项值", paramType = "query"),
			@ApiImplicitParam(name = "orderNum",value = "排序", paramType = "query")
	})
	public JsonObject updateDictionaryItem(@RequestParam String itemId,@ApiIgnore DictionaryItem dictionaryItem) {
		try {
			// The item id goes to the item service's updateDictionary method, which takes the id
			// and the bound item fields.
			dictionaryItemService.updateDictionary(itemId,dictionaryItem);
		} catch (RuntimeException e) {
			JsonObject jsonObject = new JsonObject(null, -1, e.getMessage());
			return jsonObject;
		}
		
		return JsonObject.SUCCESS;
	}
	
	@DeleteMapping("/item/delete")
	@ApiOperation(value = "删除字典项")
	@ModelOperate(name = "删除字典项", group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "itemIds",value = "字典项Ids", paramType = "query",required = true,allowMultiple = true)
	})
	public JsonObject deleteDictionaryItem(String[] itemIds) {
		// No try/catch here, so a RuntimeException from the delete leaves the handler instead of
		// becoming a code -1 response.
		dictionaryItemService.deleteDictionaryItemByIds(itemIds);
		return JsonObject.SUCCESS;
	}
	
	@PutMapping("/item/state/update")
	@ApiOperation(value = "修改字典项启用状态")
	@ModelOperate(name = "修改字典项启用状态", group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "itemId",value = "字典项Id", paramType = "query",required = true),
			@ApiImplicitParam(name = "state",value = "状态", paramType = "query",required = true)
	})
	public JsonObject updateItemState(@RequestParam String itemId,@RequestParam boolean state) {
		// state is a primitive boolean marked required, so a request without it is rejected by
		// Spring before this call runs. Service errors propagate as in the item delete handler.
		dictionaryItemService.updateItemState(itemId,state);
		return JsonObject.SUCCESS;
	}
	
	@GetMapping("/item/pagelist")
	@ApiOperation(value = "数据字典项列表")
	@ModelOperate(name = "数据字典项列表",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictId",value = "字典Id", paramType = "query"),
			@ApiImplicitParam(name = "dictCode",value = "字典Code", paramType = "query"),
			@ApiImplicitParam(name = "itemName",value = "字典项名称", paramType = "query"),
			@ApiImplicitParam(name = "itemCode",value = "字典项编码", paramType = "query"),
			@ApiImplicitParam(name = "state",value = "字典项状态", paramType = "query")
	})
	public JsonObject listDictionaryItem(String dictId,String dictCode,String itemName,String itemCode,Integer state,@ApiIgnore Page page) {
		// state is an Integer so it can be omitted and reach the service as null; all other
		// filters are also optional.
		List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(dictId,dictCode,itemName,itemCode, state, page);
		return new JsonPageObject(page, list);
	}
	
	@GetMapping("/item/list")
	@ApiOperation(value = "数据字典项下拉数据")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "dictId",value = "字典Id", paramType = "query"),
			@ApiImplicitParam(name = "dictCode",value = "字典Code", paramType = "query")
	})
	public JsonObject listDictionaryItem(String dictId, String dictCode) {
		// Name and code filters are null, state is fixed at 1 and no Page is passed, so only items
		// with state 1 are asked for. The result is wrapped in a plain JsonObject rather than
		// JsonPageObject.
		List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(dictId,dictCode,null, null, 1, null);
		return new JsonObject(list);
	}
	
	@PutMapping("/item/updateOrder")
	@ApiOperation(value = "拖动排序数据字典项")
	@ModelOperate(name = "拖动排序数据字典项",group = "2")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "sourceId",value = "拖动主键", paramType = "query"),
			@ApiImplicitParam(name = "targetId",value = "目标主键", paramType = "query")
	})
	public JsonObject updateOrder(String sourceId,String targetId) {
		// sourceId and targetId are not required, so either may reach the service as null. Any
		// exception the reorder throws propagates.
		dictionaryItemService.updateOrder(sourceId,targetId);
		return JsonObject.SUCCESS;
	}
	
}
