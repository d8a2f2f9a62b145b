package com.belvefen.starco.module.projectmanagement.web.json.pack5;

/**
 * Reply of deleting projects: success is true once the rows are gone, or when no id was given.
 */
public class DeleteProjectManagementResponse {

    private Boolean success;

    public DeleteProjectManagementResponse() {
    }

    public DeleteProjectManagementResponse(Boolean success) {
        this.success = success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getSuccess() {
        return success;
    }
}
