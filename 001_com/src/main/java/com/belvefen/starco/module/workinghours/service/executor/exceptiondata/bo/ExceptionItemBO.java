package com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo;

import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.WorkHourImportBO;
import lombok.Data;

import java.util.List;

/**
 * One row of an abnormal-hours sheet, or, after the merge, one employee's rows of a plan date (then
 * items holds those rows).
 */
@Data
public class ExceptionItemBO extends WorkHourImportBO {
    /**
     * PR Ind (column Z), a code of the prIndType dictionary
     */
    private String prInd;
    /**
     * 设备号 (column AA)
     */
    private String equipment;
    /**
     * The merged rows; null on a row as read.
     */
    private List<ExceptionItemBO> items;
}
