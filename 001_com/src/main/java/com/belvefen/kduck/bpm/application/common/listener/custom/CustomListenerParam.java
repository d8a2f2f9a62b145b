/*
 * Carries the data handed to custom BPM listeners: the event type, the process instance, optional
 * task details and the process variables. The valueOf overloads chain from task to process
 * instance to the base form, each filling its own fields and returning the same object. The base
 * form pulls the business key and config code out of the variables.
 */
package com.belvefen.kduck.bpm.application.common.listener.custom;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.flowable.common.engine.api.delegate.event.FlowableEngineEventType;
import org.flowable.identitylink.api.IdentityLinkInfo;
import org.flowable.task.api.Task;
import org.springframework.util.CollectionUtils;

@ToString
public class CustomListenerParam {

	FlowableEngineEventType eventType;
	@Setter
	private String processDefConfigCode;
	@Setter
	@Getter
	private String businessKey;
	@Setter
	@Getter
	private String processInstanceId;
	@Setter
	@Getter
	private String taskDefKey;
	@Setter
	@Getter
	private String taskId;
	@Setter
	@Getter
	private String taskAssign;
	@Setter
	@Getter
	private List<? extends IdentityLinkInfo> identityLinks;
	@Setter
	@Getter
	private Map<String, Object> variables;

	/**
	 * With a null or empty map, neither the business key, the config code nor the variables field
	 * is set, so the listener caller finds no config code. Otherwise {businessKey="B1",
	 * processDefConfigCode="C1", amount=5} yields businessKey B1, code C1 and variables
	 * {amount=5}. A non-String value under either key throws ClassCastException.
	 */
	public CustomListenerParam valueOf(FlowableEngineEventType eventType, Map<String, Object> variables) {
		this.eventType = eventType;
		if (!CollectionUtils.isEmpty(variables)) {
			this.businessKey = (String) getAndRemove(variables, "businessKey");
			this.processDefConfigCode = (String) getAndRemove(variables, "processDefConfigCode");
			this.variables = variables;
		}
		return this;
	}

	public CustomListenerParam valueOf(FlowableEngineEventType eventType, String processInstanceId, Map<String, Object> variables) {
		this.processInstanceId = processInstanceId;
		return valueOf(eventType, variables);
	}

	/**
	 * Task fields are set before delegating, and the process instance id is taken from the task.
	 */
	public CustomListenerParam valueOf(FlowableEngineEventType eventType, Task task, Map<String, Object> variables) {
		this.taskDefKey = task.getTaskDefinitionKey();
		this.taskId = task.getId();
		this.taskAssign = task.getAssignee();
		this.identityLinks = task.getIdentityLinks();
		return valueOf(eventType, task.getProcessInstanceId(), variables);
	}

	/**
	 * Removes the key from the map it is given, so the caller's map loses it and must be mutable;
	 * a missing key returns null.
	 */
	private Object getAndRemove(Map<String, Object> variables, String key){
		Object v = variables.get(key);
		variables.remove(key);
		return v;
	}

	public FlowableEngineEventType getEventType() {
		return this.eventType;
	}

	public String getProcessDefConfigCode() {
		return this.processDefConfigCode;
	}

	public void setEventType(FlowableEngineEventType eventType) {
		this.eventType = eventType;
	}

	public void setProcessDefConfigCode(String processDefConfigCode) {
		this.processDefConfigCode = processDefConfigCode;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskAssign(String taskAssign) {
		this.taskAssign = taskAssign;
	}

	public void setIdentityLinks(List<? extends IdentityLinkInfo> identityLinks) {
		this.identityLinks = identityLinks;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
}
