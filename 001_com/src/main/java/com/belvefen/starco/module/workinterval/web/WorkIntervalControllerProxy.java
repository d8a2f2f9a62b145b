/*
 * Declares the contract between WorkIntervalController and the work-interval logic, with one
 * method per endpoint taking the bound model or raw request strings and returning the object the
 * controller wraps. Each method may throw JsonException, which the controller converts into an
 * error JsonObject instead of letting it escape.
 */
package com.belvefen.starco.module.workinterval.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workinterval.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workinterval.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workinterval.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workinterval.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workinterval.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workinterval.web.json.pack6.DisableResponse;
import com.belvefen.starco.module.workinterval.web.json.pack7.GetIntervalHoursResponse;
import com.belvefen.starco.module.workinterval.web.json.pack8.AgainComputeResponse;
import com.belvefen.starco.module.workinterval.web.model.AddModel;
import com.belvefen.starco.module.workinterval.web.model.AgainComputeModel;
import com.belvefen.starco.module.workinterval.web.model.DisableModel;
import com.belvefen.starco.module.workinterval.web.model.UpdateModel;

import java.util.List;

public interface WorkIntervalControllerProxy {

    public AddResponse add(AddModel model) throws JsonException;
    public UpdateResponse update(UpdateModel model) throws JsonException;
    /**
     * intervalId can be null here because the controller marks the parameter optional.
     */
    public GetResponse get(String intervalId) throws JsonException;
    public RemoveResponse remove(String intervalId) throws JsonException;
    /**
     * The Page is handed on so the implementation can pass it to the listing service, and the
     * result holds one response per interval returned.
     */
    public java.util.List<ListResponse> list(String systemId, Page page) throws JsonException;
    public DisableResponse disable(DisableModel model) throws JsonException;
    public GetIntervalHoursResponse getIntervalHours(String intervalStartTime, String intervalEndTime) throws JsonException;
    public AgainComputeResponse againCompute(AgainComputeModel model) throws JsonException;
}
