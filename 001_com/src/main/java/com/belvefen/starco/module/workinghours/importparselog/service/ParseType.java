package com.belvefen.starco.module.workinghours.importparselog.service;

/**
 * The stored parse type is the constant's name, so renaming a constant changes the value written
 * to the table.
 */
public enum ParseType {

    //异常记录初始化
    sapErrorDataInit,

    //工时数据初始化
    workingHoursInit,

    //小时统计初始化
    orgHourStatInit,

    //员工小时记录初始化
    hourStatInit,

    //员工日历初始化
    userCalendarInit,

    //预警明细初始化
    warningDetailsInit,

    //更新导入数据信息
    updateImportState;
}
