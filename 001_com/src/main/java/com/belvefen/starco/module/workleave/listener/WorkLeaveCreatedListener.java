/*
 * Runs when a workleave task is created and either notifies its approvers or approves the task at
 * once. The submit step is skipped when the process config auto-completes the first task. Approver
 * ids come from the direct assignee or, failing that, from the candidate links. If the submitter
 * stored on the first history task is among them, the task is completed as approved with that
 * submitter's comment and caution info. Otherwise the approvers get a WORK_LEAVE_PASS_NEXT card
 * whose route depends on the current step.
 */
package com.belvefen.starco.module.workleave.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.application.ui.dto.BpmTaskHistoryDTO;
import com.belvefen.kduck.bpm.core.entity.Submitter;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;
import com.belvefen.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.module.bpm.constant.BpmProcedure;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component("workleaveTaskCreatedListener")
public class WorkLeaveCreatedListener implements CustomListenerNotify {

    @Autowired
    private BpmDefConfigDomainService defConfigDomainService;
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Autowired
    private BpmApplicationService applicationService;

    @Override
    public void listenerNotify(CustomListenerParam param) {
        //判断当前任务是否是该流程的第一个任务，且开启了免提交
        BpmProcDefConfig config = defConfigDomainService.getProcDefConfig(param.getProcessDefConfigCode());

        // The submit step is left alone when auto-complete is on, so it triggers neither a message
        // nor a self-approval.
        if(config.getAutoCompleteFirstTask()&&BpmProcedure.submitApply.toString().equals(param.getTaskDefKey())){
            return;
        }
        //发送审批消息
        String[] assigns = null;
        // A single assignee takes priority over candidate links, and with neither of them assigns
        // stays null.
        if(StringUtils.isNotEmpty(param.getTaskAssign())) {
            assigns = new String[]{param.getTaskAssign()};
        }else if(!CollectionUtils.isEmpty(param.getIdentityLinks())){

            // Candidates are reduced to distinct user ids, so links for u1, u2 and u1 give [u1,
            // u2].
            assigns = param.getIdentityLinks().stream().map(identityLink -> identityLink.getUserId()).distinct().collect(Collectors.toList()).toArray(new String[0]);

        }

//        提交人和审批人一样时，可直接自动审批
        BpmTaskHistoryDTO historyDTO = new BpmTaskHistoryDTO();
        historyDTO.setBusinessKey(param.getBusinessKey());
        // History tasks are listed by business key only, and the first entry is the one read for
        // the submitter's local variables.
        List<BpmTask> bpmTasks = applicationService.listHistoryTask(historyDTO,null);
        BpmTask bpmTask = bpmTasks.get(0);
        if(bpmTask != null){
            //获取提交人id
            Object submitterId = bpmTask.getTaskLocalVariables().get("submitterId");

            //判断当前提交人是否在审批人内
            List<String> assignList = Arrays.asList(assigns);
            // The submitter id is compared as a string with each approver id. A match means the
            // applicant would be approving their own request.
            if(assignList.contains(submitterId.toString())){
                //在审批人内无需审批直接提交
                BpmTaskComment bpmTaskComment = new BpmTaskComment();
                Submitter submitter = new Submitter();
                submitter.setSubmitterId(submitterId.toString());
                submitter.setSubmitterName(bpmTask.getTaskLocalVariables().get("submitterName").toString());
                bpmTaskComment.setSubmitter(submitter);
                Object comment = bpmTask.getTaskLocalVariables().get("comment");
                if(comment != null){
                    bpmTaskComment.setComment(comment.toString());
                }
                Object cautionInfo = bpmTask.getTaskLocalVariables().get("cautionInfo");
                if(cautionInfo != null){
                    bpmTaskComment.setCautionInfo(cautionInfo.toString());
                }

                // Self-approval always records an approval and never a rejection.
                bpmTaskComment.setApproved(true);

                Map<String, Object> prosVariables = new HashMap<>();
                prosVariables.put("businessKey", param.getBusinessKey());
                // The same map, which carries only the business key, is passed in both variable
                // slots. Returning right after completion means no approval message is sent for
                // this task.
                applicationService.completeWithComment(param.getTaskId(),bpmTaskComment,null,prosVariables,prosVariables);
                return;
            }
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("dingtalkSendWay", "card");
        paramMap.put("businessId",param.getBusinessKey());
        paramMap.put("taksId",param.getTaskId());
        // The engineer step (gcsApproval) gets route firstLevelApproval, and every other step gets
        // managerApproval.
        if(param.getTaskDefKey().equals(BpmProcedure.gcsApproval.toString())){
            paramMap.put("route","firstLevelApproval");
        }else {
            paramMap.put("route","managerApproval");
        }
        paramMap.put("workLeaveId", param.getBusinessKey());
        //增加钉钉信息发送
        paramMap.put("applyUserName",String.valueOf(param.getVariables().get("applyUserName")));
        paramMap.put("applyUserWorkshopId",String.valueOf(param.getVariables().get("applyUserWorkshopId")));
        paramMap.put("applyUserWorkshopName",String.valueOf(param.getVariables().get("applyUserWorkshopName")));
        paramMap.put("singleNumber",String.valueOf(param.getVariables().get("singleNumber")));
        messageSenderFactoryBean.sendMessage("WORK_LEAVE_PASS_NEXT", assigns, paramMap, false);
    }
}
