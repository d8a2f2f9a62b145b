/*
 * Carries one user's hour statistics as a flat bean: three identifying strings and eight Double
 * hour values, seven tied to the current month or the two months before it plus one overall
 * overtime total. Every value is set either through the eleven-argument constructor or one setter
 * at a time, and each getter returns the stored value unchanged, so no figure is computed or
 * cross-checked here. A value left unset stays null, because all fields are wrapper types.
 */
package com.belvefen.starco.module.hourstat.web.json.pack3;

/**
 * 获取用户加班、工时等统计返回结果
 *
 */
public class UserHourStatResponse {

    /**
     * 用户id
     **/
    private String userId;

    /**
     * 用户姓名
     **/
    private String userName;

    /**
     * 用户编码
     **/
    private String userCode;

    /**
     * 当前月份前一个月的工时执行情况
     **/
    private Double firstMonthExecuteHours;

    /**
     * 当前月份前一个月的加班上限
     **/
    private Double firstMonthOvertimeHours;

    /**
     * 当前月份前两个月的工时执行情况
     **/
    private Double secondMonthExecuteHours;

    /**
     * 当前月份前两个月的加班上限
     **/
    private Double secondMonthOvertimeHours;

    /**
     * 当前月份工时执行情况
     **/
    private Double currentMonthExecuteHours;

    /**
     * 当前月份可填报工时
     **/
    private Double currentMonthUsableHours;

    /**
     * 当前月份加班上限
     **/
    private Double currentMonthOvertimeHours;

    /**
     * 加班总计
     **/
    private Double countOvertimeHours;

    public UserHourStatResponse() {
    }

    /**
     * Expects eight Double arguments after the three strings, in this order: first month executed,
     * first month overtime, second month executed, second month overtime, then current month
     * executed, usable and overtime, and finally the overtime total. Because the hour arguments
     * share one type, putting two in the wrong order still compiles and silently fills the wrong
     * field; for example, passing current-month usable hours as the fifth argument would store it
     * as the first month's overtime limit.
     */
    public UserHourStatResponse(String userId, String userName, String userCode,
                                Double firstMonthExecuteHours, Double firstMonthOvertimeHours, Double secondMonthExecuteHours,
                                Double secondMonthOvertimeHours, Double currentMonthExecuteHours, Double currentMonthUsableHours,
                                Double currentMonthOvertimeHours, Double countOvertimeHours) {
        this.userId = userId;
        this.userName = userName;
        this.userCode = userCode;
        this.firstMonthExecuteHours = firstMonthExecuteHours;
        this.firstMonthOvertimeHours = firstMonthOvertimeHours;
        this.secondMonthExecuteHours = secondMonthExecuteHours;
        this.secondMonthOvertimeHours = secondMonthOvertimeHours;
        this.currentMonthExecuteHours = currentMonthExecuteHours;
        this.currentMonthUsableHours = currentMonthUsableHours;
        this.currentMonthOvertimeHours = currentMonthOvertimeHours;
        this.countOvertimeHours = countOvertimeHours;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * By the field comments, the first month is the month before the current one and the second
     * month is the one before that, so first is the more recent of the two.
     */
    public void setFirstMonthExecuteHours(Double firstMonthExecuteHours) {
        this.firstMonthExecuteHours = firstMonthExecuteHours;
    }

    public Double getFirstMonthExecuteHours() {
        return firstMonthExecuteHours;
    }

    public void setFirstMonthOvertimeHours(Double firstMonthOvertimeHours) {
        this.firstMonthOvertimeHours = firstMonthOvertimeHours;
    }

    public Double getFirstMonthOvertimeHours() {
        return firstMonthOvertimeHours;
    }

    public void setSecondMonthExecuteHours(Double secondMonthExecuteHours) {
        this.secondMonthExecuteHours = secondMonthExecuteHours;
    }

    public Double getSecondMonthExecuteHours() {
        return secondMonthExecuteHours;
    }

    public void setSecondMonthOvertimeHours(Double secondMonthOvertimeHours) {
        this.secondMonthOvertimeHours = secondMonthOvertimeHours;
    }

    public Double getSecondMonthOvertimeHours() {
        return secondMonthOvertimeHours;
    }

    public void setCurrentMonthExecuteHours(Double currentMonthExecuteHours) {
        this.currentMonthExecuteHours = currentMonthExecuteHours;
    }

    public Double getCurrentMonthExecuteHours() {
        return currentMonthExecuteHours;
    }

    public void setCurrentMonthUsableHours(Double currentMonthUsableHours) {
        this.currentMonthUsableHours = currentMonthUsableHours;
    }

    public Double getCurrentMonthUsableHours() {
        return currentMonthUsableHours;
    }

    public void setCurrentMonthOvertimeHours(Double currentMonthOvertimeHours) {
        this.currentMonthOvertimeHours = currentMonthOvertimeHours;
    }

    public Double getCurrentMonthOvertimeHours() {
        return currentMonthOvertimeHours;
    }

    /**
     * The total is stored exactly as given; nothing here sums the monthly overtime values into it,
     * so it can disagree with them when they are set separately.
     */
    public void setCountOvertimeHours(Double countOvertimeHours) {
        this.countOvertimeHours = countOvertimeHours;
    }

    public Double getCountOvertimeHours() {
        return countOvertimeHours;
    }

}
