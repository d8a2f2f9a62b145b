package com.belvefen.starco.module.usercalendar.domain.entity.valueobject;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One piece of work on a user's day as UserWorkDetails writes it to JSON: the detail type (as in
 * s_user_calendar_details), the business it comes from, its span and its hours.
 */
@Data
public class UserWorkDetail {

    private Integer detailsType;

    private String businessNumber;

    private Date startTime;

    private Date endTime;

    private BigDecimal hours;
}
