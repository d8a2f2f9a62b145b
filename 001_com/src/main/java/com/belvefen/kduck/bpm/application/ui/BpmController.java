/*
 * Exposes the workflow operations over HTTP under /bpm. Most endpoints delegate to
 * BpmApplicationService and take the current user from UserHolder wherever a submitter is needed.
 * The finished-task list instead queries Flowable history directly. It then fills each task's
 * process variables from the instance's historic variables and from the project management
 * service.
 */
package com.belvefen.kduck.bpm.application.ui;

import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.bpm.application.ui.dto.BpmStartDTO;
import com.belvefen.kduck.bpm.application.ui.dto.BpmTaskCompleteDTO;
import com.belvefen.kduck.bpm.application.ui.dto.BpmTaskHistoryDTO;
import com.belvefen.kduck.bpm.core.entity.Submitter;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;
import com.belvefen.kduck.bpm.domain.service.BpmDomainService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiJsonRequest;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.flowable.engine.HistoryService;
import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;
import org.flowable.task.service.impl.TaskQueryImpl;
import org.flowable.variable.api.history.HistoricVariableInstance;
import org.flowable.variable.api.history.HistoricVariableInstanceQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 流程通用接口
 **/
@RestController()
@RequestMapping("/bpm")
@Api(tags = "流程接口")
public class BpmController {

    private final BpmApplicationService applicationService;

    /**
     * Only finishedHistoryTask uses this directly; the other endpoints go through the application
     * service.
     */
    @Autowired
    private BpmDomainService bpmDomainService;

    @Autowired
    private ProjectManagementService projectManagementService;

    @Autowired
    private HistoryService historyService ;
    public BpmController(BpmApplicationService applicationService){
        this.applicationService = applicationService;
    }

    @PostMapping("/start")
    @ApiOperation("启动流程")
    @ApiJsonRequest({
            @ApiField(name = "processDefConfigCode",value = "流程定义配置标识"),
            @ApiField(name = "businessKey",value = "业务id"),
            @ApiField(name = "variables",value = "流程参数"),
    })
    public JsonObject startBpm(@RequestBody BpmStartDTO bpmStartDTO){

        // No transient variables are passed; the service adds the applicant and the instance name.
        String instanceId = applicationService.startProcessInstanceByConfigCode(
                bpmStartDTO.getProcessDefConfigCode(),
                bpmStartDTO.getBusinessKey(),
                bpmStartDTO.getVariables(),
                null);

        return new JsonObject(instanceId);
    }

    @GetMapping("/todoTask")
    @ApiOperation("待办任务")
    @ApiParamRequest(@ApiField(name = "instanceId",value = "流程实例id"))
    public JsonObject listTodoTask(String instanceId){
        TaskQuery taskQuery = new TaskQueryImpl();
        taskQuery.processInstanceId(instanceId);

        List<BpmTask> bpmTasks = applicationService.listTodoTask(instanceId);
        return new  JsonObject(bpmTasks);
    }

    @GetMapping("/todoTaskForAssign")
    @ApiOperation("待办任务")
    @ApiParamRequest({@ApiField(name = "processDefConfigCode",value = "流程定义编码"),
            @ApiField(name = "assignee",value = "待办人"),
            @ApiField(name = "businessKeys",value = "业务id数组",allowMultiple = true)
    })
    public JsonObject listTodoTaskForAssign(String processDefConfigCode, String assignee, String[] businessKeys){

        // No page is passed, so the list is not paged.
        List<BpmTask> bpmTasks = applicationService.listTodoTask(processDefConfigCode,assignee,businessKeys,null);
        return new JsonObject(bpmTasks);
    }

    @GetMapping("/historyTask")
    @ApiOperation("历史任务(仅包含已完成的任务)")
    @ApiParamRequest({
            @ApiField(name = "instanceId",value = "流程实例id"),
            @ApiField(name = "businessKey",value = "业务标识")
    })
    public JsonObject listHistoryTask(@ApiIgnore  BpmTaskHistoryDTO historyDTO, Page page){

        // This is forced to true so that only completed tasks are listed, whatever the request
        // sent.
        historyDTO.setFinished(true);
        List<BpmTask> bpmTasks = applicationService.listHistoryTask(historyDTO,page);
        return new  JsonPageObject(page,bpmTasks);
    }

    @GetMapping("/getTaskState")
    @ApiOperation("获得任务状态")
    @ApiParamRequest({
            @ApiField(name = "taskId",value = "任务id"),
            @ApiField(name = "businessKey",value = "业务标识")
    })
    public JsonObject getTaskState(String taskId,String businessKey){
        Map<String,Boolean> result = new LinkedHashMap<>();
        // Without a task id the answer is always false and no query is made.
        if (StringUtils.isEmpty(taskId)) {
            result.put("isCanApprove",false);
            return new JsonObject(result);
        }

        BpmTaskHistoryDTO historyDTO = new BpmTaskHistoryDTO();
        historyDTO.setBusinessKey(businessKey);

        // Loads every history task of the business key, finished or not and unpaged, then looks
        // for the one with this id.
        List<BpmTask> bpmTasks = applicationService.listHistoryTask(historyDTO,null);
        BpmTask bpmTask = bpmTasks.stream().filter(item -> item.getId().equals(taskId)).findFirst().orElse(null);

        //任务尚未结束时可审批
        if (bpmTask!=null && bpmTask.getEndTime() == null){
            // A task can be approved only when it is found among those tasks and has no end time;
            // a missing or ended task gives false.
            result.put("isCanApprove",true);
        }else{
            result.put("isCanApprove",false);
        }

        return new JsonObject(result);
    }

    @GetMapping("/finishedHistoryTask")
    @ApiOperation("已办列表")
    @ApiParamRequest({
            @ApiField(name = "processDefConfigCode",value = "流程实例id"),
            @ApiField(name = "applyUserName",value = "申请人"),
            @ApiField(name = "startTime",value = "申请开始时间"),
            @ApiField(name = "endTime",value = "申请结束时间")
    })
    public JsonObject finishedHistoryTask(String processDefConfigCode,String applyUserName,
                                          Date startTime,Date endTime,Page page){
       HistoricTaskInstanceQuery historicTaskInstanceQuery= bpmDomainService.historyTaskQuery();
       if(StringUtils.hasText(applyUserName)){
           // The match is case-insensitive and can fall anywhere in the name, so "li" matches any
           // applyUserName containing it.
           historicTaskInstanceQuery.processVariableValueLikeIgnoreCase("applyUserName","%"+applyUserName+"%");
       }
        if(StringUtils.hasText(processDefConfigCode)){
            historicTaskInstanceQuery.processVariableValueEquals("processDefConfigCode",processDefConfigCode);
        }
        if(startTime!=null){
            // Both bounds are inclusive and are compared as epoch milliseconds, so they only match
            // an applyTime process variable stored as a long millisecond value.
            historicTaskInstanceQuery.processVariableValueGreaterThanOrEqual("applyTime",startTime.getTime());
        }
        if(endTime!=null){
            historicTaskInstanceQuery.processVariableValueLessThanOrEqual("applyTime",endTime.getTime());
        }
        // Keeps tasks whose submitterId task variable is the current user and whose process
        // applicant is someone else, which leaves out the user's own applications; the latest end
        // time comes first.
        historicTaskInstanceQuery.taskVariableValueEquals("submitterId",UserHolder.getUserId())
                .processVariableValueNotEquals("applyUserId",UserHolder.getUserId()).orderByHistoricTaskInstanceEndTime().desc();
        List<BpmTask> bpmTasks = bpmDomainService.listHistoryTask(historicTaskInstanceQuery,page);
        // One query object serves every task, with the process instance id set anew before each
        // list call.
        HistoricVariableInstanceQuery createHistoricVariableInstanceQuery = historyService.createHistoricVariableInstanceQuery();
        for (BpmTask bpmTask:bpmTasks ) {
            Map<String,Object> strMap = new HashMap<>();
            // Every historic variable of the instance is loaded for each task, so a page of n
            // tasks makes n variable queries, plus one project lookup for each task that has a
            // project.
            List<HistoricVariableInstance> variable = createHistoricVariableInstanceQuery.processInstanceId(bpmTask.getProcessInstanceId()).list();

            for (HistoricVariableInstance historicVariableInstance:variable) {
                // If a variable name appears more than once, the last value listed wins.
                strMap.put(historicVariableInstance.getVariableName(),historicVariableInstance.getValue());
            }
            // The task's process variables are replaced with a fixed set. orgName is taken from
            // applyUserWorkshopName, and projectName stays null unless a projectManagementId
            // exists.
            ValueMap processVariables = new ValueMap();
            processVariables.put("todoName",strMap.get("todoName"));
            processVariables.put("processInstanceName",strMap.get("processInstanceName"));
            processVariables.put("applyUserNo",strMap.get("applyUserNo"));
            processVariables.put("applyTime",strMap.get("applyTime"));
            processVariables.put("applyUserName",strMap.get("applyUserName"));
            processVariables.put("businessKey",strMap.get("businessKey"));
            processVariables.put("orgName",strMap.get("applyUserWorkshopName"));
            processVariables.put("projectName",null);
            if(strMap.get("projectManagementId")!=null){
                ProjectManagement projectManagement  = projectManagementService.findProjectManagement(strMap.get("projectManagementId").toString());
                processVariables.put("projectName", projectManagement.getProjectName());
            }
            bpmTask.setProcessVariables(processVariables);
        }
        return new  JsonPageObject(page,bpmTasks);
    }

    @PostMapping("/complete")
    @ApiOperation("完成任务")
    @ApiJsonRequest(
            @ApiField(name = "taskId",value = "任务id"))
    public JsonObject complete(@RequestBody BpmTaskCompleteDTO taskCompleteDTO){
        // Any submitter sent in the request comment is overwritten with the current user.
        BpmTaskComment comment = taskCompleteDTO.getComment();
        Submitter submitter = new Submitter();
        submitter.setSubmitterId(UserHolder.getUserId());
        submitter.setSubmitterName(UserHolder.getUserName());
        comment.setSubmitter(submitter);
        // No process variables are passed; the request variables go in both as transient and as
        // task-local variables. The service runs the completion handlers before the task is
        // completed.
        applicationService.completeWithComment(taskCompleteDTO.getTaskId(),comment,null,taskCompleteDTO.getVariables(),taskCompleteDTO.getVariables());
        return JsonObject.SUCCESS;
    }
}
