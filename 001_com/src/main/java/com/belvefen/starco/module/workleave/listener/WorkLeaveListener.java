/*
 * Runs when the workleave process completes and writes the outcome onto the leave record. The
 * approval time is stamped in both cases. On approval the state becomes 2, leave details are
 * generated and added to the user calendar, a reduce-hours event is raised when requested, the
 * applicant's hour statistics are recomputed, and the submitter gets a WORK_LEAVE_OK card. On
 * rejection only state 3 is set. The record is saved once at the end.
 */
package com.belvefen.starco.module.workleave.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workleave.event.WorkLeaveEventService;
import com.belvefen.starco.module.workleave.service.LeaveDetails;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("workleaveCompleted")
public class WorkLeaveListener implements CustomListenerNotify {
    private static final Logger log = LoggerFactory.getLogger(WorkLeaveListener.class);
    @Autowired
    private WorkLeaveService workLeaveService;
    @Autowired
    private HourStatService hourStatService;
    @Autowired
    private UserCalendarAppService userCalendarAppService;
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;
    @Autowired
    private BpmApplicationService bpmApplicationService;
    @Autowired
    private WorkLeaveEventService workLeaveEventService;

    @Override
    public void listenerNotify(CustomListenerParam param) {
        String businessKey = param.getBusinessKey();
        WorkLeave workLeave = workLeaveService.getWorkLeave(businessKey);
        Map<String, Object> variables = param.getVariables();
        // This is stamped before the branch, so rejected leaves also carry this time.
        workLeave.setAuditPassTime(new Date());
        // The approved variable must be present, because casting and unboxing a null throws here.
        if((Boolean)variables.get("approved")){
            List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());
            // 生成用户工作量明细
            workLeave.setAuditState(2);
            // The details are generated first because the calendar call below consumes them.
            List<LeaveDetails> leaveDetails = workLeaveService.generLeaveDetails(businessKey,true);
            // Integer.valueOf(1).equals avoids unboxing, so a null flag simply means no event is
            // raised.
            if(Integer.valueOf(1).equals(workLeave.getIsReduceRatedHour())){
                //若是1就代表用户申请了减工时则发送事件
                log.info("请假审批通过发送事件");
                workLeaveEventService.add(workLeave.getWorkLeaveId());
            }
            // Calendar entries of type 2 are written before the hour statistics for the applicant
            // are recomputed.
            userCalendarAppService.addUserWorkDetails(2, leaveDetails);
            //通过扣减工时统计
            hourStatService.computeHourStat(workLeave.getApplyUserId());
            //审批通过，发送消息
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("workLeaveId", businessKey);
            paramMap.put("leaveNumber", workLeave.getLeaveNumber());
            paramMap.put("dingtalkSendWay", "card");
            // The recipient is the submitter stored on the last history task, which is read from
            // the list fetched before the state change.
            messageSenderFactoryBean.sendMessage("WORK_LEAVE_OK",
                    new String[]{bpmTasks.get(bpmTasks.size()-1).getTaskLocalVariables().get("submitterId").toString()},
                    paramMap,false);
        }else {
            workLeave.setAuditState(3);
        }
        // A single save persists the time, the state and any other changes made above.
        workLeaveService.updateWorkLeave(workLeave);
    }



}
