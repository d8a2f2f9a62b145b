/*
 * Declares initialisation, yearly listing and user counting for organization hour statistics
 * stored in the table TBALE_CODE.
 */
package com.belvefen.starco.module.hourstat.orghourstat.service;

import java.util.List;

public interface OrgHourStatService {
    String TBALE_CODE = "s_org_hour_stat";

    /**
     * 初始化机构工时统计
     */
    void initOrgHourStat();

    /**
     * 机构工时统计列表
     */
    List<OrgHourStat> listOrgHourStat(Integer year);

    Integer getUserNumber(String orgId);
}
