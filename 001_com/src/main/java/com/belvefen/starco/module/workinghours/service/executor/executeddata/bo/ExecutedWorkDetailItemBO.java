/*
 * Marks one detail row of the executed-work import and adds no fields or methods to
 * WorkHourImportBO.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.bo;

public class ExecutedWorkDetailItemBO extends WorkHourImportBO {
}
