/*
 * Declares one lookup: a page of workflow tasks a user can act on, filtered by process code,
 * applicant and apply-time range.
 */
package com.belvefen.starco.module.bpm.service;

import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.service.Page;

import java.util.List;

/**
 * 我的流程服务
 */
public interface BpmCurrentService {

    List<BpmTask> listTodoTaskPage(String userId, Long startTime, Long endTime, String processDefConfigCode, String applyUserName, Page page);
}
