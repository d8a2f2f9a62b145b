/*
 * Closes the overtime approval process: it loads the overtime record named by the process business
 * key, stamps the audit time and reads the "approved" process variable. On approval it sets state
 * 2, adds the record to the user calendar, recomputes the applicant's hour statistics and sends a
 * card message. On rejection it only sets state 3. In both branches the record is saved last, and
 * @Transactional rolls all of it back if any step throws.
 */
package com.belvefen.starco.module.workovertime.listener;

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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 加班流程通知
 */
@Component("workovertimeCompleted")
public class WorkOvertimeListener implements CustomListenerNotify {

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
    /**
     * The "approved" variable must be present, because unboxing a missing value throws
     * NullPointerException and aborts the whole listener.
     */
    @Override
    @Transactional
    public void listenerNotify(CustomListenerParam param) {
        String businessKey=param.getBusinessKey();
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(businessKey);
        Map<String,Object> variables=param.getVariables();
        // The audit time is set before the branch, so rejected records get it too.
        workOvertime.setAuditPassTime(new Date());
        if((Boolean)variables.get("approved")){
            // History tasks for this business key; only the last one is used below, so an empty
            // list makes the send step throw.
            List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());
            workOvertime.setAuditState(2);
            // The single record is wrapped in a list because addUserWorkDetails takes a list.
            userCalendarAppService.addUserWorkDetails(1, Stream.of(workOvertime).collect(Collectors.toList()));
            hourStatService.computeHourStat(workOvertime.getApplyUserId());
            //发送钉钉消息
            Map<String,String> paramMap=new HashMap<>();
            paramMap.put("workOvertimeId",businessKey);
            paramMap.put("overtimeNumber",workOvertime.getOvertimeNumber());
            paramMap.put("dingtalkSendWay","card");
            String sendUserId=workOvertime.getApplyUserId();
            // The recipient is the "submitterId" local variable of the last history task, not the
            // applicant.
            messageSenderFactoryBean.sendMessage("WORK_OVER_TIME_OK",new String[]{
                    bpmTasks.get(bpmTasks.size()-1).getTaskLocalVariables().get("submitterId").toString()
            },paramMap,false);
        }else {
            workOvertime.setAuditState(3);
        }
        // Runs after either branch, so the state and audit time are both written in one update.
        workOvertimeService.updateWorkOvertime(workOvertime);
    }
}
