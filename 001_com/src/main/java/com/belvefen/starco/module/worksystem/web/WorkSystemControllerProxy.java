/*
 * Declares what the controller calls: one method per endpoint, each taking the already-bound
 * request values and either returning the response object the controller wraps or throwing a
 * JsonException, which the controller turns into an error envelope.
 */
package com.belvefen.starco.module.worksystem.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.worksystem.web.json.pack1.AddResponse;
import com.belvefen.starco.module.worksystem.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.worksystem.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.worksystem.web.json.pack4.GetResponse;
import com.belvefen.starco.module.worksystem.web.json.pack5.ListResponse;
import com.belvefen.starco.module.worksystem.web.json.pack6.ListNoPageResponse;
import com.belvefen.starco.module.worksystem.web.model.AddModel;
import com.belvefen.starco.module.worksystem.web.model.UpdateModel;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * listSystemExport differs from the other methods: it writes to the servlet response itself and
 * returns nothing for the controller to wrap.
 */
public interface WorkSystemControllerProxy {

    //新增班制
    AddResponse add(AddModel addModel) throws JsonException;

    //修改班制
    UpdateResponse update(UpdateModel updateModel) throws JsonException;

    //删除班制
    RemoveResponse remove(List<String> systemIds) throws JsonException;

    //获得单个班制
    GetResponse get(String systemId) throws JsonException;

    //获得班制列表
    List<ListResponse> list(String systemName, String onWorkTimeStart, String onWorkTimeEnd, String offWorkTimeStart, String offWorkTimeEnd, Page page) throws JsonException;

    //获得班制列表无分页
    List<ListNoPageResponse> listNoPage(String orgId) throws JsonException;

    //班制导出
    void listSystemExport(HttpServletRequest request, HttpServletResponse response) throws JsonException;
}
