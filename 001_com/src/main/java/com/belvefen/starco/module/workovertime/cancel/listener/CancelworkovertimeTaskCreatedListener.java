/*
 * Sends a card message to the people responsible for each newly created task in the overtime
 * cancellation process. The submitApply task is skipped when the process configuration
 * auto-completes the first task. Recipients are the direct assignee or, when there is none, the
 * distinct user ids from the task's identity links. The message carries the business and task ids,
 * a route chosen by task key, and applicant details copied from the process variables.
 */
package com.belvefen.starco.module.workovertime.cancel.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component("cancelworkovertimeTaskCreatedListener")
public class CancelworkovertimeTaskCreatedListener implements CustomListenerNotify {
    private static final String TASK_DEF_KEY_SUBMITAPPLY = "submitApply";
    private static final String TASK_DEF_KEY_GCS = "gcsApproval";
    private final BpmDefConfigDomainService defConfigDomainService;

    private final MessageSenderFactoryBean messageSenderFactory;

    public CancelworkovertimeTaskCreatedListener(BpmDefConfigDomainService defConfigDomainService, MessageSenderFactoryBean messageSenderFactory) {
        this.defConfigDomainService = defConfigDomainService;
        this.messageSenderFactory = messageSenderFactory;
    }

    @Override
    public void listenerNotify(CustomListenerParam param) {
        // Configuration is fetched on every call by the configuration code carried in the event.
        BpmProcDefConfig config = defConfigDomainService.getProcDefConfig(param.getProcessDefConfigCode());

        // An auto-completed first task produces no creation message; otherwise submitApply is
        // handled like any other task.
        if(config.getAutoCompleteFirstTask() && TASK_DEF_KEY_SUBMITAPPLY.equals(param.getTaskDefKey())){
            return;
        }
        String [] assigns = null;
        // A direct assignee takes precedence; identity links are consulted only when it is empty.
        if (StringUtils.isNotEmpty(param.getTaskAssign())) {
            assigns = new String[]{param.getTaskAssign()};
        } else if (!CollectionUtils.isEmpty(param.getIdentityLinks())) {
            // Links for users A, B and A yield the recipients A and B.
            assigns = param.getIdentityLinks().stream().map(var -> var.getUserId()).distinct().collect(Collectors.toList()).toArray(new String[0]);
        }

        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("dingtalkSendWay", "card");
        paramMap.put("businessId",param.getBusinessKey());
        paramMap.put("taksId",param.getTaskId());
        // gcsApproval gets the first-approval route; every other task key gets the manager route.
        if(param.getTaskDefKey().equals(TASK_DEF_KEY_GCS)){
            paramMap.put("route","leaveOffOverTimeFirstApproval");
        }else{
            paramMap.put("route","leaveOffOverTimeManagerApproval");
        }
        // String.valueOf renders any missing variable as the text "null" in the message.
        paramMap.put("applyUserName",String.valueOf(param.getVariables().get("applyUserName")));
        paramMap.put("applyUserWorkshopId",String.valueOf(param.getVariables().get("applyUserWorkshopId")));
        paramMap.put("applyUserWorkshopName",String.valueOf(param.getVariables().get("applyUserWorkshopName")));
        paramMap.put("singleNumber",String.valueOf(param.getVariables().get("singleNumber")));
        messageSenderFactory.sendMessage("CANCEL_WORK_OVER_TASK_CREATED",assigns,paramMap,false);
    }
}
