/*
 * Implements the proxy by converting between web models and the WorkInterval entity and delegating
 * storage to WorkIntervalService. Write methods copy matching properties onto a fresh entity and
 * return null, so their endpoints carry no data. Read methods copy entity properties onto response
 * objects, then add the system name from WorkSystemService and reformat the dates with fixed
 * patterns. disable reuses updateWorkInterval with a partly filled entity, and getIntervalHours
 * only computes through DateTimeUtils.
 */
package com.belvefen.starco.module.workinterval.web.impl;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;
import com.belvefen.starco.module.workinterval.service.WorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkIntervalService;
import com.belvefen.starco.module.workinterval.web.WorkIntervalControllerProxy;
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
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import liquibase.util.StringUtils;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkIntervalControllerProxyImpl implements WorkIntervalControllerProxy {

  /**
   * WorkSystemService is used only to resolve system names for get and list.
   */
  @Autowired
  private WorkIntervalService workIntervalService;
  @Autowired
  private WorkSystemService workSystemService;

  @Override
  public AddResponse add(AddModel model) throws JsonException {
    WorkInterval workInterval = new WorkInterval();
    // copyProperties copies each readable model property onto an entity property of the same name
    // and assignable type; anything else stays unset on the new entity.
    BeanUtils.copyProperties(model, workInterval);
    workIntervalService.addWorkInterval(workInterval);
    return null;
  }

  @Override
  public UpdateResponse update(UpdateModel model) throws JsonException {
    WorkInterval workInterval = new WorkInterval();
    // The entity is built fresh, not loaded, so fields absent from UpdateModel reach
    // updateWorkInterval at their defaults.
    BeanUtils.copyProperties(model, workInterval);
    workIntervalService.updateWorkInterval(workInterval);
    return null;
  }

  @Override
  public GetResponse get(String intervalId) throws JsonException {
    // Precondition: intervalId must match a record, since the result is read directly below.
    WorkInterval workInterval = workIntervalService.getWorkInterval(intervalId);
    GetResponse response = new GetResponse();
    BeanUtils.copyProperties(workInterval,response);
    // A null or empty systemId skips the second lookup, so this step leaves systemName unset.
    if (StringUtils.isNotEmpty(workInterval.getSystemId())) {
      WorkSystem workSystem = workSystemService.getWorkSystem(workInterval.getSystemId());
      response.setSystemName(workSystem.getSystemName());
    }
    // Both effect dates are optional and rendered day-only with yyyy-MM-dd, replacing what
    // copyProperties set; createTime below has no null guard and keeps hours and minutes but not
    // seconds.
    if (workInterval.getTakeEffectTime() != null) {
      response.setTakeEffectTime(DateUtils.formatDate(workInterval.getTakeEffectTime(), "yyyy-MM-dd"));
    }
    if (workInterval.getLoseEffectTime() != null) {
      response.setLoseEffectTime(DateUtils.formatDate(workInterval.getLoseEffectTime(), "yyyy-MM-dd"));
    }
    response.setCreateTime(DateUtils.formatDate(workInterval.getCreateTime(),"yyyy-MM-dd HH:mm"));
    return response;
  }

  @Override
  public RemoveResponse remove(String intervalId) throws JsonException {
    workIntervalService.deleteWorkInterval(intervalId);
    return null;
  }

  @Override
  public List<ListResponse> list(String systemId, Page page) throws JsonException {
    WorkIntervalCondition condition = new WorkIntervalCondition();
    // Only the system filter is set, and a null systemId from the controller is passed on
    // unchanged.
    condition.setSystemId(systemId);
    List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition,page);
    return workIntervals.stream().map(workInterval -> {
      ListResponse response = new ListResponse();
      BeanUtils.copyProperties(workInterval,response);
      if (StringUtils.isNotEmpty(workInterval.getSystemId())) {
          // One WorkSystemService call per row that has a systemId, so a page of ten such rows
          // costs ten extra lookups.
          WorkSystem workSystem = workSystemService.getWorkSystem(workInterval.getSystemId());
          response.setSystemName(workSystem.getSystemName());
      }
      if (workInterval.getTakeEffectTime() != null) {
        response.setTakeEffectTime(DateUtils.formatDate(workInterval.getTakeEffectTime(), "yyyy-MM-dd"));
      }
      if (workInterval.getLoseEffectTime() != null) {
        response.setLoseEffectTime(DateUtils.formatDate(workInterval.getLoseEffectTime(), "yyyy-MM-dd"));
      }
      response.setCreateTime(DateUtils.formatDate(workInterval.getCreateTime(),"yyyy-MM-dd HH:mm"));
      return response;
    }).collect(Collectors.toList());
  }

  @Override
  public DisableResponse disable(DisableModel model) throws JsonException {
    // Disabling ends the interval today, saved as update saves it.
    WorkInterval workInterval = new WorkInterval();
    // Only the id and lose-effect time are set, and every other field reaches updateWorkInterval
    // at its default.
    workInterval.setIntervalId(model.getIntervalId());
    workInterval.setLoseEffectTime(DateUtils.getDayMinDate(new Date()));
    workIntervalService.updateWorkInterval(workInterval);
    return null;
  }

  @Override
  public GetIntervalHoursResponse getIntervalHours(String intervalStartTime,
      String intervalEndTime) throws JsonException {
    // Both strings go to DateTimeUtils.getHours without parsing here, and the number is wrapped as
    // returned.
    double hours = DateTimeUtils.getHours(intervalStartTime, intervalEndTime);
    return new GetIntervalHoursResponse(hours);
  }

  @Override
  public AgainComputeResponse againCompute(AgainComputeModel model) throws JsonException {
    // Triggers the service's recomputation with no arguments and returns no data.
    workIntervalService.againCompute();
    return null;
  }
}
