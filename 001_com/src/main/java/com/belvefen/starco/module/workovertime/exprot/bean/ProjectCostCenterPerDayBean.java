/*
 * Groups overtime rows that share a project, cost center and day into one export record. init
 * copies the shared project, organization, cost center and day fields from one
 * OvertimeExportEntity and formats the day with the configured pattern. The addOverTime overloads
 * then append one PerDayOverTimeBean per entity to overTimeList. Both methods return this, so
 * calls can be chained on a new instance, and the shared fields stay null until init runs.
 */
package com.belvefen.starco.module.workovertime.exprot.bean;

import com.belvefen.starco.module.workovertime.exprot.confg.OvertimeExportConfig;
import com.belvefen.starco.module.workovertime.exprot.entity.OvertimeExportEntity;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;
import lombok.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 项目&&成本中心&&日期&&每日加班信息bean
 */
@Data
public class ProjectCostCenterPerDayBean {

    //项目ID
    private String projectId;
    //项目名称
    private String projectName;
    //航空器注册号
    private String flightNum;
    //项目管理人
    private String projectManagerName;
    //部门名称
    private String orgName;
    //成本中心
    private String costCenter;
    //日期
    private Date workScheduleDate;
    //日期格式化 默认not null
    private String workScheduleDateFormat;
    //加班列表信息 默认not null
    private List<PerDayOverTimeBean> overTimeList = new ArrayList<>();

    /**
     * 获取默认格式的工作日期
     *
     * @return 格式化后的日期，日期为空时返回空字符串
     */
    public String getWorkScheduleDateFormat() {
        // The value is rebuilt from workScheduleDate on every call with the fixed dd.MM.yyyy
        // pattern, so it does not reflect what setWorkScheduleDateFormat or init stored. A null
        // date gives an empty string without calling DateUtils.
        if (workScheduleDate == null) {
            return "";
        }
        return DateUtils.formatDate(workScheduleDate, "dd.MM.yyyy");
    }

    /**
     * 根据一条加班信息初始化项目、成本中心及日期
     *
     * @param entity 加班信息
     * @param config 导出格式配置
     */
    public ProjectCostCenterPerDayBean init(OvertimeExportEntity entity, OvertimeExportConfig config) {
        setProjectId(entity.getProjectId());
        setProjectName(entity.getProjectName());
        setProjectManagerName(entity.getProjectManagerName());
        setFlightNum(entity.getFlightNum());
        setOrgName(entity.getOrgName());
        setCostCenter(entity.getCostCenter());
        // This must run before the next line, which formats the field set here rather than reading
        // the entity again.
        setWorkScheduleDate(entity.getOvertimeTime());
        setWorkScheduleDateFormat(DateUtils.formatDate(workScheduleDate, config.getDateFormat()));
        return this;
    }

    /**
     * Adds the entities in list order, one entry each, with no duplicate check. A null list throws
     * a NullPointerException at forEach.
     */
    public ProjectCostCenterPerDayBean addOverTime(List<OvertimeExportEntity> entitys, OvertimeExportConfig config) {
        entitys.forEach(entity -> {
            addOverTime(entity, config);
        });
        return this;
    }
    public ProjectCostCenterPerDayBean addOverTime(OvertimeExportEntity entity, OvertimeExportConfig config) {
        // Start and end are each split into a date string and a time string using the config's two
        // patterns. With the defaults, a start at 18:30 yields the time text 18:30:00 and date
        // text in dd.MM.yyyy.
        PerDayOverTimeBean overTime = PerDayOverTimeBean.builder().
                userId(entity.getUserId()).
                userName(entity.getUserName()).
                userCode(entity.getUserCode()).
                systemName(entity.getSystemName()).
                overtimeType(entity.getOvertimeType()).
                overtimeTime(entity.getOvertimeTime()).
                overtimeStartTime(entity.getOvertimeStartTime()).
                overtimeEndTime(entity.getOvertimeEndTime()).
                overtimeHours(entity.getOvertimeHours()).
                startDateFormat(DateUtils.formatDate(entity.getOvertimeStartTime(), config.getDateFormat())).
                startTimeFormat(DateUtils.formatDate(entity.getOvertimeStartTime(), config.getTimeFormat())).
                endDateFormat(DateUtils.formatDate(entity.getOvertimeEndTime(), config.getDateFormat())).
                endTimeFormat(DateUtils.formatDate(entity.getOvertimeEndTime(), config.getTimeFormat())).
                build();
        overTimeList.add(overTime);
        return this;
    }
}
