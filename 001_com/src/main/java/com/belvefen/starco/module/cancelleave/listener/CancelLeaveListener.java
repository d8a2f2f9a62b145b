/*
 * Runs when a cancel-leave process finishes and writes the outcome back to the cancel-leave
 * record. It loads the record by business key, stamps the audit time, and branches on the approved
 * variable, which CancelLeaveHandler copies in from each task comment. On approval it sets state 2
 * and removes the original leave's details from the leave records and from the user calendar. It
 * also publishes a cancel-leave event when that leave reduced rated hours, recomputes the
 * applicant's hour statistics and notifies the last submitter. On rejection it sets state 3, and
 * the record is saved in both cases.
 */
package com.belvefen.starco.module.cancelleave.listener;

import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerNotify;
import com.belvefen.kduck.bpm.application.common.listener.custom.CustomListenerParam;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.module.cancelleave.event.CancelLeaveEventService;
import com.belvefen.starco.module.cancelleave.service.CancelLeave;
import com.belvefen.starco.module.cancelleave.service.CancelLeaveService;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("cancelleaveCompleted")
public class CancelLeaveListener implements CustomListenerNotify {

    private static final Logger log = LoggerFactory.getLogger(CancelLeaveListener.class);
    @Autowired
    private CancelLeaveService cancelLeaveService;

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Autowired
    private BpmApplicationService bpmApplicationService;

    @Autowired
    @Lazy
    private UserCalendarAppService userCalendarAppService;

    @Autowired
    private WorkLeaveService workLeaveService;

    @Autowired
    private HourStatService hourStatService;
    @Autowired
    private CancelLeaveEventService cancelLeaveEventService;

    @Override
    public void listenerNotify(CustomListenerParam param) {

        String businessKey = param.getBusinessKey();
        //查询销假详细数据
        CancelLeave cancelLeave = cancelLeaveService.getCancelLeave(businessKey);

        Map<String, Object> variables = param.getVariables();

        // The audit time is set before the branch, so a rejection records it as well as an
        // approval.
        cancelLeave.setAuditPassTime(new Date());
        // The approved variable must be present, because the unboxing cast has no fallback for
        // null.
        if((Boolean) variables.get("approved")){
            // History is fetched first; the submitterId of its last entry becomes the recipient of
            // the approval message below.
            List<BpmTask> bpmTasks = bpmApplicationService.listHistoryTask(param.getBusinessKey());
            //审核状态通过
            cancelLeave.setAuditState(2);


            workLeaveService.deleteLeaveDetails(cancelLeave.getLeaveNumber());

            //查询原请假单信息
            WorkLeave workLeave = workLeaveService.getByNumber(cancelLeave.getLeaveNumber());
            //扣减额定工时的请假发送销假事件
            if (Integer.valueOf(1).equals(workLeave.getIsReduceRatedHour())) {
                // Reached only when isReduceRatedHour is exactly 1; comparing with
                // Integer.valueOf(1).equals treats a null value as no, without unboxing.
                log.info("销假审批通过发送事件");
                cancelLeaveEventService.add(cancelLeave.getLeaveNumber());
            }

            //删除日程中的请假明细
            userCalendarAppService.deleteUserWorkDetails(new String[]{cancelLeave.getLeaveNumber()});
            //重新生成每月小时数统计
            hourStatService.computeHourStat(cancelLeave.getApplyUserId());

            // The leave number is sent to the message as cancelNumber, next to the cancel id.
            Map<String, String> paramMap = new HashMap<>();
            //销假ID
            paramMap.put("cancelId", businessKey);
            //销假单号
            paramMap.put("cancelNumber", cancelLeave.getLeaveNumber());
            paramMap.put("dingtalkSendWay", "card");
            // The recipient is the submitterId task-local variable of the last history task, so an
            // empty history list would make the index -1 and throw.
            messageSenderFactoryBean.sendMessage("CANCEL_LEAVE_OK",
                    new String[]{bpmTasks.get(bpmTasks.size() - 1).getTaskLocalVariables().get("submitterId").toString()},
                    paramMap,false);
        }else{
            cancelLeave.setAuditState(3);//审核状态不通过
        }
        // Both branches reach this save, so the state and audit time are persisted once, here.
        cancelLeaveService.updateCancelLeave(cancelLeave);
    }
}
