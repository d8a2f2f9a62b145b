/*
 * Flyway Java migration that copies each work group's attendance system name and on and off work
 * times onto the s_user_calendar rows of that group's users. It then sets year and month on every
 * calendar row from its work_date. All groups are read first. Then, for each group, its user ids
 * and its s_work_system row are queried, and one named-parameter update runs for each group that
 * has users. The elapsed time is printed to standard output.
 */
package com.belvefen.starco.flyway;

import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.worksystem.service.WorkSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

public class V202104090944__PR_hs_init_user_calendar extends BaseJavaMigration {

    @Override
    public void migrate(Context context) throws Exception {
        //1、获取数据源信息
        long start = System.currentTimeMillis();
        // suppressClose is true, so JdbcTemplate's close calls leave Flyway's connection open, and
        // every statement here runs on that one connection.
        JdbcTemplate jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource(context.getConnection(), true));

        //2、获取考勤组
        List<WorkGroup> workGroups = new ArrayList<>();
        // Only group_id and system_id are collected, because the per-group loop needs nothing
        // else.
        jdbcTemplate.query("select group_id,system_id from s_work_group", new RowCallbackHandler() {
            @Override
            public void processRow(ResultSet resultSet) throws SQLException {
                WorkGroup workGroup = new WorkGroup();
                workGroup.setGroupId(resultSet.getString("group_id"));
                workGroup.setSystemId(resultSet.getString("system_id"));
                workGroups.add(workGroup);
            }
        });

        //3、变更每个考勤组下的考勤人信息
        workGroups.forEach(item -> {
            List<GroupUser> groupUsers = new ArrayList<>();
            // If no s_work_system row matches, every field stays null and the update writes nulls.
            // If several rows match, the last row read wins.
            WorkSystem workSystem = new WorkSystem();
            //3-1、获取考勤组下的考勤人员信息
            jdbcTemplate.query("select user_id from s_group_user where group_id = ?", new RowCallbackHandler() {
                @Override
                public void processRow(ResultSet resultSet) throws SQLException {
                    GroupUser groupUser = new GroupUser();
                    groupUser.setUserId(resultSet.getString("user_id"));
                    groupUsers.add(groupUser);
                }
            },item.getGroupId());
            //3-2、获取考勤组下的考勤制度信息
            jdbcTemplate.query("select system_id,system_name,on_work_time,off_work_time from s_work_system where system_id = ?", new RowCallbackHandler() {
                @Override
                public void processRow(ResultSet resultSet) throws SQLException {
                    workSystem.setSystemId(resultSet.getString("system_id"));
                    workSystem.setSystemName(resultSet.getString("system_name"));
                    workSystem.setOnWorkTime(resultSet.getString("on_work_time"));
                    workSystem.setOffWorkTime(resultSet.getString("off_work_time"));
                }
            }, item.getSystemId());
            //3-3、修改用户考勤信息记录表中的信息
            if(!groupUsers.isEmpty()) {
                NamedParameterJdbcTemplate givenParamJdbcTemp = new NamedParameterJdbcTemplate(jdbcTemplate);
                Map<String, Object> args = new HashMap<>();
                // NamedParameterJdbcTemplate expands this list to one placeholder per element, so
                // three users become in (?, ?, ?).
                args.put("userIds", groupUsers.stream().map(groupUser -> groupUser.getUserId()).collect(Collectors.toList()));
                args.put("systemName",workSystem.getSystemName());
                args.put("onWorkTime",workSystem.getOnWorkTime());
                args.put("offWorkTime",workSystem.getOffWorkTime());
                // A user listed in several groups ends up with the values of whichever group is
                // processed last.
                givenParamJdbcTemp.update("update s_user_calendar set system_name = :systemName , on_work_time = :onWorkTime , off_work_time = :offWorkTime where user_id in (:userIds)", args);
            }
        });
        // end is taken before step 4, so the printed time excludes the year and month update.
        long end = System.currentTimeMillis();
        //4、根据考勤日期修改年月
        jdbcTemplate.update("UPDATE s_user_calendar SET `year` = YEAR ( work_date ), `month` = MONTH ( work_date )");
        System.out.println("执行用时：" + (end - start)+"ms");
    }
}
