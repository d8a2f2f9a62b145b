package com.belvefen.starco.module.hourstat.hourstat.service;

import com.belvefen.kduck.service.Page;

import java.util.List;

public interface HourStatService {

    /**
     * Table code for the hour statistics records.
     */
    String TABLE_CODE = "s_hour_stat";

    /**
     * 初始化
     */
    void initHourStat();

    /**
     * 计算hourStat
     */
    void computeHourStat(String workshopId);

    /**
     * 计算hourStat
     */
    void computeHourStat(String[] workshopIds);

    /**
     * 获取统计
     *
     * @param hourStat
     * @param page     分页
     * @return 统计集合
     */
    List<HourStat> listHourStat(HourStat hourStat, Page page);

}
