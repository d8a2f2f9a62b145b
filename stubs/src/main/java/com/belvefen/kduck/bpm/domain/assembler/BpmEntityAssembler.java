/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.domain.assembler;

import com.belvefen.kduck.bpm.domain.entity.BpmTask;

import org.flowable.task.api.Task;
import org.flowable.task.api.history.HistoricTaskInstance;

/**
 * Maps the engine's open and finished tasks onto {@link BpmTask}.
 */
public interface BpmEntityAssembler {

    BpmTask taskToBpmTask(Task task);

    BpmTask historicTaskToBpmTask(HistoricTaskInstance historicTaskInstance);
}
