/*
 * Implements the cancel-leave service on top of DefaultService's add, update, delete and lookup
 * operations, each run against the table named by the inherited TABLE_CODE. Adding a record first
 * assigns it a new number from NumberManageService and then inserts it. Listing turns a
 * CancelLeaveCondition into a filtered select, and the paging is applied to the result.
 */
package com.belvefen.starco.module.cancelleave.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.cancelleave.query.CancelLeaveCondition;
import com.belvefen.starco.module.cancelleave.service.CancelLeave;
import com.belvefen.starco.module.cancelleave.service.CancelLeaveService;
import com.belvefen.starco.module.numbermanage.service.NumberManageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 销假实现
 *
 */
@Service
public class CancelLeaveServiceImpl extends DefaultService implements CancelLeaveService {

    @Autowired
    private NumberManageService numberManageService;

    @Override
    public void addCancelLeave(CancelLeave cancelLeave) {

        // Runs before the insert so the stored row carries the generated number; any cancel number
        // the caller set is overwritten.
        cancelLeave.setCancelNumber(numberManageService.generNumber("XJSQ"));

        super.add(TABLE_CODE, cancelLeave);
    }

    @Override
    public void updateCancelLeave(CancelLeave cancelLeave) {

        // Saves the fields of the given record; no number is generated on this path.
        super.update(TABLE_CODE, cancelLeave);
    }

    @Override
    public void deleteCancelLeave(String cancelLeaveId) {

        // delete takes an array of ids, so the single id is wrapped in an array of one element.
        super.delete(TABLE_CODE,new String[]{cancelLeaveId});
    }

    @Override
    public CancelLeave getCancelLeave(String cancelLeaveId) {

        return super.getForBean(TABLE_CODE,cancelLeaveId, CancelLeave::new);
    }

    @Override
    public CancelLeave getByLeaveNumber(String leaveNumber) {

        // Looks the record up by its leaveNumber field instead of the primary key, naming the
        // field in the entity's camel-case form rather than in the upper-case column form used in
        // the list query.
        return (CancelLeave) super.getForBean(TABLE_CODE, "leaveNumber", leaveNumber, CancelLeave::new);
    }

    @Override
    public List<CancelLeave> listCancelLeave(CancelLeaveCondition condition, Page paging) {
        // The condition map supplies the values that each clause below reads by key.
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), condition);

        // Each clause names a column, a comparison and the condition key that holds the value. The
        // two CANCEL_START_TIME clauses form an inclusive range, CANCEL_NUMBER matches by
        // substring, and LEAVE_NUMBER matches any entry of the leaveNumbers array.
        selectBuilder.where("APPLY_USER_ID", ConditionBuilder.ConditionType.EQUALS, CancelLeaveCondition.APPLY_USER_ID)//申请人id
                .and("CANCEL_NUMBER", ConditionBuilder.ConditionType.CONTAINS, CancelLeaveCondition.CANCEL_NUMBER)
                .and("CANCEL_START_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, CancelLeaveCondition.CANCEL_START_TIME_START)
                .and("CANCEL_START_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, CancelLeaveCondition.CANCEL_START_TIME_END)
                .and("AUDIT_STATE", ConditionBuilder.ConditionType.EQUALS, CancelLeaveCondition.AUDIT_STATE)
                .and("LEAVE_NUMBER", ConditionBuilder.ConditionType.IN, CancelLeaveCondition.LEAVE_NUMBERS);
        // The Page is handed to listForBean with the built query, and each row is turned into a
        // CancelLeave through the constructor reference.
        return super.listForBean(selectBuilder.build(), paging, CancelLeave::new);
    }
}
