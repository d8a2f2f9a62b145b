package com.belvefen.starco.module.cancelleave.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.cancelleave.web.json.pack1.PreAddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack2.AddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack3.UpdateResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack4.GetResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack5.ListResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack6.RemoveResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack7.InspectRuleResponse;
import com.belvefen.starco.module.cancelleave.web.model.AddModel;
import com.belvefen.starco.module.cancelleave.web.model.UpdateModel;

import java.util.Date;
import java.util.List;

/**
 * 销假业务功能接口
 *
 */
public interface CancelLeaveControllerProxy {


    /**
     * 预新增销假
     */
    public PreAddResponse preAdd(
            String leaveNumber, String currentOrgId
    )throws JsonException;

    /**
     * 新增销假
     */
    public AddResponse add(
            AddModel addModel
    )throws JsonException;

    /**
     * 修改销假
     */
    public UpdateResponse update(
            UpdateModel updateModel
    )throws JsonException;

    /**
     * 获得销假
     */
    public GetResponse get(
            String cancelId
    )throws JsonException;

    /**
     * 销假列表
     */
    public List<ListResponse> list(
            String cancelNumber, Date cancelStartTimeStart, Date cancelStartTimeEnd, Integer auditState, Page page
    )throws JsonException;

    /**
     * 删除销假
     */
    public RemoveResponse remove(
            String cancelId
    )throws JsonException;

    /**
     * 销假规则校验
     */
    public InspectRuleResponse inspectRule(String leaveNumber)throws JsonException;
}
