package com.belvefen.starco.module.hourstat.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.hourstat.web.json.pack1.HourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack2.OrgYearUseStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack3.UserHourStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack4.WarningDetailsListResponse;
import com.belvefen.starco.module.hourstat.web.json.pack5.GetAllDownOrgResponse;
import com.belvefen.starco.module.hourstat.web.json.pack6.WorkshopHourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack7.GetNewStatUpdateTimeResponse;

import java.util.List;

/**
 * Separates the HTTP layer from the statistics logic: there is one method per controller endpoint,
 * and each returns the response DTOs that the controller wraps unchanged.
 */
public interface HourStatControllerProxy {

	/**
	 * A JsonException thrown here should carry data, a code and a message, because the controller
	 * copies all three into the error response.
	 */
	public List<HourWarningProgressResponse> hourWarningProgress() throws JsonException;

	/**
	 * Receives null when the request omits year.
	 */
	public List<OrgYearUseStatResponse> orgYearUseStat(Integer year) throws JsonException;

	/**
	 * Receives the controller's own Page instance, which that controller then passes into
	 * JsonPageObject once this method returns.
	 */
	public List<UserHourStatResponse> userHourStat(String areaId, String workshopId, Page page) throws JsonException;

	public List<WarningDetailsListResponse> warningDetailsList(String workshopId) throws JsonException;

    /**
     * A null currentOrgId arrives when the query parameter is absent.
     */
    public List<GetAllDownOrgResponse> getAllDownOrg(String currentOrgId) throws JsonException;

    public WorkshopHourWarningProgressResponse workshopHourWarningProgress(String workshopId) throws JsonException;

    public GetNewStatUpdateTimeResponse getNewStatUpdateTime() throws JsonException;
}
