/*
 * Holds one employee-and-day total row together with the detail rows merged into it.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.bo;

import lombok.Data;

import java.util.List;

@Data
public class ExecutedWorkTotalItmBO extends WorkHourImportBO {
    private List<ExecutedWorkDetailItemBO> detailItems;
}
