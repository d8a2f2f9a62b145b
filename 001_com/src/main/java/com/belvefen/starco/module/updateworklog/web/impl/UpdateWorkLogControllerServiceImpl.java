/*
 * Implements the log controller's operations by copying the filter values into an
 * UpdateWorkLogCondition and calling UpdateWorkLogService. For listing, each returned
 * UpdateWorkLog becomes a ListUpdateWorkLogResponse: its properties are copied, the two time
 * fields are rendered as "yyyy-MM-dd HH:mm" text, and the shift-change type code is replaced by
 * its dictionary name. Export passes the condition, request and response straight to the service.
 */
package com.belvefen.starco.module.updateworklog.web.impl;

import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.updateworklog.query.UpdateWorkLogCondition;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLog;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;
import com.belvefen.starco.module.updateworklog.web.UpdateWorkLogControllerProxy;
import com.belvefen.starco.module.updateworklog.web.json.pack1.ListUpdateWorkLogResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateWorkLogControllerServiceImpl implements UpdateWorkLogControllerProxy {

	@Autowired
	private UpdateWorkLogService updateWorkLogService;


	@Autowired
	private DictionaryItemService dictionaryItemService;

	@Override
	public List<ListUpdateWorkLogResponse> listUpdateWorkLog(String queryUserName, String queryUserCode, String queryUpdateWorkType, Date queryStartUpdateTime, Date queryEndUpdateTIme,String queryOrgId, Page page) throws JsonException {

		//yyyy-MM-dd HH:mm 时间类型；SimpleDateFormat 非线程安全，每次调用新建
		SimpleDateFormat hm=new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Both methods fill the condition with the same six fields. Keep them in step so the
		// export matches what the list shows.
		UpdateWorkLogCondition condition = new UpdateWorkLogCondition();
		condition.setQueryEndUpdateTIme(queryEndUpdateTIme);
		condition.setQueryStartUpdateTime(queryStartUpdateTime);
		condition.setQueryOrgId(queryOrgId);
		condition.setQueryUpdateWorkType(queryUpdateWorkType);
		condition.setQueryUserName(queryUserName);
		condition.setQueryUserCode(queryUserCode);
		//操作日志查询
		List<UpdateWorkLog> list = updateWorkLogService.listUpdateWorkLog(condition,page);

		//查询调班类型字典项
		List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null,"updateWorkType",null,null,1,null);
		//转换为响应对象
		List<ListUpdateWorkLogResponse> reponseList = list.stream().map(info ->{
			ListUpdateWorkLogResponse response = new ListUpdateWorkLogResponse();
			// copyProperties fills the response's same-named properties from the log entity. The
			// two time fields are set explicitly right after, so whatever it copied for them does
			// not survive.
			BeanUtils.copyProperties(info,response);
			// SimpleDateFormat.format throws on a null Date, so each row must carry both an update
			// time and a shift-change date.
			response.setUpdateTime(hm.format(info.getUpdateTime()));
			// 有换班时间则取换班时间，否则取调班时间
			response.setUpdateWorkDate(hm.format(info.getUpdateWorkDate()));
			// A non-empty swapTime is used as is, without reformatting, and overrides the
			// formatted date. A null or empty swapTime keeps the formatted one.
			if(StringUtils.isNotEmpty(info.getSwapTime())){
				response.setUpdateWorkDate(info.getSwapTime() );
			}
			//字典转换
				if(StringUtils.isNotEmpty(response.getUpdateWorkType())){
					// itemList is fetched once per call and searched linearly for each row. The
					// first item whose code equals the raw type wins. If nothing matches, the raw
					// code stays in the field, so a code missing from the dictionary is returned
					// unchanged.
					DictionaryItem dictionaryItem = itemList.stream().filter(item -> item.getItemCode().equals(response.getUpdateWorkType())).findFirst().orElse(null);
					if(dictionaryItem!=null){
					response.setUpdateWorkType(dictionaryItem.getItemName());
					}
				}
			return response;
			}).collect(Collectors.toList());

		return reponseList;
	}

	@Override
	public void export(String queryUserName, String queryUserCode, String queryUpdateWorkType, Date queryStartUpdateTime, Date queryEndUpdateTIme, String queryOrgId, HttpServletRequest request, HttpServletResponse response) throws JsonException {
		UpdateWorkLogCondition condition = new UpdateWorkLogCondition();
		condition.setQueryEndUpdateTIme(queryEndUpdateTIme);
		condition.setQueryStartUpdateTime(queryStartUpdateTime);
		condition.setQueryOrgId(queryOrgId);
		condition.setQueryUserCode(queryUserCode);
		condition.setQueryUpdateWorkType(queryUpdateWorkType);
		condition.setQueryUserName(queryUserName);
		// No Page is involved here. The service gets the whole condition plus the request and
		// response, and nothing is returned to the controller.
		updateWorkLogService.export(condition,request, response);
	}
}
