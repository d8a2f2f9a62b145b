package com.belvefen.starco.module.projectmanagement.web.json.pack2;

/**
 * Reply of updating a project: success is true once the row is saved.
 */
public class UpdateProjectManagementResponse {

    private Boolean success;

    public UpdateProjectManagementResponse() {
    }

    public UpdateProjectManagementResponse(Boolean success) {
        this.success = success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getSuccess() {
        return success;
    }
}
