package com.belvefen.starco.module.usercalendar.service.handler;

import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;

import java.util.List;

/**
 * 用户工时明细转换处理器
 */
public interface UserWorkDetailsHandler<T> {

    /**
     *  处理器类型
     */
    int type();

    /**
     * 将业务数据转换为用户日历明细
     */
    List<UserCalendarDetails> convert(List<T> userWorkDetails);
}
