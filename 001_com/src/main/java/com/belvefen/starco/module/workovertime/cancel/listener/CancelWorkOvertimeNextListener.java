/*
 * Reacts to each completed task in the overtime cancellation process, but only a rejection
 * produces messages. When a task is rejected, the listener first notifies the submitter of the
 * latest history task. It then notifies the submitters of the intermediate history tasks, leaving
 * out that first recipient and any repeated id. The initial submitApply step is ignored entirely.
 */
package com.belvefen.starco.module.workovertime.cancel.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.kduck.module.user.UserHolder;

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

@Component(value = "cancelworkovertimeNextCompleted")
public class CancelWorkOvertimeNextListener implements CustomListenerNotify {
    private static final Logger log = LoggerFactory.getLogger(CancelWorkOvertimeNextListener.class);
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Autowired
    private BpmApplicationService bpmApplicationService;

    @Override
    public void listenerNotify(CustomListenerParam param) {
        Map<String, Object> variables = param.getVariables();
        // Holds the task definition key, converted to text for the comparison below.
        String bpmProcessId = param.getTaskDefKey().toString();
        // Completing the submission step never triggers notifications.
        if ("submitApply".equals(bpmProcessId)) {
            return;
        }
        // Loaded before the approval check but used only in the rejection branch.
        List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());
        Object singleNumberObject = variables.get("singleNumber");
        // String.valueOf turns a missing variable into the text "null" rather than failing.
        String singleNumber = String.valueOf(singleNumberObject);
        if (!(boolean)variables.get("approved")){
            String businessKey = param.getBusinessKey();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("businessId", businessKey);
            paramMap.put("singleNumber",singleNumber);
            paramMap.put("userName", UserHolder.getUserName());
            paramMap.put("applyUserName",String.valueOf(variables.get("applyUserName")));
            paramMap.put("dingtalkSendWay", "card");
            // The latest history task supplies the submitter who receives the rejection notice.
            BpmTask bpmTask = bpmTasks.get(bpmTasks.size() - 1);
            Map<String, Object> bul = bpmTask.getTaskLocalVariables();
            String submitterId = bul.get("submitterId").toString();
            //拒绝提醒 申请人通知
            messageSenderFactoryBean.sendMessage("CANCEL_WORK_OVER_REJECT_APPLY", new String[]{submitterId}, paramMap, false);
            List<String> sendUserId = new ArrayList<>();
            // Skips the first and last history tasks; with five tasks, only indices 1, 2 and 3 are
            // collected, and with two or fewer none are.
            for(int i =1; i < bpmTasks.size()-1; i++){
                //加班撤销的驳回 审批人通知
                sendUserId.add(bpmTasks.get(i).getTaskLocalVariables().get("submitterId").toString());
            }
            if(CollectionUtils.isEmpty(sendUserId)){
                return;
            }
            // Removes the applicant so they do not also receive the approver message.
            sendUserId.removeIf(Predicate.isEqual(submitterId));
            if(CollectionUtils.isEmpty(sendUserId)){
                return;
            }
            // distinct keeps first-seen order, so ids A, B, A become A, B.
            List<String> sendUserIdDis = sendUserId.stream().distinct().collect(Collectors.toList());
            messageSenderFactoryBean.sendMessage("CANCEL_WORK_OVER_REJECT_APPROVAL", sendUserIdDis.toArray(new String[0]), paramMap, false);
        }
    }
}
