package com.belvefen.starco.module.projectmanagement.web.json.pack1;

/**
 * Reply of adding a project: success is true once the row is saved.
 */
public class AddProjectManagementResponse {

    private Boolean success;

    public AddProjectManagementResponse() {
    }

    public AddProjectManagementResponse(Boolean success) {
        this.success = success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getSuccess() {
        return success;
    }
}
