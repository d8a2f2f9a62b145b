/*
 * Implements project storage on top of DefaultService. Writes stamp a timestamp on the bean and
 * pass it to the inherited add or update for TABLE_CODE. Reads build a SelectBuilder over the
 * table's entity definition, and its conditions name keys from the ProjectManagement map. Lists
 * come back newest first by create_time, and the two paged methods share one query, with
 * listPageInfo returning only the Page it was given. verifyProject uses the same kind of query to
 * test whether another record already holds a project name.
 */
package com.belvefen.starco.module.projectmanagement.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ProjectManagementImpl extends DefaultService implements ProjectManagementService {

    @Override
    public void addProjectManagement(ProjectManagement projectManagement){
        // Any createTime the caller set is overwritten with the current time.
        projectManagement.setCreateTime(new Date());
        super.add(TABLE_CODE,projectManagement);
    }

    @Override
    public void updateProjectManagement(ProjectManagement projectManagement) {
        // Only lastUpdateTime is stamped here; createTime is left as the bean carries it.
        projectManagement.setLastUpdateTime(new Date());
        super.update(TABLE_CODE,projectManagement);
    }

    @Override
    public void deleteProjectManagement(String[] ids) {
        super.delete(TABLE_CODE,ids);
    }

    @Override
    public List<ProjectManagement> listProjectManagementPage(ProjectManagement searchParma, Page page) {
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), searchParma);
        // The third argument of each condition is a key in searchParma, using the same names as
        // ProjectManagement, so renaming a key there breaks the filter here. projectName, userName
        // and flightNum match by containment, while userId and projectType must be equal.
        selectBuilder.where("project_name", ConditionBuilder.ConditionType.CONTAINS, "projectName")
                .and("user_id", ConditionBuilder.ConditionType.EQUALS, "userId")//创建人
                .and("user_name", ConditionBuilder.ConditionType.CONTAINS, "userName")//创建人模糊搜索
                .and("flight_num", ConditionBuilder.ConditionType.CONTAINS, "flightNum")
                .and("project_type", ConditionBuilder.ConditionType.EQUALS, "projectType")
                .orderBy().desc("create_time");
        return super.listForBean(selectBuilder.build(), page, ProjectManagement::new);
    }

    @Override
    public Page listPageInfo(ProjectManagement searchParma, Page page) {
        // The returned rows are discarded; the caller gets back the same Page object it passed in.
        listProjectManagementPage(searchParma,page);
        return page;
    }

    @Override
    public List<ProjectManagement> listByCodes(String[] codes) {
        // The IN condition reads its values from the map key codes, which is why the array is
        // wrapped under that name.
        Map<String, Object> param = ParamMap.create("codes", codes).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), param);
        selectBuilder.where()
                .and("flight_num", ConditionBuilder.ConditionType.IN, "codes")
                .orderBy().desc("create_time");
        return super.listForBean(selectBuilder.build(), ProjectManagement::new);
    }

    @Override
    public ProjectManagement findProjectManagement(String projectId) {
        return (ProjectManagement) super.getForBean(TABLE_CODE, projectId, ProjectManagement::new);
    }

    @Override
    public boolean verifyProject(ProjectManagement projectManagement) {
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), projectManagement);
        // Excluding the record's own id lets an edit keep its name. If project A is saved under a
        // name that only A holds, no row is found and the result is true. If project B already
        // holds the name, B's row is found and the result is false.
        selectBuilder.where("project_name", ConditionBuilder.ConditionType.EQUALS, "projectName")
                .and("PROJECT_ID", ConditionBuilder.ConditionType.NOT_EQUALS, "projectId");
        ValueMapList list = super.list(selectBuilder.build());
        if(CollectionUtils.isEmpty(list)){//list为空，项目名称可用
            return true;
        }
        return false;//项目名称不可用
    }
}
