package com.belvefen.kduck.bpm.application.service.impl;

import com.belvefen.kduck.bpm.application.common.handler.CompleteTaskHandler;
import com.belvefen.kduck.bpm.application.condition.ProcessVariableCondition;
import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.application.ui.dto.BpmTaskHistoryDTO;
import com.belvefen.kduck.bpm.core.api.AuthenticationService;
import com.belvefen.kduck.bpm.core.entity.AuthenticatedUser;
import com.belvefen.kduck.bpm.core.entity.Submitter;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;
import com.belvefen.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.belvefen.kduck.bpm.domain.service.BpmDomainService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 工作流应用服务，其中包含了一系列流程操作
 **/
@Service
public class BpmApplicationServiceImpl implements BpmApplicationService {

    private final BpmDomainService bpmDomainService;
    private final BpmDefConfigDomainService defConfigDomainService;
    /**
     * These hooks run before a task is completed, and each one decides through supports whether it
     * applies to a given configuration code and task definition key.
     */
    private final List<CompleteTaskHandler> completeTaskHandlers;
    /**
     * This bean is optional and may be null; when it is absent, starting a process sets no
     * applicant and does no variable formatting.
     */
    private final AuthenticationService authenticationService;

    public BpmApplicationServiceImpl(
            BpmDomainService bpmDomainService,
            BpmDefConfigDomainService defConfigDomainService,
            List<CompleteTaskHandler> completeTaskHandlers,
            @Autowired(required = false) AuthenticationService authenticationService) {
        this.bpmDomainService = bpmDomainService;
        this.defConfigDomainService = defConfigDomainService;
        this.completeTaskHandlers = completeTaskHandlers;
        this.authenticationService = authenticationService;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String startProcessInstanceByConfigCode(String processDefConfigCode, String businessKey, Map<String, Object> variables, Map<String, Object> transientVariables) {
        BpmProcDefConfig config = defConfigDomainService.getProcDefConfig(processDefConfigCode);
        // An unknown configuration code stops the start before any variable is touched.
        if (config == null) {
            throw new RuntimeException(String.format("流程定义配置标识[%s]为定义", processDefConfigCode));
        }
        // A null or empty map is replaced with a new one; otherwise the caller's own map receives
        // the added entries.
        if(CollectionUtils.isEmpty(variables)){
            variables = new HashMap<>(16);
        }
        //设置流程配置标识
        variables.put("processDefConfigCode",processDefConfigCode);

        //对于流程实例和用户任务中可选的字段值：
        //1、（必选）业务id
        variables.put("businessKey",businessKey);

        if(authenticationService != null){
            AuthenticatedUser authUser = authenticationService.getAuthenticatedUser();
            //2、申请人
            if(variables.get("applyUserId")==null){
                // An applyUserId the caller already supplied is kept; only a missing one is filled
                // from the authenticated user.
                variables.put("applyUserId",authUser.getUserId());
            }
            //3、变量格式化
            BpmTaskComment bpmTaskComment = new BpmTaskComment();
            // The comment is given the authenticated submitter before it formats the variables.
            bpmTaskComment.setSubmitter(new Submitter().valueOf(authUser));
            bpmTaskComment.formatVariables(variables);
        }


        //设置流程实例名
        String processInstanceName = StringUtils.replace(config.getProcessTitle(),variables);
        // The name is built after all variables are set, so the title is filled from the final
        // map. It is stored both as a process variable before the start and, once the id exists,
        // as the instance name.
        variables.put("processInstanceName",processInstanceName);

        //启动流程
        String instanceId = startProcessInstance(config.getProcDefKey(), businessKey, variables, transientVariables);


        //设置流程实例名称
        setProcessInstanceName(instanceId,processInstanceName);


        //默认完成首节点
        if(config.getAutoCompleteFirstTask()){
            // Only active tasks of the new instance are counted, and the first task is completed
            // only when exactly one exists, so a start that opens several tasks leaves them all
            // pending.
            TaskQuery taskQuery = (TaskQuery) bpmDomainService.taskQuery().active()
                    .processInstanceId(instanceId);

            List<BpmTask> bpmTasks = bpmDomainService.listTodoTask(taskQuery,null);
            if (!CollectionUtils.isEmpty(bpmTasks) && bpmTasks.size() == 1) {
                String taskId = bpmTasks.get(0).getId();

                BpmTaskComment comment = new BpmTaskComment();
                // The submitter defaults to the current user, but a Submitter object passed under
                // the "submitter" variable replaces it; cautionInfo is copied as text when
                // present.
                Submitter submitter = new Submitter();
                submitter.setSubmitterName(UserHolder.getUserName());
                submitter.setSubmitterId(UserHolder.getUserId());
                comment.setSubmitter(submitter);
                comment.setApproved(true);
                if (variables.get("submitter") != null) {
                    comment.setSubmitter((Submitter) variables.get("submitter"));
                }
                if (variables.get("cautionInfo") != null) {
                    comment.setCautionInfo(variables.get("cautionInfo").toString());
                }
                // Going through completeWithComment means the completion handlers also run for the
                // auto-completed first task, inside the same transaction as the start.
                completeWithComment(
                        taskId,
                        comment,
                        null,
                        null,
                        null);
            }
        }



        // The instance id is returned whether or not the first task was completed.
        return instanceId;
    }

    public String startProcessInstance(String processDefKey, String businessKey,Map<String, Object> variables, Map<String, Object> transientVariables){
        return bpmDomainService.startProcessInstance(processDefKey,businessKey,variables,transientVariables);
    }

    public void setProcessInstanceName(String processInstanceId,
                                       String name){
        bpmDomainService.setProcessInstanceName(processInstanceId,name);
    }

    public void complete(String taskId,
                         Map<String, Object> procVariables,
                         Map<String, Object> transientVariables,
                         Map<String, Object> taskVariables){
        bpmDomainService.complete(taskId,procVariables,transientVariables,taskVariables);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void completeWithComment(String taskId,
                                    BpmTaskComment taskComment,
                                    Map<String, Object> procVariables,
                                    Map<String,Object> transientVariables,
                                    Map<String,Object> taskVariables){

        // The task is loaded together with its process variables so that the processDefConfigCode
        // stored at start can be read.
        List<Task> tasks = ((TaskQuery)bpmDomainService.taskQuery()
                .taskId(taskId)).includeProcessVariables().list();
        if(!CollectionUtils.isEmpty(tasks)
                ){
            // Handlers run only when the task is found and at least one handler is registered; the
            // domain completion below runs in either case.
            if(!completeTaskHandlers.isEmpty()){
                Task task = tasks.get(0);
                String procDefCode = (String) task.getProcessVariables().get("processDefConfigCode");
                // Example: two handlers with orderStrategy 2 and 1 that both support the code and
                // task key run as 1, then 2. Because they run before completion inside a
                // transaction that rolls back on any exception, a handler that throws stops the
                // task from being completed.
                completeTaskHandlers.stream()
                        .filter(handler -> handler.supports(procDefCode,task.getTaskDefinitionKey()))
                        .sorted(Comparator.comparing(handler -> handler.orderStrategy()))
                        .forEach(handler -> handler.execute(taskId,taskComment,taskVariables));

            }

        }


        //完成任务
        bpmDomainService.completeWithComment(taskId,taskComment,procVariables,transientVariables,taskVariables);
    }


    @Override
    public List<BpmTask> listTodoTask(String instanceId) {

        TaskQuery taskQuery = (TaskQuery)(((TaskQuery)((TaskQuery)bpmDomainService.taskQuery()
        .includeTaskLocalVariables()).includeProcessVariables())
                .processInstanceId(instanceId)).includeTaskLocalVariables();
        taskQuery.orderByTaskCreateTime().desc();
        return bpmDomainService.listTodoTask(taskQuery,null);
    }

    @Override
    public List<BpmTask> listTodoTask(String processDefConfigCode, String assignee, String[] businessKeys,Page page) {
        return listTodoTask(processDefConfigCode, assignee, businessKeys, null,page);
    }

    public List<BpmTask> listTodoTask(String processDefConfigCode, String assignee, String[] businessKeys,
                                      List<ProcessVariableCondition> variableConditions, Page page){
        // Matches tasks where the assignee is either assigned or a candidate, limited to one
        // configuration code.
        TaskQuery taskQuery = ((TaskQuery)((TaskQuery)((TaskQuery)bpmDomainService.taskQuery()
                .includeTaskLocalVariables()).includeProcessVariables())
                .processVariableValueEquals("processDefConfigCode",processDefConfigCode))
                .taskCandidateOrAssigned(assignee);

        if(!CollectionUtils.isEmpty(variableConditions)) {
            // Each extra condition adds its own criteria to the query, alongside the filters
            // above.
            variableConditions.forEach(c -> c.and(taskQuery));
        }
        if(ArrayUtils.isNotEmpty(businessKeys)) {
            // The business keys form one OR group: keys {"A","B"} match tasks whose businessKey is
            // A or B, while every other filter still applies.
            taskQuery.or();
            Arrays.stream(businessKeys)
                    .forEach(businessKey -> {
                        taskQuery.processVariableValueEquals("businessKey", businessKey);

                    });
            taskQuery.endOr();
        }
        taskQuery.orderByTaskCreateTime().desc();
        return bpmDomainService.listTodoTask(taskQuery,page);
    }

    @Override
    public List<BpmTask> listHistoryTask(BpmTaskHistoryDTO historyDTO,Page page) {

        //获取
        HistoricTaskInstanceQuery query = (HistoricTaskInstanceQuery)(((HistoricTaskInstanceQuery)historyDTO.getQuery(bpmDomainService.historyTaskQuery())
                .includeTaskLocalVariables())
                .orderByTaskCreateTime()).desc();

        return dateDesc(bpmDomainService.listHistoryTask(query,page));
    }

    /**
     * Lists by instance id with paging; this overload and the business-key one below do not set
     * the finished flag.
     */
    public List<BpmTask> listHistoryTask(String instanceId, Page page){
        BpmTaskHistoryDTO historyDTO = new BpmTaskHistoryDTO();
        historyDTO.setInstanceId(instanceId);
        return listHistoryTask(historyDTO,page);
    }

    @Override
    public List<BpmTask> listHistoryTask(String businessKey) {
        BpmTaskHistoryDTO historyDTO = new BpmTaskHistoryDTO();
        historyDTO.setBusinessKey(businessKey);
        // No page is passed, so every history task of the business key is returned.
        return listHistoryTask(historyDTO,null);
    }

    public List<BpmTask> listHistoryTask(String processDefConfigCode, String assignee, String[] businessKeys,Map<String, Object> paramMap, Page page) {

        HistoricTaskInstanceQuery taskQuery = (HistoricTaskInstanceQuery)((HistoricTaskInstanceQuery)((HistoricTaskInstanceQuery)((HistoricTaskInstanceQuery)bpmDomainService.historyTaskQuery()
                .includeTaskLocalVariables()).includeProcessVariables())
                .processVariableValueEquals("processDefConfigCode",processDefConfigCode))
                .taskAssignee(assignee);

        if(paramMap!=null){
            // Every map entry becomes an equality filter on the process variable of that name.
            paramMap.forEach((s, o) -> {
                taskQuery.processVariableValueEquals(s,o);
            });
        }
        if(ArrayUtils.isNotEmpty(businessKeys)) {
            taskQuery.or();
            Arrays.stream(businessKeys).forEach(businessKey -> {
                taskQuery.processVariableValueEquals("businessKey", businessKey);
            });
            taskQuery.endOr();
        }
        // The query orders by end time, but dateDesc then re-sorts the returned page by creation
        // time.
        taskQuery.orderByHistoricTaskInstanceEndTime().desc();
        return dateDesc(bpmDomainService.listHistoryTask(taskQuery,page));
    }

    /**
     * Sorts the list in place and returns it, with newer creation times first. When creation times
     * are equal, an unfinished task (no end time) goes before a finished one, and among finished
     * tasks the later end time goes first. Example: A and B are both created at 1000 and A ended
     * at 2000; if B has not ended the order is B, A, and if B ended at 3000 it is still B, A.
     */
    private static List<BpmTask> dateDesc(List<BpmTask> list){
        // A null or empty list is returned unchanged.
        if(CollectionUtils.isEmpty(list)){
            return list;
        }
        Collections.sort(list,(o1, o2) -> {
            long o1s = o1.getCreateTime().getTime();
            long o2s = o2.getCreateTime().getTime();
            if(o1s<o2s){
                return 1;
            }else if(o1s>o2s){
                return -1;
            }
            Long o1e = o1.getEndTime() != null ? o1.getEndTime().getTime() : null;
            Long o2e = o2.getEndTime() != null ? o2.getEndTime().getTime() : null;
            if(o1e==null && o2e==null){
                return 0;
            }
            if(o2e==null){
                return 1;
            }else if(o1e==null){
                return -1;
            }
            if(o1e<o2e){
                return 1;
            }else if(o1e>o2e){
                return -1;
            }else{
                return 0;
            }
        });
        return list;
    }

}
