package com.belvefen.starco.module.workleave.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workleave.web.json.pack1.PerAddResponse;
import com.belvefen.starco.module.workleave.web.json.pack10.IsSubmitResponse;
import com.belvefen.starco.module.workleave.web.json.pack2.AddResponse;
import com.belvefen.starco.module.workleave.web.json.pack3.UpdateResponse;
import com.belvefen.starco.module.workleave.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workleave.web.json.pack5.GetResponse;
import com.belvefen.starco.module.workleave.web.json.pack6.ListResponse;
import com.belvefen.starco.module.workleave.web.json.pack7.GetLeaveEndTimeResponse;
import com.belvefen.starco.module.workleave.web.json.pack8.GetLeaveHoursResponse;
import com.belvefen.starco.module.workleave.web.json.pack9.IsConformRuleResponse;
import com.belvefen.starco.module.workleave.web.model.AddModel;
import com.belvefen.starco.module.workleave.web.model.UpdateModel;

import java.util.Date;
import java.util.List;

/**
 * Contract behind the leave endpoints. Implementations report business failures by throwing
 * JsonException. The controller copies that exception's data, code and message into the response
 * body, so a client gets a normal reply rather than an error status. Any other exception is not
 * caught by the controller. For list, the controller renders the Page passed in afterwards, so
 * paging details set on it here reach the client. Nullable arguments may arrive as null.
 */
public interface WorkLeaveControllerProxy {

	/**
	 * 01-预新增接口
	 * @param currentOrgId
	 * @return
	 */
	public PerAddResponse perAdd(String currentOrgId)throws JsonException;

	/**
	 * 02-新增请假
	 * @param addModel
	 * @return
	 */
	public AddResponse add(AddModel addModel)throws JsonException;

	/**
	 * 03-修改请假
	 * @param updateModel
	 * @return
	 */
	public UpdateResponse update(UpdateModel updateModel)throws JsonException;

	/**
	 * 04-删除请假
	 * @param workLeaveId
	 * @return
	 */
	public RemoveResponse remove(String workLeaveId)throws JsonException;

	/**
	 * 05-查看请假
	 * @param workLeaveId
	 * @return
	 */
	public GetResponse get(String workLeaveId)throws JsonException;

	/**
	 * 06-请假列表
	 * @param leaveNumber
	 * @param leaveType
	 * @param auditState
	 * @param projectNumber
	 * @param page
	 * @return
	 */
	public List<ListResponse> list(String leaveNumber, String leaveType, Integer auditState, String projectNumber, Page page)throws JsonException;

	/**
	 * 07-获取请假结束时间
	 * @param leaveStartTime
	 * @param leaveHours
	 * @return
	 */
	public GetLeaveEndTimeResponse getLeaveEndTime(Date leaveStartTime, Double leaveHours)throws JsonException;

	/**
	 * 12-获得指定月份的假量
	 * @param leaveStartTime
	 * @return
	 */
	public GetLeaveHoursResponse getLeaveHours(Date leaveStartTime)throws JsonException;

	/**
	 * 11-判断请假时长是否符合规则
	 * @param leaveStartTime
	 * @param leaveHours
	 * @return
	 */
	public IsConformRuleResponse isConformRule(Date leaveStartTime, Double leaveHours)throws JsonException;

	/**
	 * 13-是否可以提交请假
	 * @param leaveId
	 * @return
	 */
	public IsSubmitResponse isSubmit(String leaveId)throws JsonException;

}
