/*
 * Runs after a workleave approval task is completed and, on a rejection, notifies the people
 * involved. Completions of the submit step and approvals send nothing. On a rejection, the
 * submitter taken from the last history task gets WORK_LEAVE_REJECT_APPLY. Other recipients chosen
 * by the rejecting step get WORK_LEAVE_REJECT_APPROVAL, after the submitter and duplicates are
 * removed.
 */
package com.belvefen.starco.module.workleave.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.starco.module.bpm.constant.BpmProcedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component("workleaveNextCompleted")
public class WorkLeaveNextListener implements CustomListenerNotify {

    private static final Logger log = LoggerFactory.getLogger(WorkLeaveNextListener.class);

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;
    @Autowired
    private BpmApplicationService bpmApplicationService;
    @Override
    public void listenerNotify(CustomListenerParam param) {
        Map<String, Object> variables = param.getVariables();
        // String.valueOf keeps absent variables as the text "null", so these ids may read "null"
        // rather than being null.
        String singleNumber = String.valueOf(variables.get("singleNumber"));
        String applyUserId = String.valueOf(variables.get("applyUserId"));
        String applyUserName = String.valueOf(variables.get("applyUserName"));
        String engineerUserId = String.valueOf(variables.get("engineerUserId"));
        String bpmProcessId = param.getTaskDefKey().toString();
        String businessKey = param.getBusinessKey();

        List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());
        // Completing the submit step sends nothing, even though history was already fetched.
        if(BpmProcedure.submitApply.name().equals(bpmProcessId)){
            return;
        }

        // Approved completions fall through with no message, and a missing flag throws on
        // unboxing.
        if(!((Boolean)variables.get("approved"))){
                List<String> sendUserId = new ArrayList<>();
                // Recipients depend on the rejecting step: gcsApproval adds the applicant, and
                // cjjlApproval adds the applicant and the engineer. Any other step adds no one, so
                // only the submitter is told.
                if(BpmProcedure.gcsApproval.name().equals(bpmProcessId)){
                    sendUserId.add(applyUserId);
                    log.info("工程师驳回信息");
                }else if(BpmProcedure.cjjlApproval.name().equals(bpmProcessId)){
                    sendUserId.add(applyUserId);
                    sendUserId.add(engineerUserId);
                    log.info("车间经理驳回");
                }
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("workLeaveId", businessKey);
                paramMap.put("leaveNumber", singleNumber);
                // The name comes from the user held by UserHolder for this call.
                paramMap.put("userName", UserHolder.getUserName());
                paramMap.put("applyUserName", applyUserName);
                paramMap.put("dingtalkSendWay", "card");
                // 向申请人发送审批驳回通知
                BpmTask bpmTask = bpmTasks.get(bpmTasks.size() - 1);
                String submitterId = bpmTask.getTaskLocalVariables().get("submitterId").toString();
                messageSenderFactoryBean.sendMessage("WORK_LEAVE_REJECT_APPLY",
                        new String[]{submitterId},paramMap,false);
                // 去掉已通知的用户和重复用户，向其余相关人员发送审批驳回信息
                sendUserId.removeIf(Predicate.isEqual(submitterId));
                // When nobody is left, the message already sent to the submitter is the only one.
                if(CollectionUtils.isEmpty(sendUserId)) return;
                // Duplicates are dropped, so an applicant who is also the engineer receives one
                // message.
                List<String> sendUserIdDis = sendUserId.stream().distinct().collect(Collectors.toList());
                messageSenderFactoryBean.sendMessage("WORK_LEAVE_REJECT_APPROVAL",
                        sendUserIdDis.toArray(new String[0]),paramMap,false);
        }
    }
}
