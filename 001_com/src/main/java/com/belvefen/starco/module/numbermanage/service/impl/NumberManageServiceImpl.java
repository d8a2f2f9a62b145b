/*
 * Issues sequential numbers per number type, shaped as the type, a dash, the current year and
 * two-digit month, then a four-digit counter, and records each issued number in the
 * s_number_manage table. generNumber asks getMaxNumber for the record with the highest order
 * number whose value contains this month's prefix, adds one to it, saves the new record and
 * returns its value. The lookup and the insert run together under a lock on this service instance.
 */
package com.belvefen.starco.module.numbermanage.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.numbermanage.service.NumberManage;
import com.belvefen.starco.module.numbermanage.service.NumberManageService;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class NumberManageServiceImpl extends DefaultService implements NumberManageService {

    @Override
    public String generNumber(String numberType) {
        // Holding the lock across both the lookup and the insert keeps two callers on this
        // instance from reading the same maximum and issuing the same number.
        synchronized (this) {
            NumberManage maxNumber = getMaxNumber(numberType);
            // When no record carries this month's prefix the counter starts at 1, so each new
            // month restarts the sequence.
            Integer orderNum = 1;
            if (maxNumber != null){
                orderNum = maxNumber.getOrderNum() + 1;
            }
            NumberManage numberManage = new NumberManage();
            numberManage.setNumberType(numberType);
            // %04d only pads, so type PO with order 7 gives PO-YYYYMM0007, while order 12345 gives
            // five digits.
            numberManage.setNumberValue(getNumberPrefix(numberType)+String.format("%04d",orderNum));
            numberManage.setOrderNum(orderNum);
            add("s_number_manage",numberManage);
            return numberManage.getNumberValue();
        }
    }

    private String getNumberPrefix(String numberType){
        StringBuffer buffer = new StringBuffer();
        buffer.append(numberType).append("-");
        LocalDate now = LocalDate.now();
        // The month is zero-padded so that every prefix in a year has the same length.
        buffer.append(now.getYear()).append(String.format("%02d",now.getMonthValue()));
        return buffer.toString();
    }

    private NumberManage getMaxNumber(String numberType){
        Map<String, Object> paramMap = ParamMap.create("numberValue", getNumberPrefix(numberType)).toMap();
        SelectBuilder builder = new SelectBuilder(getEntityDef("s_number_manage"),paramMap);
        // Matches values containing the prefix, highest ORDER_NUM first; the page size of 1 below
        // keeps only that top row.
        builder.where().and("NUMBER_VALUE", ConditionBuilder.ConditionType.CONTAINS,"numberValue").orderBy().desc("ORDER_NUM");
        Page page = new Page();
        page.setPageSize(1);
        List<NumberManage> numberManages = listForBean(builder.build(), page, NumberManage::new);
        if (numberManages.isEmpty()){
            return null;
        }
        return numberManages.get(0);
    }
}
