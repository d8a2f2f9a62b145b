/*
 * Gives a typed view over a ValueMap of organization search criteria. Each setter stores its value
 * under a fixed key, and each getter reads it back through ValueMap's string, boolean or
 * String-array conversion. Because the data lives in the map, a query built from a plain map or
 * from another ValueMap can be read with the same getters.
 */
package com.belvefen.kduck.module.organization.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class OrganizationQuery extends ValueMap {

	private static final String IS_DRILL = "isDrill";

	private static final String ORG_IDS = "orgIds";

	private static final String ORG_NAME = "orgName";

	private static final String ORG_CODE = "orgCode";

	private static final String SHORT_NAME = "shortName";

	private static final String ORG_TYPE = "orgType";

	private static final String ORG_NATURE = "orgNature";

	/**
	 * Unlike the other keys, PARENT_IDS and TITLE are public, so callers can address these entries
	 * by key directly.
	 */
	public static final String PARENT_IDS = "parentIds";

	public static final String TITLE = "title";


	public OrganizationQuery() {
		super();
	}

	public OrganizationQuery(ValueMap valueMap) {
		// Copies the entries of the given ValueMap into this one with putAll.
		super.putAll(valueMap);
	}

	public OrganizationQuery(Map<String, Object> map) {
		super(map);
	}

	public void setOrgIds(String[] orgIds) {
		super.setValue(ORG_IDS, orgIds);
	}

	public String[] getOrgIds() {
		String[] orgIds = super.getValueAsArray(ORG_IDS,String.class);
		return orgIds;
	}

	public void setOrgName(String orgName) {
		super.setValue(ORG_NAME, orgName);
	}

	public String getOrgName() {
		return super.getValueAsString(ORG_NAME);
	}

	public void setOrgCode(String orgCode) {
		super.setValue(ORG_CODE, orgCode);
	}

	public String getOrgCode() {
		return super.getValueAsString(ORG_CODE);
	}

	public void setOrgType(String orgType) {
		super.setValue(ORG_TYPE, orgType);
	}

	public String getOrgType() {
		return super.getValueAsString(ORG_TYPE);
	}

	public void setOrgNature(String orgNature) {
		super.setValue(ORG_NATURE, orgNature);
	}

	public String getOrgNature() {
		return super.getValueAsString(ORG_NATURE);
	}

	public void setShortName(String shortName) {
		super.setValue(SHORT_NAME, shortName);
	}

	public String getShortName() {
		return super.getValueAsString(SHORT_NAME);
	}

	/**
	 * Stores a boolean value, not a string, under the isDrill key.
	 */
	public void setIsDrill(boolean isDrill) {
		super.setValue(IS_DRILL, isDrill);
	}

	public boolean getIsDrill() {
		return super.getValueAsBoolean(IS_DRILL);
	}

	public void setParentIds(String[] parentIds) {
		super.setValue(PARENT_IDS,parentIds);
	}

	/**
	 * Read back as a String array, the same way as orgIds.
	 */
	public String[] getParentIds() {
		return super.getValueAsArray(PARENT_IDS,String.class);
	}

	public void setTitle(String title) {
		super.setValue(TITLE, title);
	}

	public String getTitle() {
		return super.getValueAsString(TITLE);
	}
}
