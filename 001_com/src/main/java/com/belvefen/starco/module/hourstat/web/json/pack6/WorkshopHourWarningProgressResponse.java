/*
 * Carries one workshop's warning progress summary: identifying strings, an Integer warning count,
 * a type string and a list of this package's StatListData entries. The list type resolves to the
 * same-package class with no import, so entries of a same-named class from another package cannot
 * be added. Values come from the six-argument constructor or from setters and are returned as
 * stored.
 */
package com.belvefen.starco.module.hourstat.web.json.pack6;

import java.util.List;

/**
 * 车间汇总列表
 
 */
public class WorkshopHourWarningProgressResponse  {

	/** 车间id **/
	private String workshopId;

	/** 车间名称 **/
	private String workshopName;

	/** 车间编码 **/
	private String workshopCode;

	/** 预警人数 **/
	private Integer warningUserNumber;

	/** 车间类型 **/
	private String workshopType;

	/** 统计列表 **/
	private List<StatListData> statList;


	public WorkshopHourWarningProgressResponse() {
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so that list and getStatList share
	 * contents.
	 */
	public WorkshopHourWarningProgressResponse(String workshopId,String workshopName,String workshopCode,Integer warningUserNumber,String workshopType,List<StatListData> statList) {
		this.workshopId = workshopId;
		this.workshopName = workshopName;
		this.workshopCode = workshopCode;
		this.warningUserNumber = warningUserNumber;
		this.workshopType = workshopType;
		this.statList = statList;

	}

	public void setWorkshopId(String workshopId) {
		this.workshopId = workshopId;
	}

	public String getWorkshopId() {
		return workshopId;
	}

	public void setWorkshopName(String workshopName) {
		this.workshopName = workshopName;
	}

	public String getWorkshopName() {
		return workshopName;
	}

	public void setWorkshopCode(String workshopCode) {
		this.workshopCode = workshopCode;
	}

	public String getWorkshopCode() {
		return workshopCode;
	}

	public void setWarningUserNumber(Integer warningUserNumber) {
		this.warningUserNumber = warningUserNumber;
	}

	public Integer getWarningUserNumber() {
		return warningUserNumber;
	}

	public void setWorkshopType(String workshopType) {
		this.workshopType = workshopType;
	}

	public String getWorkshopType() {
		return workshopType;
	}

	public void setStatList(List<StatListData> statList) {
		this.statList = statList;
	}

	/**
	 * Returns the live list, or null if none was set.
	 */
	public List<StatListData> getStatList() {
		return statList;
	}

}
