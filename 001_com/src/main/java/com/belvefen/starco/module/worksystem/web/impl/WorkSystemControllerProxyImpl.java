/*
 * Implements the proxy by converting between web models and the WorkSystem entity with Spring's
 * BeanUtils.copyProperties, which copies same-named, type-compatible properties, and by passing
 * storage and queries to WorkSystemService. add, update and remove return null after the service
 * call. The unpaged listing also loads one org's work groups through WorkGroupService and marks
 * each work system as in use when any of those groups refers to it.
 */
package com.belvefen.starco.module.worksystem.web.impl;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.module.worksystem.web.WorkSystemControllerProxy;
import com.belvefen.starco.module.worksystem.web.json.pack1.AddResponse;
import com.belvefen.starco.module.worksystem.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.worksystem.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.worksystem.web.json.pack4.GetResponse;
import com.belvefen.starco.module.worksystem.web.json.pack5.ListResponse;
import com.belvefen.starco.module.worksystem.web.json.pack6.ListNoPageResponse;
import com.belvefen.starco.module.worksystem.web.model.AddModel;
import com.belvefen.starco.module.worksystem.web.model.UpdateModel;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkSystemControllerProxyImpl implements WorkSystemControllerProxy {

    /**
     * Handles every work-system read, write and export.
     */
    @Autowired
    private WorkSystemService workSystemService;

    /**
     * Used only by listNoPage, to find which work systems the org's work groups reference.
     */
    @Autowired
    private WorkGroupService workGroupService;

    @Override
    public AddResponse add(AddModel addModel) throws JsonException {
        // A new entity is filled from the model; any entity properties the model has no matching
        // name for stay at their defaults.
        WorkSystem workSystem = new WorkSystem();
        BeanUtils.copyProperties(addModel,workSystem);
        workSystemService.addWorkSystem(workSystem);
        return null;
    }

    @Override
    public UpdateResponse update(UpdateModel updateModel) throws JsonException {
        // A fresh entity is built rather than loaded, so systemId and every other value come only
        // from the model.
        WorkSystem workSystem = new WorkSystem();
        BeanUtils.copyProperties(updateModel,workSystem);
        workSystemService.updateWorkSystem(workSystem);
        return null;
    }

    @Override
    public RemoveResponse remove(List<String> systemIds) throws JsonException {
        // The list is turned into a String[] for the service; an empty list gives an empty array.
        workSystemService.deleteWorkSystem(systemIds.toArray(new String[0]));
        return null;
    }

    @Override
    public GetResponse get(String systemId) throws JsonException {
        WorkSystem workSystem = workSystemService.getWorkSystem(systemId);
        GetResponse response = new GetResponse();
        // Fields are copied by matching property names from the entity into the response object.
        BeanUtils.copyProperties(workSystem,response);
        return response;
    }

    @Override
    public List<ListResponse> list(  String systemName, String onWorkTimeStart, String onWorkTimeEnd,  String offWorkTimeStart, String offWorkTimeEnd,  Page page) throws JsonException {
        // Each filter is set exactly as received, nulls included; how a null filter is treated is
        // up to listWorkSystem.
        WorkSystemCondition condition = new WorkSystemCondition();
        condition.setSystemName(systemName);
        condition.setOnWorkTimeStart(onWorkTimeStart);
        condition.setOnWorkTimeEnd(onWorkTimeEnd);
        condition.setOffWorkTimeStart(offWorkTimeStart);
        condition.setOffWorkTimeEnd(offWorkTimeEnd);

        // page is passed through so the service can limit the rows. The results are then mapped
        // one-to-one into ListResponse, keeping their order.
        List<WorkSystem> workSystems = workSystemService.listWorkSystem(condition, page);
        return workSystems.stream().map( workSystem -> {
            ListResponse response = new ListResponse();
            BeanUtils.copyProperties(workSystem,response);
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public List<ListNoPageResponse> listNoPage(String orgId) throws JsonException {
        WorkSystemCondition condition = new WorkSystemCondition();
        // An empty condition and a null page are passed, so no filter or paging is requested from
        // this side.
        List<WorkSystem> workSystems = workSystemService.listWorkSystem(condition, null);

        WorkGroupCondition workGroupCondition = new WorkGroupCondition();
        // The work groups are restricted to the single given org and loaded once before mapping,
        // so each work system is checked against this in-memory list instead of a query per item.
        workGroupCondition.setOrgIds(new String[]{orgId});
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition, null);

        return workSystems.stream().map( workSystem -> {
            ListNoPageResponse response = new ListNoPageResponse();
            BeanUtils.copyProperties(workSystem,response);

            // a work system is in use when any work group of the org references it
            List<WorkGroup> collect = workGroups.stream().filter(item -> item.getSystemId().equals(workSystem.getSystemId()))
                    .collect(Collectors.toList());
            // Example: if the org's groups reference systems A, A and B, then system A gets two
            // matches and isUse is true, while system C gets none and isUse is false; duplicate
            // references only change the match count.
            if(collect.isEmpty()){
                response.setIsUse(false);
            }else{
                response.setIsUse(true);
            }
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public void listSystemExport(HttpServletRequest request, HttpServletResponse response) throws JsonException {
        // The export is delegated entirely; the service reads the request and writes the output to
        // the response.
        workSystemService.listExportExcel(request,response);
    }
}
