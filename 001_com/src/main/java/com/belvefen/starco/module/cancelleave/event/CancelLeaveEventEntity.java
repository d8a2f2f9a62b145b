package com.belvefen.starco.module.cancelleave.event;

import lombok.Data;

/**
 * Payload of the cancel-leave add event: the cancelled leave and its applicant.
 */
@Data
public class CancelLeaveEventEntity {

    //请假单编号
    private String leaveNumber;

    //用户Id
    private String userId;
}
