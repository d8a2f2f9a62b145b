/*
 * Defines the application-level operations for labels and label items. These cover creating,
 * updating, voiding and reading labels, paging through labels and items by condition, and listing
 * the configured business entities. The add methods return a String and may throw JsonException.
 */
package com.belvefen.starco.module.label.application;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.label.config.GlobalBusinessEntity;
import com.belvefen.starco.module.label.domain.entity.Label;
import com.belvefen.starco.module.label.domain.entity.LabelItem;
import com.belvefen.starco.module.label.domain.query.LabelCondition;
import com.belvefen.starco.module.label.domain.query.LabelItemCondition;

import java.util.List;

/**
 * listLabel is overloaded: one form filters by a LabelCondition with paging, and the other filters
 * by business key alone without a Page.
 */
public interface LabelAppService {

    /**
     *  新增标签
     */
    String addLabel(Label label) throws JsonException;

    /**
     *  修改标签
     */
    void updateLabel(Label label) ;

    /**
     * 作废标签
     */
    void cancellationLabel(String labelId);

    /**
     *查看标签详情
     */
    Label getLabel(String labelId);

    /**
     * 标签列表
     */
    List<Label> listLabel(LabelCondition condition, Page page);

    /**
     * 新增标签项
     */
    String addLabelItem(LabelItem labelItem) throws JsonException;

    /**
     * 修改标签项
     */
    void updateLabelItem(LabelItem labelItem);

    /**
     *查看标签项详情
     */
    LabelItem getLabelItem(String labelItemId);

    /**
     * 业务实体列表
     */
    List<GlobalBusinessEntity>  listAllEntity();

    /**
     * 根据业务Key查询标签
     */
    List<Label> listLabel(String businessKey);
    /**
     *标签项列表
     */
    List<LabelItem> listLabelItem(LabelItemCondition condition, Page page);
}
