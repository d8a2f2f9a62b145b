/*
 * Declares four fixed switch kinds as a plain enum with no fields.
 */
package com.belvefen.starco.module.updateworklog.service;

public enum UpdateWorkType {

	SWITCH_WORK, SWITCH_SYSTEM, SWITCH_GROUP, SWITCH_CALENDAR

}
