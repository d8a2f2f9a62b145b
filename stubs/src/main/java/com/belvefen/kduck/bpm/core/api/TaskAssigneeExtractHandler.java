/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.core.api;

import com.belvefen.kduck.bpm.core.constant.IdentityCode;

import java.util.List;

/**
 * Finds a task's assignee or candidate users from an identity (a project's manager, the holders of
 * a benchmark position, ...).
 */
public interface TaskAssigneeExtractHandler {

    String getAssigneeByIdentity(String processDefCode, String applyUserId, IdentityCode identityName, String identityValue,
                                 String jumpType, String prevTaskKey, String prevAssignee);

    List<String> getCandidateUsersByIdentity(String processDefCode, String applyUserId, String identityName,
                                             String identityValue, String orgId, String nextOrg, String level);
}
