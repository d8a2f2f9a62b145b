/*
 * Serves the cancel-leave (销假) endpoints by combining the cancel-leave, work-leave, user,
 * organization and position services. preAdd and get build read-only views, and list returns
 * records of the logged-in user only. add and update save a record, and when the audit state is 1
 * they start a "cancelleave" BPM process instance with variables built from the current user, the
 * organization and its workshop managers. inspectRule runs the limit filter chain over the
 * original leave's days while those days are registered as ignored leave in a thread-local. It
 * then reduces the over-limit results to caution and warning lists with no repeated messages.
 */
package com.belvefen.starco.module.cancelleave.web.impl;

import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.position.service.BenchmarkPosition;
import com.belvefen.kduck.module.position.service.BenchmarkPositionService;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.bpm.constant.BenchmarkPositionCode;
import com.belvefen.starco.module.bpm.constant.SubmitType;
import com.belvefen.starco.module.bpm.service.PositionExpandService;
import com.belvefen.starco.module.cancelleave.query.CancelLeaveCondition;
import com.belvefen.starco.module.cancelleave.service.CancelLeave;
import com.belvefen.starco.module.cancelleave.service.CancelLeaveService;
import com.belvefen.starco.module.cancelleave.web.CancelLeaveControllerProxy;
import com.belvefen.starco.module.cancelleave.web.json.pack1.PreAddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack2.AddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack3.UpdateResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack4.GetResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack5.ListResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack6.RemoveResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack7.CautionListData;
import com.belvefen.starco.module.cancelleave.web.json.pack7.InspectRuleResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack7.WarningListData;
import com.belvefen.starco.module.cancelleave.web.model.AddModel;
import com.belvefen.starco.module.cancelleave.web.model.UpdateModel;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;
import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendarThreadLocal;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkType;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkerDateIgnore;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 销假Proxy实现.
 *
 */
@Service
public class CancelLeaveControllerProxyImpl implements CancelLeaveControllerProxy {

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private UserService userService;

	/**
	 * Resolves a user's position within an organization and lists the user ids that hold a
	 * benchmark position code in an organization.
	 */
	@Autowired
	private PositionExpandService positionExpandService;

	@Autowired
	private BenchmarkPositionService benchmarkPositionService;

	@Autowired
	private WorkLeaveService workLeaveService;

	@Autowired
	private CancelLeaveService cancelLeaveService;

	@Autowired
	private BpmApplicationService bpmApplicationService;

	/**
	 * Used only by inspectRule, which must pair each call with the WorkerCalendarThreadLocal set
	 * and remove around it.
	 */
	@Autowired
	private LimitFilterChain limitFilterChain;

	// PreAdd
	@Override
	public PreAddResponse preAdd(String leaveNumber, String currentOrgId) throws JsonException {
		PreAddResponse response = new PreAddResponse();
		// An existing cancellation for the same leave number is reported with its id, so the
		// client can open that record instead of creating a second one.
		CancelLeave cancelLeave = cancelLeaveService.getByLeaveNumber(leaveNumber);
		if(cancelLeave != null) {
			response.setIsHasCancel(true);
			response.setCancelId(cancelLeave.getCancelId());
		} else {
			response.setIsHasCancel(false);
		}
		// 原假单信息
		WorkLeave workLeave = workLeaveService.getByNumber(leaveNumber);
		// The cancellation period and hours start as the whole original leave, copied from the
		// work-leave record found by the same number.
		response.setCancelStartTime(workLeave.getLeaveStartTime());
		response.setCancelEndTime(workLeave.getLeaveEndTime());
		response.setCancelHours(workLeave.getLeaveHours());
		// The applicant shown is the logged-in user, and the organization name comes from the
		// currentOrgId argument, not from the leave record.
		User user = userService.getUser(UserHolder.getUserId());
		Organization organization = organizationService.getOrganization(currentOrgId);
		response.setUserName(user.getUserName());
		response.setUserCode(user.getUserCode());
		response.setOrgName(organization.getOrgName());
		// 申请人
		Position position = positionExpandService.getPositionByUserId(UserHolder.getUserId(), currentOrgId);
		// When the user has no position in that organization, post name, current post and role
		// code all stay unset in the response.
		if (position != null) {
			response.setPostName(position.getPositionName());
			BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
			response.setCurrentPost(benchmarkPosition.getBenchmarkPositionType());
			String positionCode = benchmarkPosition.getBenchmarkPositionType();
			// Only machinist and foreman benchmark types get the LEAVE_ONE_AUDITOR role code; for
			// any other type the role code stays unset.
			if (BenchmarkPositionCode.machinist.name().equals(positionCode)
					|| BenchmarkPositionCode.foreman.name().equals(positionCode)) {
				response.setRoleCode(BenchmarkPositionCode.LEAVE_ONE_AUDITOR.name());
			}
		}
		return response;
	}

	// Add
	@Override
	public AddResponse add(AddModel addModel) throws JsonException {
		CancelLeave cancelLeave = new CancelLeave();
		User user = UserHolder.getUser();
		// Properties with matching names are copied first, and the applicant fields set below then
		// overwrite any copied values with the logged-in user and the model's current org id.
		BeanUtils.copyProperties(addModel, cancelLeave);
		cancelLeave.setApplyOrgId(addModel.getCurrentOrgId());
		cancelLeave.setApplyUserCode(user.getUserCode());
		cancelLeave.setApplyUserId(user.getUserId());
		cancelLeave.setApplyUserName(user.getUserName());
		// The apply time is stamped only on submit (state 1), before saving, because the process
		// variables below read it through getApplyTime().getTime().
		if (1 == addModel.getAuditState()) {
			cancelLeave.setApplyTime(new Date());
		}
		// The record is stored before the process starts, and the process is then keyed by the
		// cancel id read from this same object.
		cancelLeaveService.addCancelLeave(cancelLeave);

		// 如果是提交状态，则启动流程引擎
		if (1 == addModel.getAuditState()) {
			Map<String, Object> variables = new ValueMap();
			//用于下拉审批人的条件
			String submitType = null;
			// The approver branch depends on the applicant's post. For example, "foreman" or
			// "machinist" gives the MECHANIC value, while any other post, including null, gives
			// ENGINEER.
			if (BenchmarkPositionCode.machinist.name().equals(addModel.getCurrentApplyPost())
					|| BenchmarkPositionCode.foreman.name().equals(addModel.getCurrentApplyPost())) {
				submitType = SubmitType.MECHANIC.getValue().toString();
			} else {
				submitType = SubmitType.ENGINEER.getValue().toString();
			}
			//该所属组织的车间经理岗位人员
			List<String> workshopManagerList = positionExpandService.listPositionUserIds(addModel.getCurrentOrgId(), BenchmarkPositionCode.manager.name());
			// With no workshop manager in the applying organization, the method throws here. At
			// that point addCancelLeave has already run.
			if (CollectionUtils.isEmpty(workshopManagerList)) {
				throw new RuntimeException("车间经理岗位人员不存在，无法启动审批流程");
			}
			Organization organization = organizationService.getOrganization(addModel.getCurrentOrgId());
			//工号，申请人
			variables.put("workshopManagerList", workshopManagerList);
			variables.put("applyUserId", UserHolder.getUserId());
			variables.put("engineerUserId", cancelLeave.getAuditUserId());
			variables.put("singleNumber", cancelLeave.getCancelNumber());
			variables.put("applyUserWorkshopName", organization.getOrgName());
			variables.put("applyUserName", UserHolder.getUserName());
			variables.put("applyUserNo", UserHolder.getUser().getUserCode());
			variables.put("applyTime", cancelLeave.getApplyTime().getTime());
			variables.put("submitType", submitType);
			variables.put("approvalOrgId", cancelLeave.getApplyOrgId());
			variables.put("todoName", "销假申请流程");
			variables.put("processDefConfigCode", "cancelleave");
			// The config code matches the processDefConfigCode variable, and the cancel id serves
			// as the business key that links the instance to this record.
			bpmApplicationService.startProcessInstanceByConfigCode("cancelleave", cancelLeave.getCancelId(), variables,
					ParamMap.create().toMap());
		}
		return null;
	}

	// Update
	@Override
	public UpdateResponse update(UpdateModel updateModel) throws JsonException {
		CancelLeave cancelLeave = new CancelLeave();
		// The entity is built only from the update model, so any field the model lacks stays at
		// the fresh object's default when passed to updateCancelLeave.
		BeanUtils.copyProperties(updateModel, cancelLeave);
		if (1 == updateModel.getAuditState()) {
			cancelLeave.setApplyTime(new Date());
		}
		cancelLeaveService.updateCancelLeave(cancelLeave);
		// 如果是提交状态，则启动流程引擎
		if (1 == updateModel.getAuditState()) {
			// The record is reloaded after the update, so the org id, number, audit user and apply
			// time used below come from the stored row rather than from the partial model.
			cancelLeave = cancelLeaveService.getCancelLeave(updateModel.getCancelId());
			Map<String, Object> variables = new ValueMap();
			//用于下拉审批人的条件
			String submitType = null;
			if (BenchmarkPositionCode.machinist.name().equals(updateModel.getCurrentApplyPost())
					|| BenchmarkPositionCode.foreman.name().equals(updateModel.getCurrentApplyPost())) {
				submitType = SubmitType.MECHANIC.getValue().toString();
			} else {
				submitType = SubmitType.ENGINEER.getValue().toString();
			}
			//该所属组织的车间经理岗位人员
			List<String> workshopManagerList = positionExpandService.listPositionUserIds(cancelLeave.getApplyOrgId(), BenchmarkPositionCode.manager.name());
			if (CollectionUtils.isEmpty(workshopManagerList)) {
				throw new RuntimeException("车间经理岗位人员不存在，无法启动审批流程");
			}
			Organization organization = organizationService.getOrganization(cancelLeave.getApplyOrgId());
			//工号，申请人
			variables.put("workshopManagerList", workshopManagerList);
			// The applicant variables still come from the current UserHolder user, not from the
			// stored applyUserId.
			variables.put("applyUserId", UserHolder.getUserId());
			variables.put("engineerUserId", cancelLeave.getAuditUserId());
			variables.put("singleNumber", cancelLeave.getCancelNumber());
			variables.put("applyUserWorkshopName", organization.getOrgName());
			variables.put("applyUserName", UserHolder.getUserName());
			variables.put("applyUserNo", UserHolder.getUser().getUserCode());
			variables.put("applyTime", cancelLeave.getApplyTime().getTime());
			variables.put("submitType", submitType);
			variables.put("approvalOrgId", cancelLeave.getApplyOrgId());
			variables.put("todoName", "销假申请流程");
			variables.put("processDefConfigCode", "cancelleave");
			bpmApplicationService.startProcessInstanceByConfigCode("cancelleave", cancelLeave.getCancelId(), variables,
					ParamMap.create().toMap());
		}
		return null;
	}

	// Get
	@Override
	public GetResponse get(String cancelId) throws JsonException {
		CancelLeave cancelLeave = cancelLeaveService.getCancelLeave(cancelId);
		GetResponse response = new GetResponse();
		// Fields are copied by name from the entity. The org name, post and auditor details below
		// are then added from other services.
		BeanUtils.copyProperties(cancelLeave, response);
		Organization organization = organizationService.getOrganization(cancelLeave.getApplyOrgId());
		response.setOrgName(organization.getOrgName());
		// 设置岗位名称
		Position position = positionExpandService.getPositionByUserId(cancelLeave.getApplyUserId(),
				cancelLeave.getApplyOrgId());
		// The position is resolved for the original applicant in the applying organization, not
		// for the user viewing the record.
		if (position != null) {
			response.setPostName(position.getPositionName());
			BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
			response.setCurrentPost(benchmarkPosition.getBenchmarkPositionType());
		}
		// 设置审核人
		if (StringUtils.isNotEmpty(cancelLeave.getAuditUserId())) {
			User auditUser = userService.getUser(cancelLeave.getAuditUserId());
			response.setAuditUserName(auditUser.getUserName());
			// The auditor's position is requested without an organization, and only its org id is
			// returned, and only when a position is found.
			Position auditPosition = positionExpandService.getPositionByUserId(cancelLeave.getAuditUserId(), null);
			if(auditPosition != null) {
				response.setAuditUserOrgId(auditPosition.getOrgId());
			}
		}
		return response;
	}

	// List
	@Override
	public List<ListResponse> list(String cancelNumber, Date cancelStartTimeStart, Date cancelStartTimeEnd,
			Integer auditState, Page page) throws JsonException {
		CancelLeaveCondition condition = new CancelLeaveCondition();
		// The query is always limited to the logged-in applicant. The optional filters and the
		// page are passed on unchanged.
		condition.setApplyUserId(UserHolder.getUserId());
		condition.setAuditState(auditState);
		condition.setCancelNumber(cancelNumber);
		condition.setCancelStartTimeStart(cancelStartTimeStart);
		condition.setCancelStartTimeEnd(cancelStartTimeEnd);
		List<CancelLeave> cancelLeaves = cancelLeaveService.listCancelLeave(condition, page);
		return cancelLeaves.stream()
				.map(cancelLeave -> {
					ListResponse response = new ListResponse();
					BeanUtils.copyProperties(cancelLeave, response);
					return response;
				}).collect(Collectors.toList());
	}

	// InspectRule
	@Override
	public InspectRuleResponse inspectRule(String leaveNumber) throws JsonException {
		WorkLeave workLeave = workLeaveService.getByNumber(leaveNumber);
		// The original leave span is marked as an ignored LEAVE period for the current thread, so
		// the inspection below runs with that span treated as ignored.
		WorkerDateIgnore workerDateIgnore = new WorkerDateIgnore();
		//起止时间跟workLeave一致即可
		workerDateIgnore.setStartDate(workLeave.getLeaveStartTime());
		workerDateIgnore.setEndDate(workLeave.getLeaveEndTime());
		workerDateIgnore.setWorkType(WorkType.LEAVE);
		WorkerCalendarThreadLocal.setIgnoreDay(workerDateIgnore);
		
		Date leaveStartTime = workLeave.getLeaveStartTime();
		List<LimitComputeResult> inspectList;
		try {
			// Both ends are truncated to the start of their day by getDayMinDate. A leave ending
			// mid-afternoon is therefore inspected up to that day's start.
			inspectList = limitFilterChain.inspect(workLeave.getApplyUserId(),
					DateUtils.getDayMinDate(leaveStartTime), DateUtils.getDayMinDate(workLeave.getLeaveEndTime()));
		} finally {
			// Removing in finally clears the thread-local even when inspect throws, so a reused
			// thread does not carry the ignored period into a later request.
			WorkerCalendarThreadLocal.remove();
		}
		// Both lists start empty, so a level with no over-limit results is returned as an empty
		// list rather than null.
		InspectRuleResponse result = new InspectRuleResponse(new ArrayList<>(), new ArrayList<>());
		// Only results with getOverLimit() true are kept, grouped by their rule's level. Only the
		// CAUTION and WARNING groups are read below, so any other level is left out.
		Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspectList.stream()
				.filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
		List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);
		if (cautionLimitComputeResults != null) {
			List<CautionListData> cautionList = new ArrayList<>();
			// Entries are made unique by limit message, and the first result with a given message
			// supplies the rule code and name. For example, results with messages A, B, A yield
			// two entries, A from the first result and then B.
			cautionLimitComputeResults.forEach(item -> {
				CautionListData cautionListData = cautionList.stream()
						.filter(caution -> caution.getLimitMessage().equals(item.getLimitMessage())).findFirst()
						.orElse(null);
				if (cautionListData == null) {
					CautionListData data = new CautionListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					cautionList.add(data);
				}
			});
			result.setCautionList(cautionList);
		}
		List<LimitComputeResult> warningLimitComputeResults = map.get(LimitRule.LimitLevel.WARNING);
		if (warningLimitComputeResults != null) {
			List<WarningListData> warningList = new ArrayList<>();
			// The warning list is built the same way as the caution list, keeping one entry per
			// distinct message in first-seen order.
			warningLimitComputeResults.forEach(item -> {
				WarningListData warningListData = warningList.stream()
						.filter(warning -> item.getLimitMessage().equals(warning.getLimitMessage())).findFirst()
						.orElse(null);
				if (warningListData == null) {
					WarningListData data = new WarningListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					warningList.add(data);
				}
			});
			result.setWarningList(warningList);
		}
		return result;
	}

	// Remove
	@Override
	public RemoveResponse remove(String cancelId) throws JsonException {
		// Deletion is handed entirely to the service by cancel id. No process instance is touched
		// here, and no response body is built.
		cancelLeaveService.deleteCancelLeave(cancelId);
		return null;
	}
}
