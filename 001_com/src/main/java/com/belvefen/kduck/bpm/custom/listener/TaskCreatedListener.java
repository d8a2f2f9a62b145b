/*
 * Sends a WORK_OVER_TASK_CREATED message to the users a newly created task waits on.
 * listenerNotify loads the process definition config by its code and skips the submitApply task
 * when that config auto-completes the first task. It then takes recipients from the task assignee,
 * or else from the distinct user ids of its identity links. Finally it builds a string parameter
 * map from the task and its process variables and passes it to the message sender factory.
 */
package com.belvefen.kduck.bpm.custom.listener;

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

@Component("customTaskCreatedListener")
public class TaskCreatedListener implements CustomListenerNotify {
    //定义任务key
    private static final String TASK_DEF_KEY_SUBMITAPPLY = "submitApply";
    //定义任务key
    private static final String TASK_DEF_KEY_GCS = "gcsApproval";

    private final BpmDefConfigDomainService defConfigDomainService;
    private final MessageSenderFactoryBean messageSenderFactory;

    public TaskCreatedListener(BpmDefConfigDomainService defConfigDomainService, MessageSenderFactoryBean messageSenderFactory) {
        this.defConfigDomainService = defConfigDomainService;
        this.messageSenderFactory = messageSenderFactory;
    }

    @Override
    public void listenerNotify(CustomListenerParam param) {
        BpmProcDefConfig config = defConfigDomainService.getProcDefConfig(param.getProcessDefConfigCode());
        // 自动完成的首个提交任务不发送消息
        if (config.getAutoCompleteFirstTask() && TASK_DEF_KEY_SUBMITAPPLY.equals(param.getTaskDefKey())) {
            // Only submitApply is skipped, and only when the config's autoCompleteFirstTask flag
            // is set; any other task key, or submitApply with the flag cleared, still sends a
            // message.
            return;
        }
        //获取当前任务待办人
        String[] assigns = null;
        // A direct assignee wins and the identity links are read only when there is none; when
        // both are absent, assigns is still null when it reaches sendMessage.
        if (StringUtils.isNotEmpty(param.getTaskAssign())) {
            assigns = new String[]{param.getTaskAssign()};
        } else if (!CollectionUtils.isEmpty(param.getIdentityLinks())) {
            // distinct() collapses a user who appears in several identity links, so that user gets
            // one message instead of one per link.
            assigns = param.getIdentityLinks().stream().map(identityLink -> identityLink.getUserId()).distinct()
                    .collect(Collectors.toList()).toArray(new String[]{});
        }

        //消息参数
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("dingtalkSendWay", "card");//卡片方式发送
        paramMap.put("businessId", param.getBusinessKey());//业务的id
        paramMap.put("taksId", param.getTaskId());//任务id
        // Only the gcsApproval key routes to engineerApproval; every other key, submitApply
        // included, routes to bossApproval.
        if (param.getTaskDefKey().equals("gcsApproval")) {
            //工程审批
            paramMap.put("route", "engineerApproval");
        } else {
            //老板审批
            paramMap.put("route", "bossApproval");
        }

        //加班的业务id
        paramMap.put("workOvertimeId", param.getBusinessKey());
        //申请人相关信息
        paramMap.put("applyUserName", String.valueOf(param.getVariables().get("applyUserName")));
        // String.valueOf turns a process variable missing from the map into the text "null" rather
        // than a null value, so the message receives that text.
        paramMap.put("applyUserWorkshopId", String.valueOf(param.getVariables().get("applyUserWorkshopId")));
        paramMap.put("applyUserWorkshopName", String.valueOf(param.getVariables().get("applyUserWorkshopName")));
        paramMap.put("singleNumber", String.valueOf(param.getVariables().get("singleNumber")));
        messageSenderFactory.sendMessage("WORK_OVER_TASK_CREATED", assigns, paramMap, false);
    }
}
