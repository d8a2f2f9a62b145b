/*
 * Turns label web requests into LabelAppService calls and maps the domain objects that come back
 * into response types. Write operations build a Label or LabelItem from the incoming model. Before
 * attaching business entities, the label writes fetch the full list of global business entities so
 * that only known keys are attached. Read operations copy domain objects into response beans,
 * either with Spring's BeanUtils.copyProperties for properties with the same name or with explicit
 * setters where the names or shapes differ. The class keeps no state of its own beyond the
 * injected service.
 */
package com.belvefen.starco.module.label.web.impl;

import com.belvefen.kduck.base.core.util.DateUtils;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.label.application.LabelAppService;
import com.belvefen.starco.module.label.config.GlobalBusinessEntity;
import com.belvefen.starco.module.label.domain.entity.BusinessEntity;
import com.belvefen.starco.module.label.domain.entity.Label;
import com.belvefen.starco.module.label.domain.entity.LabelItem;
import com.belvefen.starco.module.label.domain.query.LabelCondition;
import com.belvefen.starco.module.label.domain.query.LabelItemCondition;
import com.belvefen.starco.module.label.web.LabelControllerProxy;
import com.belvefen.starco.module.label.web.json.pack1.AddLabelResponse;
import com.belvefen.starco.module.label.web.json.pack10.ListItemListResponse;
import com.belvefen.starco.module.label.web.json.pack11.GetLabelItemResponse;
import com.belvefen.starco.module.label.web.json.pack2.UpdateLabelResponse;
import com.belvefen.starco.module.label.web.json.pack3.CancellationLabelResponse;
import com.belvefen.starco.module.label.web.json.pack4.GetLabelResponse;
import com.belvefen.starco.module.label.web.json.pack5.ListResponse;
import com.belvefen.starco.module.label.web.json.pack6.ListAllEntityResponse;
import com.belvefen.starco.module.label.web.json.pack7.AddLabelItemResponse;
import com.belvefen.starco.module.label.web.json.pack8.UpdateLabelItemResponse;
import com.belvefen.starco.module.label.web.json.pack9.ListLabelByBusinessKeyResponse;
import com.belvefen.starco.module.label.web.json.pack9.OptionsData;
import com.belvefen.starco.module.label.web.model.AddLabelItemModel;
import com.belvefen.starco.module.label.web.model.AddLabelModel;
import com.belvefen.starco.module.label.web.model.CancellationLabelModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelItemModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelModel;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LabelControllerProxyImpl implements LabelControllerProxy {

    /**
     * The only collaborator: every method hands its storage and lookup work to this service, which
     * Spring injects.
     */
    @Autowired
    private LabelAppService labelAppService;

    /**
     * 新增标签
     * @param addLabelModel
     * @return
     * @throws JsonException
     */
    @Override
    public AddLabelResponse addLabel(AddLabelModel addLabelModel) throws JsonException {
        // Only the name and code come straight from the model; the business entities are built
        // below from the global list, not copied from the request.
        Label label = new Label();
        label.setLabelName(addLabelModel.getLabelName());
        label.setLabelCode(addLabelModel.getLabelCode());

        // The full entity list supplies the business names, because the request carries keys only.
        List<GlobalBusinessEntity> businessEntities = labelAppService.listAllEntity();

        // The stream walks the global list, not the request keys. A request key with no global
        // match is dropped, a repeated request key still yields one entity, and the result follows
        // the order of the global list. For example, global keys A, B, C and request keys C, A, X
        // give entities A then C. getBusinessKeys() must not be null, since contains is called on
        // it for each global entity.
        List<BusinessEntity> businessEntityList = businessEntities.stream().
                filter(item -> addLabelModel.getBusinessKeys().contains(item.getBusinessKey())).map(item -> {
                    BusinessEntity businessEntity = new BusinessEntity();
                    businessEntity.setBusinessKey(item.getBusinessKey());
                    businessEntity.setBusinessName(item.getBusinessName());
                    return businessEntity;
                }).collect(Collectors.toList());
        label.setBusinessEntityList(businessEntityList);
        // The service returns the new label's id, which becomes the only field of the response.
        String labelId = labelAppService.addLabel(label);
        return new AddLabelResponse(labelId);
    }

    /**
     * 更新标签
     * @param updateLabelModel
     * @return
     * @throws JsonException
     */
    @Override
    public UpdateLabelResponse updateLabel(UpdateLabelModel updateLabelModel) throws JsonException {
        // Unlike addLabel, the label code is not set here; only the name, the id and the business
        // entities reach the service.
        Label label = new Label();
        label.setLabelName(updateLabelModel.getLabelName());
        label.setLabelId(updateLabelModel.getLabelId());
        List<GlobalBusinessEntity> businessEntities = labelAppService.listAllEntity();
        // Keys are resolved the same way as in addLabel: a request key is kept only where the
        // global list has it, in the order of the global list.
        List<BusinessEntity> businessEntityList = businessEntities.stream()
                .filter(item -> updateLabelModel.getBusinessKeys().contains(item.getBusinessKey())).map(item -> {
                    BusinessEntity businessEntity = new BusinessEntity();
                    businessEntity.setBusinessKey(item.getBusinessKey());
                    businessEntity.setBusinessName(item.getBusinessName());
                    return businessEntity;
                }).collect(Collectors.toList());
        label.setBusinessEntityList(businessEntityList);
        labelAppService.updateLabel(label);
        return null;
    }

    /**
     * 注销标签
     * @param cancellationLabelModel
     * @return
     * @throws JsonException
     */
    @Override
    public CancellationLabelResponse cancellationLabel(CancellationLabelModel cancellationLabelModel) throws JsonException {
        labelAppService.cancellationLabel(cancellationLabelModel.getLabelId());
        return null;
    }


    /**
     * 根据标签id查询标签
     * 
     * @param labelId
     * @return
     * @throws JsonException
     */
    @Override
    public GetLabelResponse getLabel( String labelId) throws JsonException {
        Label label = labelAppService.getLabel(labelId);
        GetLabelResponse response = new GetLabelResponse();
        // copyProperties fills each response field whose name and type match a readable Label
        // property.
        BeanUtils.copyProperties(label, response);
        // This runs after the copy, so the key list always comes from the label's business
        // entities, one key per entity in the same order; getBusinessEntityList() must not be
        // null.
        response.setBusinessKeys(label.getBusinessEntityList().stream().map(item -> item.getBusinessKey()).collect(Collectors.toList()));
        return response;
    }

    /**
     * 查询标签列表
     * @param labelName
     * @param page
     * @return
     * @throws JsonException
     */
    @Override
    public List<ListResponse> list( String labelName,Page page) throws JsonException {
        LabelCondition condition = new LabelCondition();
        condition.setLabelName(labelName);
        // The condition carries only the name filter, and page is passed to the service unchanged.
        List<Label> labels = labelAppService.listLabel(condition, page);
        return labels.stream().map(label -> {
            ListResponse response = new ListResponse();
            BeanUtils.copyProperties(label,response);
            // A status of 1 shows as 有效 and any other value as 无效; the status must not be null,
            // because intValue() is called on it.
            response.setLabelStatusName(label.getLabelStatus().intValue() == 1 ? "有效" : "无效");
            // The pattern keeps minutes, so seconds are dropped from the displayed time.
            response.setLastModifyTime(DateUtils.formatDate(label.getLastModifyTime(),"yyyy-MM-dd HH:mm"));
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * 查询所有业务数据列表
     * @return
     * @throws JsonException
     */
    @Override
    public List<ListAllEntityResponse> listAllEntity() throws JsonException {
        List<GlobalBusinessEntity> businessEntityList = labelAppService.listAllEntity();
        return businessEntityList.stream().map(businessEntity -> {
            ListAllEntityResponse response = new ListAllEntityResponse();
            // Each entity becomes a label/value pair, with the business name as label and the
            // business key as value, the same key that addLabel and updateLabel match against.
            response.setLabel(businessEntity.getBusinessName());
            response.setValue(businessEntity.getBusinessKey());
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * 新增标签选项
     * @param addLabelItemModel
     * @return
     * @throws JsonException
     */
    @Override
    public AddLabelItemResponse addLabelItem(AddLabelItemModel addLabelItemModel) throws JsonException {
        LabelItem labelItem = new LabelItem();
        // Every model property whose name matches a LabelItem property is copied, so the field
        // names must line up for a value to carry over.
        BeanUtils.copyProperties(addLabelItemModel,labelItem);
        String itemId = labelAppService.addLabelItem(labelItem);
        return new AddLabelItemResponse(itemId);
    }

    /**
     * 更新标签选项
     * @param updateLabelItemModel
     * @return
     * @throws JsonException
     */
    @Override
    public UpdateLabelItemResponse updateLabelItem( UpdateLabelItemModel updateLabelItemModel) throws JsonException {
        LabelItem labelItem = new LabelItem();
        // Properties are copied by name as in addLabelItem; a model field with no matching
        // LabelItem property is not passed on.
        BeanUtils.copyProperties(updateLabelItemModel,labelItem);
        labelAppService.updateLabelItem(labelItem);
        return null;
    }

    /**
     * 根据业务主键查询业务标签
     * @param businessKey
     * @return
     * @throws JsonException
     */
    @Override
    public List<ListLabelByBusinessKeyResponse> listLabelByBusinessKey(String businessKey) throws JsonException {
        // This listLabel overload takes a business key, unlike the condition-and-page overload
        // that list uses.
        List<Label> labelList = labelAppService.listLabel(businessKey);

        return labelList.stream().map(label -> {
            ListLabelByBusinessKeyResponse response = new ListLabelByBusinessKeyResponse();
            response.setLabel(label.getLabelName());
            // Field and key both hold the label code, so a caller can use either one as the
            // identifier.
            response.setField(label.getLabelCode());
            response.setKey(label.getLabelCode());
            // Each label item becomes an option with the item name as label and the item code as
            // value; getLabelItemList() must not be null.
            List<OptionsData> options = label.getLabelItemList().stream().map(item -> {
                OptionsData data = new OptionsData();
                data.setLabel(item.getItemName());
                data.setValue(item.getItemCode());
                return data;
            }).collect(Collectors.toList());
            response.setOptions(options);
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * 根据标签id查询标签选项
     * @param labelId
     * @param page
     * @return
     * @throws JsonException
     */
    @Override
    public List<ListItemListResponse> listItemList(String labelId,Page page) throws JsonException {
        LabelItemCondition condition = new LabelItemCondition();
        condition.setLabelId(labelId);
        // Only the label id is set on the condition, so items are filtered by their owning label
        // and then paged by page.
        List<LabelItem> itemList = labelAppService.listLabelItem(condition, page);
        return itemList.stream().map(item -> {
            ListItemListResponse response = new ListItemListResponse();
            BeanUtils.copyProperties(item, response);
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * 根据标签选项id查询标签选项
     * 
     * @param labelItemId 标签选项id
     * @return 标签选项
     * @throws JsonException 异常
     */
    @Override
    public GetLabelItemResponse getLabelItem( String labelItemId) throws JsonException {
        LabelItem labelItem = labelAppService.getLabelItem(labelItemId);
        GetLabelItemResponse getLabelItemResponse = new GetLabelItemResponse();
        BeanUtils.copyProperties(labelItem, getLabelItemResponse);
        return getLabelItemResponse;
    }

}
