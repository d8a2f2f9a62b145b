/*
 * Builds an audit record of one schedule adjustment from user calendar entries. A caller creates
 * an instance and calls timeSwitch, which keeps the origin day and gives it a new working period,
 * or daySwitch, which pairs the origin day with a target day. Each first runs originSetting to
 * copy the user and origin-day values, then fills the target, creator and work-system fields and a
 * JSON snapshot of its inputs. Both return the same mutated object, so calling both on one
 * instance leaves the later call's values.
 */
package com.belvefen.starco.module.usercalendar.service;

import com.belvefen.kduck.base.core.entity.Entity;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all fields, operateBackup
 * included.
 */
@Data
public class SwitchRecord extends Entity<SwitchRecord> {
    private static final Logger log = LoggerFactory.getLogger(SwitchRecord.class);
    private String switchRecordId;
    private String userCode;//用户工号
    private String userName;//用户名称
    private String userId;//用户id
    private Date switchDate;//调整日期
    private Integer isOriginRestDay;//是否休息日
    private Date originStartTime;//原开始时间
    private Date originEndTime;//原结束时间
    private SwitchType switchType;//调整类型
    private Date targetDate;//调整后日期
    private Integer isTargetRestDay;//调整后休息日
    private Date targetStartTime;//调整后开始时间
    private Date targetEndTime;//调整后结束时间
    private String originSystemName;//原工作制名称
    private String originOnWorkTime;//原上班时间
    private String originOffWorkTime;//原下班时间
    private String targetSystemName;//新工作制名称
    private String targetOnWorkTime;//新上班时间
    private String targetOffWorkTime;//新下班时间
    private String createUserId;
    private String createUserName;
    private Date createTime;
    /**
     * JSON snapshot of the input calendar entries; it stays null if serialization throws.
     */
    private String operateBackup;
    /**
     * Records which builder filled the object: TIME_SWITCH by timeSwitch, DAY_SWITCH by daySwitch.
     */
    public enum SwitchType {
        TIME_SWITCH,
        DAY_SWITCH
    }

    /**
     * Target date and rest flag come from origin itself, so targetDate equals switchDate and only
     * the start and end times change. For example, an origin of 09:00–18:00 with targets of
     * 10:00–19:00 changes just the period. A null workSystemUpdate throws after the target and
     * creator fields are already set.
     */
    public SwitchRecord timeSwitch(UserCalendar origin,Date targetStartTime,Date targetEndTime,String createUserId,String createUserName,WorkSystemUpdate workSystemUpdate){
        // A null origin throws here, before any field is written.
        originSetting(origin);
        this.switchType = SwitchType.TIME_SWITCH;//调整类型
        this.targetDate = origin.getWorkDate();//调整后日期
        this.isTargetRestDay = origin.getIsPlanRestDay();//调整后是否休息
        this.targetStartTime = targetStartTime;//调整后工作时间段
        this.targetEndTime = targetEndTime;
        this.createTime = new Date();//创建时间
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.originSystemName = workSystemUpdate.getOriginSystemName();//原工作制
        this.originOnWorkTime = workSystemUpdate.getOriginOnWorkTime();
        this.originOffWorkTime = workSystemUpdate.getOriginOffWorkTime();
        this.targetSystemName = workSystemUpdate.getTargetSystemName();//新工作制
        this.targetOnWorkTime = workSystemUpdate.getTargetOnWorkTime();
        this.targetOffWorkTime = workSystemUpdate.getTargetOffWorkTime();
        //操作前备份
        try {
            // Jackson serializes origin through its getters. On any exception the error is only
            // logged, and the record is still returned without a backup.
            String backUp = new ObjectMapper().writeValueAsString(origin);
            this.operateBackup = backUp;
        } catch (Exception e) {
            log.error("json转化异常",e);
        }
        return this;
    }

    /**
     * The target date, rest flag and period all come from target, so switchDate (from origin) and
     * targetDate can be different days. Both origin and target must be non-null.
     */
    public SwitchRecord daySwitch(UserCalendar origin,UserCalendar target,String createUserId,String createUserName,WorkSystemUpdate workSystemUpdate){
        originSetting(origin);
        this.switchType = SwitchType.DAY_SWITCH;//调整类型
        this.targetDate = target.getWorkDate();//调整后日期
        this.isTargetRestDay = target.getIsPlanRestDay();//调整后是否休息
        this.targetStartTime = target.getStartWorkTime();//调整后工作时间段
        this.targetEndTime = target.getEndWorkTime();
        this.createTime = new Date();//创建时间
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.originSystemName = workSystemUpdate.getOriginSystemName();//原工作制
        this.originOnWorkTime = workSystemUpdate.getOriginOnWorkTime();
        this.originOffWorkTime = workSystemUpdate.getOriginOffWorkTime();
        this.targetSystemName = workSystemUpdate.getTargetSystemName();//新工作制
        this.targetOnWorkTime = workSystemUpdate.getTargetOnWorkTime();
        this.targetOffWorkTime = workSystemUpdate.getTargetOffWorkTime();
        //操作前备份
        try {
            // Both entries go into one map, so the backup is a single JSON object with keys
            // "origin" and "target".
            Map<String,UserCalendar> map = new HashMap<>();
            map.put("origin",origin);
            map.put("target",target);
            String backUp = new ObjectMapper().writeValueAsString(map);
            this.operateBackup = backUp;
        } catch (Exception e) {
            log.error("json转化异常",e);
        }
        return this;
    }

    /**
     * Neither caller uses the returned reference.
     */
    private SwitchRecord originSetting(UserCalendar origin) {
        this.userCode = origin.getUserCode();
        this.userName = origin.getUserName();
        this.userId = origin.getUserId();
        this.switchDate = origin.getWorkDate();//调整日期
        this.isOriginRestDay = origin.getIsPlanRestDay();//是否休息
        this.originStartTime = origin.getStartWorkTime();//开始时间结束时间
        this.originEndTime = origin.getEndWorkTime();
        return this;
    }

    /**
     * Parses a fixed timestamp text with DateUtils and prints it reformatted with the same
     * pattern.
     */
    public static void main(String[] args) {
        Date date = DateUtils.parseDate("2021-03-01 24:00:00","yyyy-MM-dd HH:mm:ss");
        System.out.println(DateUtils.formatDate(date,"yyyy-MM-dd HH:mm:ss"));
    }
}
