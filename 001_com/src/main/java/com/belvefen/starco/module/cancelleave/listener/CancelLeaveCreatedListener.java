/*
 * Task-created listener for the cancel-leave process that sends a waiting-for-approval message to
 * whoever must handle the new task. It first reads the process definition config and returns
 * silently when that config auto-completes the first task and the new task is the submitApply
 * step. Recipients come from the task assignee if one is set, otherwise from the distinct user ids
 * of the task's identity links. The message parameters carry the business key, the task id, a
 * route chosen by task key, and applicant details read from process variables.
 */
package com.belvefen.starco.module.cancelleave.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.module.bpm.constant.BpmProcedure;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component("cancelleaveTaskCreatedListener")
public class CancelLeaveCreatedListener implements CustomListenerNotify {

    @Autowired
    private BpmDefConfigDomainService defConfigDomainService;

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Override
    public void listenerNotify(CustomListenerParam param) {
        BpmProcDefConfig config = defConfigDomainService.getProcDefConfig(param.getProcessDefConfigCode());
        if(config.getAutoCompleteFirstTask()
                && BpmProcedure.submitApply.toString().equals(param.getTaskDefKey())){
            //不发提醒
            return;
        }

        //待办人
        String[] assigns=null;
        // An assignee takes priority, and identity links are used only when the assignee string is
        // empty; if neither exists, assigns stays null and is still passed to the sender.
        if(StringUtils.isNotEmpty(param.getTaskAssign())){
            assigns=new String[]{param.getTaskAssign()};
        }else if(!CollectionUtils.isEmpty(param.getIdentityLinks())){
            // distinct drops users linked more than once; for example, links for u1, u1 and u2
            // give [u1, u2].
            assigns= param.getIdentityLinks().stream().map(o -> o.getUserId()).distinct()
                    .collect(Collectors.toList()).toArray(new String[]{});
        }
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("dingtalkSendWay","card");
        paramMap.put("businessId", param.getBusinessKey());
        paramMap.put("taksId", param.getTaskId());
        // The gcsApproval task gets the leaveOffFirstApproval route, and every other task key gets
        // leaveOffManagerApproval.
        if(param.getTaskDefKey().equals(BpmProcedure.gcsApproval.toString())){
            paramMap.put("route","leaveOffFirstApproval");
        }else{
            paramMap.put("route","leaveOffManagerApproval");
        }
        //销假ID
        paramMap.put("cancelId",param.getBusinessKey());
        // String.valueOf turns a missing variable into the text "null" instead of leaving the key
        // out, so the message still receives all four applicant keys.
        paramMap.put("applyUserName",String.valueOf(param.getVariables().get("applyUserName")));
        paramMap.put("applyUserWorkshopId",String.valueOf(param.getVariables().get("applyUserWorkshopId")));
        paramMap.put("applyUserWorkshopName",String.valueOf(param.getVariables().get("applyUserWorkshopName")));
        paramMap.put("singleNumber",String.valueOf(param.getVariables().get("singleNumber")));
        //等待审批信息
        messageSenderFactoryBean.sendMessage("CANCEL_LEAVE_PASS_NEXT",assigns,paramMap,false);
    }
}
