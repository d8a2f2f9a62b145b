/*
 * Listens to Flowable engine entity events and forwards process start, completion and
 * cancellation, and task creation, completion and assignment, to listeners configured per process
 * definition. onEvent filters the event and builds a CustomListenerParam from the process instance
 * or task plus its variables. customNotify then looks up the process definition config by the code
 * carried in those variables. parseListener resolves the listener name of each configured event
 * whose type matches, first as a Spring bean and then as a class name, and each one is notified
 * with the same parameter object.
 */
package com.belvefen.kduck.bpm.application.common.listener;

import com.belvefen.kduck.bpm.application.common.cache.BpmCacheHelper;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.common.listener.custom.impl.NotFundCustomListenerNotify;
import com.belvefen.kduck.bpm.core.listener.BpmEventListener;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefEvent;
import com.belvefen.kduck.utils.SpringBeanUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.flowable.common.engine.api.delegate.event.AbstractFlowableEventListener;
import org.flowable.common.engine.api.delegate.event.FlowableEngineEventType;
import org.flowable.common.engine.api.delegate.event.FlowableEntityEvent;
import org.flowable.common.engine.api.delegate.event.FlowableEvent;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.delegate.event.FlowableProcessStartedEvent;
import org.flowable.engine.impl.persistence.entity.ExecutionEntity;
import org.flowable.task.api.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BpmEntityEventListener extends AbstractFlowableEventListener implements BpmEventListener {

	private static final Logger log = LoggerFactory.getLogger(BpmEntityEventListener.class);

	private final RuntimeService runtimeService;
	private final BpmCacheHelper bpmCacheHelper;

	/**
	 * Both dependencies are injected lazily, so Spring supplies proxies that resolve the real
	 * beans only on first use.
	 */
	public BpmEntityEventListener(@Lazy RuntimeService runtimeService, @Lazy BpmCacheHelper bpmCacheHelper) {
		this.runtimeService = runtimeService;
		this.bpmCacheHelper = bpmCacheHelper;
	}

	@Override
	public final void onEvent(FlowableEvent event) {
		// Only entity events whose type is an engine event type pass; anything else is ignored
		// without error.
		if (isValidEvent(event)) {
			FlowableEngineEventType eventType = (FlowableEngineEventType) event.getType();
			FlowableEntityEvent entityEvent = (FlowableEntityEvent) event;
			Object entity = entityEvent.getEntity();
			CustomListenerParam listenerParam = null;
			switch (eventType) {
				case PROCESS_STARTED ://流程开始
					ExecutionEntity processInstance = (ExecutionEntity) entity;
					FlowableProcessStartedEvent processStartedEvent = (FlowableProcessStartedEvent) entityEvent;
					listenerParam = new CustomListenerParam()
							.valueOf(eventType, processInstance.getProcessInstanceId(), processInstance.getVariables());
					break;
				case PROCESS_COMPLETED :
				case PROCESS_CANCELLED :
					//流程完成/撤销
					processInstance = (ExecutionEntity) entity;
					listenerParam = new CustomListenerParam()
							.valueOf(eventType, processInstance.getProcessInstanceId(), processInstance.getVariables());
					break;
				// Task events read the variables of the task's execution through the runtime
				// service rather than from the task itself.
				case TASK_CREATED :
				case TASK_COMPLETED :
				case TASK_ASSIGNED :
					Task task = (Task) entity;
					Map<String, Object> taskVariables = runtimeService.getVariables(task.getExecutionId());
					listenerParam = new CustomListenerParam().valueOf(eventType, task, taskVariables);
					break;
			}
			// 监听通知
			customNotify(eventType, listenerParam);
		}
	}

	@Override
	public boolean isFailOnException() {
		// Returning true makes Flowable propagate an exception thrown here or by a custom
		// listener, failing the engine operation instead of only logging it.
		return true;
	}

	protected boolean isValidEvent(FlowableEvent event) {
		boolean valid = false;
		if (event instanceof FlowableEntityEvent) {
			if(event.getType() instanceof FlowableEngineEventType) {
				valid = true;
			}
		}
		return valid;
	}

	private void customNotify(FlowableEngineEventType eventType, CustomListenerParam listenerParam) {
		// With no config code in the variables there is no process definition config to consult,
		// so nothing is notified.
		if(listenerParam == null || StringUtils.isEmpty(listenerParam.getProcessDefConfigCode())){
			return;
		}
		log.info("监听参数: {}", listenerParam);
		// 通知
		BpmProcDefConfig procDefConfig = bpmCacheHelper.getProcDefConfig(listenerParam.getProcessDefConfigCode());
		List<BpmProcDefEvent> events = procDefConfig.getEvents();
		if(!CollectionUtils.isEmpty(events)){
			// Matching compares the configured type with the enum constant name ignoring case, so
			// a configured "task_created" fires on TASK_CREATED; events without a listener name
			// are skipped, and each match resolves its listener anew.
			events.stream().
					filter((event) -> StringUtils.isNotEmpty(event.getEventListener()) && event.getEventType().equalsIgnoreCase(eventType.toString())).
					forEach(event -> parseListener(event.getEventListener()).listenerNotify(listenerParam));
		}}

	private CustomListenerNotify parseListener(String eventListener) {
		CustomListenerNotify notify = null;
		try {
			// The name is tried as a bean name first; a lookup that throws is swallowed so the
			// class-name attempt can follow.
			notify = (CustomListenerNotify)SpringBeanUtils.getBean(eventListener);
		}catch (Exception e){
		}
		if(notify == null){
			try {
				// Reflection needs a fully qualified class name with an accessible no-argument
				// constructor; any failure leaves notify null.
				notify = (CustomListenerNotify) Class.forName(eventListener).newInstance();//一定要指定完全限定名
			}catch (Exception e){
			}
		}
		if(notify == null){
			// When neither lookup works, the fallback notifier is returned so the stream continues
			// and only an error is logged.
			notify = new NotFundCustomListenerNotify();
			log.error(String.format("监听器[%s]不存在", eventListener));
		}
		return notify;
	}
}
