/*
 * Runs after a cancel-leave approval step and sends reminders only when that step was a rejection.
 * It reads the applicant, the engineer, the applicant's name and the cancel number from process
 * variables. It returns on the submitApply step and does nothing on approval. On rejection the
 * submitterId of the last history task gets a reapply reminder. Then the applicant, plus the
 * engineer on a cjjlApproval step, get a second reminder after the submitter and duplicates are
 * removed. Both messages share one parameter map that names the current user as the rejecter.
 */
package com.belvefen.starco.module.cancelleave.listener;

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

@Component("cancelleaveNextCompleted")
public class CancelLeaveNextListener implements CustomListenerNotify {

    private static final Logger log = LoggerFactory.getLogger(CancelLeaveNextListener.class);
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;
    @Autowired
    private BpmApplicationService bpmApplicationService;


    @Override
    public void listenerNotify(CustomListenerParam param) {
        // Each value below goes through String.valueOf, so a missing variable becomes the text
        // "null"; for example, an absent engineerUserId would be added as recipient "null" on a
        // cjjlApproval rejection.
        Map<String, Object> variables = param.getVariables();
        //销假单号
        String singleNumber = String.valueOf(variables.get("singleNumber"));
        //申请人id
        String applyUserId=String.valueOf(variables.get("applyUserId"));
        //申请人姓名
        String applyUserName = String.valueOf(variables.get("applyUserName"));
        //工程师id
        String engineerUserId=String.valueOf(variables.get("engineerUserId"));
        //当前任务节点
        String bpmProcessId = param.getTaskDefKey().toString();
        //销假id
        String businessKey = param.getBusinessKey();
        //查询历史任务
        List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());

        if( BpmProcedure.submitApply.name().equals(bpmProcessId)){
            return;
        }

        // The approved variable must be present, because unboxing a null here would throw.
        if(!(Boolean) variables.get("approved")) {
            // Any task key other than gcsApproval or cjjlApproval leaves this list empty, so only
            // the reapply reminder is sent.
            List<String> sendUserId=new ArrayList<String>();
            if(BpmProcedure.gcsApproval.name().equals(bpmProcessId)) {
                sendUserId.add(applyUserId);
               log.info("工程师驳回信息");
            } else if(BpmProcedure.cjjlApproval.name().equals(bpmProcessId)) {
                sendUserId.add(applyUserId);
                // On a cjjlApproval rejection with applicant a1 and engineer e1, the list becomes
                // [a1, e1].
                sendUserId.add(engineerUserId);
                log.info("车间经理驳回");
            }
            Map<String,String> paramMap = new HashMap<>();
            //销假ID
            paramMap.put("cancelId",businessKey);
            //销假单号
            paramMap.put("cancelNumber",singleNumber);
            //驳回人姓名
            paramMap.put("userName",UserHolder.getUserName());
            //申请人姓名
            paramMap.put("applyUserName",applyUserName);

            // The same map serves both messages below, so they carry identical parameters.
            paramMap.put("dingtalkSendWay","card");
            //提醒申请人重新申请
            BpmTask bpmTask= bpmTasks.get(bpmTasks.size()-1);
            String submitterId =bpmTask.getTaskLocalVariables().get("submitterId").toString();
            messageSenderFactoryBean.sendMessage("CANCEL_LEAVE_REJECT_APPLY",
                    new String[]{submitterId
                    },paramMap,false);

            //提醒前面审批人
            sendUserId.removeIf(Predicate.isEqual(submitterId));
            // The submitter was removed first; for example, submitter a1 with list [a1, e1] leaves
            // [e1], and if the submitter was the only entry, nothing more is sent.
            if(CollectionUtils.isEmpty(sendUserId)){
                return;
            }
            // distinct covers the applicant and the engineer being the same user; for example,
            // [u1, u1] becomes [u1].
            List<String> sendUserIdDis= sendUserId.stream().distinct().collect(Collectors.toList());
            messageSenderFactoryBean.sendMessage("CANCEL_LEAVE_REJECT_APPROVAL",
                    sendUserIdDis.toArray(new String[]{})
                    ,paramMap,false);
        }
    }


}
