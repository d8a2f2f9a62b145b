package com.belvefen.starco.module.bpm.constant;

/**
 * 基准岗位编码
 */
public enum  BenchmarkPositionCode {
    /**
     * 技工
     */
    machinist,

    /**
     * 技工主管
     */
    foreman,

    /**
     * 工程师
     */
    engineer,
    /**
     * 工段长
     */
    workshopManager,

    /**
     * 片长
     */
    manager,

    /**
     * 工作站长
     */
    stationManager,

    /**
     * 生产主任
     */
    director,

    /**
     *
     * 生产总监
     */
    productionDirector,

    /**
     *
     * 人资经理
     */
    humanResources,

    /**
     * 整备工程师助理
     */
    assistant,

    /**
     * 整备工程师经理助理
     */
    directorAssistant,

    /**
     * These constants carry no explicit codes, so renaming or reordering any of them changes
     * name() and ordinal().
     */
    LEAVE_ONE_AUDITOR
}
