/*
 * Runs when an overtime cancellation process finishes and records the outcome on the overtime
 * entry found by the process business key. The audit pass time is set on every outcome. Approval
 * sets audit state 2, removes the matching user work details, recomputes hour statistics for the
 * applicant and sends an approval message. Rejection only sets state 3. The record is then saved
 * once, and the work runs in a single transaction.
 */
package com.belvefen.starco.module.workovertime.cancel.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name is the key under which this listener is registered in the Spring context.
 */
@Component(value = "cancelworkovertimeCompleted")
public class CancelWorkOvertimeListener implements CustomListenerNotify {
    @Autowired
    private WorkOvertimeService workOvertimeService;

    @Autowired
    private HourStatService hourStatService;

    @Autowired
    private UserCalendarAppService userCalendarAppService;

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Autowired
    private BpmApplicationService bpmApplicationService;


    @Override
    @Transactional
    public void listenerNotify(CustomListenerParam param) {
        String businessKey = param.getBusinessKey();
        WorkOvertime workOvertime  = workOvertimeService.getWorkOvertime(businessKey);
        Map<String, Object> variables = param.getVariables();
        // Stamped before the branch, so both approval and rejection store a pass time.
        workOvertime.setAuditPassTime(new Date());
        // 同意
        if((boolean)variables.get("approved")){
            // History tasks for the same business key; the last task's submitterId local variable
            // becomes the message recipient.
            List<BpmTask> bpmTasks=bpmApplicationService.listHistoryTask(param.getBusinessKey());
            workOvertime.setAuditState(2);
            // Work details are removed by the overtime number before the recomputation, so the
            // statistics run after the entries are gone.
            userCalendarAppService.deleteUserWorkDetails(new String[]{workOvertime.getOvertimeNumber()});
            hourStatService.computeHourStat(workOvertime.getApplyUserId());
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("businessId", businessKey);
            paramMap.put("singleNumber", workOvertime.getOvertimeNumber());
            paramMap.put("dingtalkSendWay", "card");
            String applyUserId = workOvertime.getApplyUserId();
            // 发送oa信息
            messageSenderFactoryBean.sendMessage("CANCEL_WORK_OVER_OK", new String[]{bpmTasks.get(bpmTasks.size()-1).getTaskLocalVariables().get("submitterId").toString()}, paramMap, false);
        }else {
            workOvertime.setAuditState(3);
        }
        // A single update persists both the time stamp and the state chosen above.
        workOvertimeService.updateWorkOvertime(workOvertime);
    }
}
