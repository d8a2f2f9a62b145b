/*
 * Resolves the candidate approvers for a workflow task. First it picks the organisation to search:
 * orgId itself, or, when nextOrg is set, the parent organisation or an ancestor read from the
 * organisation's slash-separated data path. Then identityName decides the user ids: currentUser
 * returns identityValue, xmManager returns the manager of project identityValue, and datumUser
 * lists the users of position identityValue in the chosen organisation. Every other name leaves
 * the list empty, which raises an exception. getAssigneeByIdentity always returns null.
 */
package com.belvefen.starco.module.bpm.current;

import com.belvefen.kduck.bpm.core.api.TaskAssigneeExtractHandler;
import com.belvefen.kduck.bpm.core.constant.IdentityCode;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.starco.module.bpm.service.PositionExpandService;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service("taskAssigneeWorkflowImpl")
public class TaskAssigneeWorkflowImpl implements TaskAssigneeExtractHandler {


	@Autowired
	private ProjectManagementService projectManagementService;

	@Autowired
	private PositionExpandService positionExpandService;

	@Autowired
	private OrganizationService organizationService;

	@Override
	public String getAssigneeByIdentity(String processDefCode, String applyUserId, IdentityCode identityName, String identityValue, String jumpType, String prevTaskKey, String prevAssignee) {
		return null;
	}

	@Override
	public List<String> getCandidateUsersByIdentity(String processDefCode, String applyUserId, String identityName, String identityValue, String orgId, String nextOrg,String level) {

		String nextOrgId = orgId;
		// The organisation is fetched whenever nextOrg has text. An unrecognised nextOrg value
		// leaves nextOrgId equal to orgId.
		if(StringUtils.hasText(nextOrg)){
			Organization organization = organizationService.getOrganization(orgId);
			String dataPath = organization.getDataPath();
			// For a dataPath such as /A/B/C, the split gives ["", A, B, C], so TOP picks A,
			// TOP_NEXT picks B and TOP_NEXT_NEXT picks C. A path too short for the chosen index
			// throws ArrayIndexOutOfBoundsException.
			String[] split = dataPath.split("/");
			if ("BEFORE".equals(nextOrg)){
				nextOrgId = organization.getParentId();
			}else if ("TOP".equals(nextOrg)){
				nextOrgId = split[1];
			}else if ("TOP_NEXT".equals(nextOrg)){
				nextOrgId = split[2];
			}else if ("TOP_NEXT_NEXT".equals(nextOrg)){
				nextOrgId = split[3];
			}
		}
		List<String> result = new ArrayList<>();
		// Switching on a null identityName throws NullPointerException.
		switch (identityName) {
			case "user":
				break;
			case "currentUser": // 当前用户 ，直接根据用户ID返回
				result.add(identityValue);
				break;
			case "role":
				break;
			case "positionUser":
				break;
			case "xmManager": // 项目经理，根据项目获取项目经理的用户ID
				ProjectManagement projectManagement = projectManagementService.findProjectManagement(identityValue);
				result.add(projectManagement.getUserId());
				break;
			case "orgUser":
				break;
			case "datumUser":
				result = positionExpandService.listPositionUserIds(nextOrgId,identityValue);
				break;
			default:
		}
		// CollectionUtils.isEmpty treats null as empty, so a null datumUser result also ends in
		// this exception.
		if(CollectionUtils.isEmpty(result)){
			throw new RuntimeException("审批流程没有待办人");
		}
		return result;
	}
}
