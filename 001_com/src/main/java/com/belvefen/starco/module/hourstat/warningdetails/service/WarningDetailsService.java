/*
 * Service contract for building and reading attendance warnings and their import error logs.
 * Warnings can be initialized for a list of work dates, with or without one user id, or for a list
 * of users. They can be listed with a filter object or counted per workshop.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface WarningDetailsService {

    /**
     * Codes of the two tables this contract works with, one for warnings and one for import error
     * logs.
     */
    String TABLE_CODE = "s_warning_details";
    String TABLE_IMPORT_WARNING_ERROR_LOG = "s_import_warning_error_log";

    /**
     * 初始化异常考勤
     */
    void initWarningDetails(List<Date> updateWorkDates, String hasDailyLogUserId);

    /**
     * 初始化异常考勤(批量)
     */
    void initWarningDetails(List<Date> updateWorkDates);

    /**
     * 初始化异常考勤
     */
    void initWarningDetailsByUser(List<String> userIds);

    List<WarningDetails> listWarningDetails(WarningDetails warningDetails);

    /**
     * 车间总监及车间技术人员统计
     * 按照车间分组统计车间人员上下班时间有异常的人员人数
     */
    Map<String, Integer> countUserGroupByWorkshop();

    /**
     * 根据记录ID获取错误清单
     */
    List<ImportWarningErrorLog> listImportWarningErrorLog(String recordId);

}
