/*
 * Runs after each approval step of the overtime process, except the "submitApply" step, and only
 * sends messages or logs; it writes no record. On rejection it notifies the submitter of the
 * newest history task, then notifies the distinct submitters of the middle tasks, leaving out the
 * first and last tasks and the person already notified. On approval it only logs when the overtime
 * hours pass a threshold for the director or workshop-manager step.
 */
package com.belvefen.starco.module.workovertime.listener;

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

@Component("workovertimeNextCompleted")
public class WorkOvertimeNextListener implements CustomListenerNotify{
    private static final Logger  log = LoggerFactory.getLogger(WorkOvertimeNextListener.class);

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Autowired
    private BpmApplicationService bpmApplicationService;

    @Override
    public void listenerNotify(CustomListenerParam param) {
        Map<String,Object> variables=param.getVariables();

        // The task definition key is compared both with the literal "submitApply" and with
        // BpmProcedure constant names.
        String bpmProcessId = param.getTaskDefKey().toString();
        if("submitApply".equals(bpmProcessId)){
            //当前流程为提交审核 直接返回
            return;
        }
        List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());

        // String.valueOf turns a missing variable into the text "null" rather than throwing.
        String singleNumber = String.valueOf(variables.get("singleNumber"));
        // The "approved" variable must be present; a missing value throws when unboxed.
        if(!(Boolean)variables.get("approved")){//驳回通知
            String businessKey=param.getBusinessKey();
            Map<String,String> paramMap=new HashMap<>();
            paramMap.put("workOvertimeId",businessKey);
            paramMap.put("overtimeNumber",singleNumber);
            // The rejecting user's name comes from UserHolder, the user running this call, not
            // from process variables.
            paramMap.put("userName", UserHolder.getUserName());
            paramMap.put("applyUserName",String.valueOf(variables.get("applyUserName")));
            paramMap.put("dingtalkSendWay","card");
            // The newest history task's submitter gets the reject-apply message.
            BpmTask bpmTask = bpmTasks.get(bpmTasks.size()-1);
            String submitterId=bpmTask.getTaskLocalVariables().get("submitterId").toString();

            messageSenderFactoryBean.sendMessage("WORK_OVER_REJECT_APPLY",new String[]{
                    submitterId
            },paramMap,false);
            List<String> sendUserId = new ArrayList<>();
            // Indexes run from 1 to size-2, skipping the first and last tasks; with 4 tasks only
            // indexes 1 and 2 are read, and with fewer than 3 the list stays empty and the method
            // returns.
            for (int i = 1; i < bpmTasks.size()-1; i++) {
                sendUserId.add(bpmTasks.get(i).getTaskLocalVariables().get("submitterId").toString());
            }
            //驳回提醒上级
            if(CollectionUtils.isEmpty(sendUserId)){
                return;
            }
            // Removes every copy of the already-notified submitter so that person gets no second
            // message.
            sendUserId.removeIf(Predicate.isEqual(submitterId));
            if(CollectionUtils.isEmpty(sendUserId)){
                return;
            }
            // distinct keeps first-seen order, so each superior is messaged once.
            sendUserId=sendUserId.stream().distinct().collect(Collectors.toList());
            messageSenderFactoryBean.sendMessage("WORK_OVER_REJECT_APPROVAL",sendUserId.toArray(new String[]{}),paramMap,false);
        }else{
            //审批通过情况
            Double overtimeTime = Double.parseDouble(variables.get("overtimeTime").toString());
            if(overtimeTime!=null){
                // The overtime variable must parse as a number or the line above throws. The two
                // windows do not overlap: 55 at sczjApproval logs, 40 at cjjlApproval logs, and 40
                // at sczjApproval logs nothing.
                if(BpmProcedure.sczjApproval.name().equals(bpmProcessId)&&overtimeTime>50){
                    //生产总监通过 但是加班超过50小时
                    log.info("生产总监通过但是加班超时50小时");
                }
                if(BpmProcedure.cjjlApproval.name().equals(bpmProcessId)&&(overtimeTime>36&&overtimeTime<=50)){
                    //车间经理通过但是加班超过36不超过50
                    log.info("车间经理通过但是加班超过36不超过50");
                }
            }
        }
    }
}
