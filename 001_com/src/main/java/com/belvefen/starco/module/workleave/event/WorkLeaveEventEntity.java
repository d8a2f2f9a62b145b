/*
 * Payload published when a leave is added: header fields plus one detail entry per leave time and
 * hour count, with Lombok's @Data generating accessors, equals, hashCode and toString.
 */
package com.belvefen.starco.module.workleave.event;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class WorkLeaveEventEntity {

    //请假ID
    private String workLeaveId;
    //请假类型
    private String leaveType;

    //用户Id
    private String userId;

    //请假单编号
    private String leaveNumber;

    //请假原因
    private String leaveReasons;

    private List<WorkLeaveDetailEventEntity> detailEventEntityList;

    @Data
    public static class WorkLeaveDetailEventEntity{
        private Date time;
        private Double hour;
    }
}
