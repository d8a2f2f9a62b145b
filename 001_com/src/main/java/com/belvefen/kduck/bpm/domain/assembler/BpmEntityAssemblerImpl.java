/*
 * Converts Flowable runtime Task and HistoricTaskInstance objects into the domain BpmTask by
 * copying fields one by one. Both methods return null for null input. The historic conversion also
 * carries the process instance id, end time and duration, which a running task does not provide
 * here.
 */
package com.belvefen.kduck.bpm.domain.assembler;

import com.belvefen.kduck.bpm.domain.entity.BpmTask;

import java.util.HashMap;
import java.util.Map;

import org.flowable.task.api.Task;
import org.flowable.task.api.history.HistoricTaskInstance;

public class BpmEntityAssemblerImpl implements BpmEntityAssembler {

    @Override
    public BpmTask taskToBpmTask(Task task) {
        if (task == null) {
            return null;
        }
        BpmTask bpmTask = new BpmTask();
        bpmTask.setFormKey(task.getFormKey());
        bpmTask.setId(task.getId());
        bpmTask.setName(task.getName());
        bpmTask.setAssignee(task.getAssignee());
        bpmTask.setCreateTime(task.getCreateTime());
        // The variable maps are copied into new HashMaps so the BpmTask holds its own map
        // instances rather than the engine's. The copy is shallow, so values that are themselves
        // mutable are still shared. A null map leaves the BpmTask field unset instead of becoming
        // an empty map.
        Map<String, Object> taskLocalVariables = task.getTaskLocalVariables();
        if (taskLocalVariables != null) {
            bpmTask.setTaskLocalVariables(new HashMap<String, Object>(taskLocalVariables));
        }
        Map<String, Object> processVariables = task.getProcessVariables();
        if (processVariables != null) {
            bpmTask.setProcessVariables(new HashMap<String, Object>(processVariables));
        }
        return bpmTask;
    }

    @Override
    public BpmTask historicTaskToBpmTask(HistoricTaskInstance historicTaskInstance) {

        if (historicTaskInstance == null) {
            return null;
        }
        BpmTask bpmTask = new BpmTask();
        // Only this conversion sets processInstanceId, endTime and durationInMillis; taskToBpmTask
        // leaves all three unset.
        bpmTask.setProcessInstanceId(historicTaskInstance.getProcessInstanceId());
        bpmTask.setFormKey(historicTaskInstance.getFormKey());
        bpmTask.setId(historicTaskInstance.getId());
        bpmTask.setName(historicTaskInstance.getName());
        bpmTask.setAssignee(historicTaskInstance.getAssignee());
        bpmTask.setCreateTime(historicTaskInstance.getCreateTime());
        bpmTask.setEndTime(historicTaskInstance.getEndTime());
        bpmTask.setDurationInMillis(historicTaskInstance.getDurationInMillis());
        Map<String, Object> taskLocalVariables = historicTaskInstance.getTaskLocalVariables();
        if (taskLocalVariables != null) {
            bpmTask.setTaskLocalVariables(new HashMap<String, Object>(taskLocalVariables));
        }
        Map<String, Object> processVariables = historicTaskInstance.getProcessVariables();
        if (processVariables != null) {
            bpmTask.setProcessVariables(new HashMap<String, Object>(processVariables));
        }
        return bpmTask;
    }
}
