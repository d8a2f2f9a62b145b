/*
 * Declares the work-group operations offered to other code: create, update and delete groups, look
 * them up by id or code, page through groups, members and users, and export groups to a
 * spreadsheet. Records pass in and out as WorkGroup, GroupUser and User maps, and list calls take
 * a Page for paging. The two table-name constants name the master table and the membership table
 * that group and member data are stored in.
 */
package com.belvefen.starco.module.workgroup.service;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>班组主表联合查询</p>
 */
public interface WorkGroupService {

    /** 班组主表*/
    String TABLE_WORK_GROUP = "s_work_group";

    /** 班组人员关系表*/
    String TABLE_GROUP_USER = "s_group_user";

    /**
     * Create, update and delete may throw JsonException, which carries data, a code and a message
     * that the controller turns into a response.
     */
    void addWorkGroup(WorkGroup workGroup) throws JsonException;

    void updateWorkGroup(WorkGroup workGroup) throws JsonException;

    void deleteWorkGroup(String[] groupIds) throws JsonException;

    /**
     * Two single-group lookups are offered; WorkGroup has a groupUsers list that a fetched
     * record's member rows can be attached to.
     */
    WorkGroup getWorkGroupIncludeUsers(String groupId);

    WorkGroup getWorkGroup(String groupId);

    String getGroupCode(String groupId);

    WorkGroup getWorkGroupByCode(String groupCode);

    List<WorkGroup> listWorkGroup(WorkGroupCondition condition, Page page);

    List<GroupUser> listGroupUser(GroupUserCondition condition, Page page);

    /**
     * Two user-listing overloads: one takes separate org, name and code filters, the other a
     * GroupUserCondition; both take a Page.
     */
    List<User> listUser(String orgId, String userName, String userCode, Page page);

    /**
     * 导出
     * @param groupIds
     * @param req
     * @param rep
     */
    void listExportExcel(String[] groupIds, HttpServletRequest req, HttpServletResponse rep);

    List<User> listUser(GroupUserCondition groupUserCondition,Page page);
}
