package com.belvefen.starco.module.projectmanagement.web.json.pack3;

import com.belvefen.starco.module.projectmanagement.web.json.pack4.ListProjectManagementResponse;

/**
 * Details of one project, with the properties of a row of the list.
 */
public class ProjectManagementInfoResponse extends ListProjectManagementResponse {
}
