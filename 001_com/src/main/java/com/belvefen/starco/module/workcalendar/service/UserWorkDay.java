package com.belvefen.starco.module.workcalendar.service;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Date;

/**
 * @Description 用户选择单日上班时间实体
 */
@Data
@AllArgsConstructor
public class UserWorkDay {
    /*当天日期*/
    private Date date;
    /*工作时长*/
    private Double workHours;
    /*上班时间*/
    private Date startWorkTime;
    /*下班时间*/
    private Date endWorkTime;
    /*是否工作日*/
    private Boolean isWorkDay;
}
