/*
 * Declares the web-facing label operations that LabelControllerProxyImpl implements: creating,
 * updating and cancelling labels, reading one label or a paged list of labels, listing the global
 * business entities, and adding, updating, listing and reading label items. Every method declares
 * JsonException. Write operations take a request model, while reads take plain ids, a name filter,
 * a business key or a Page.
 */
package com.belvefen.starco.module.label.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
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
import com.belvefen.starco.module.label.web.model.AddLabelItemModel;
import com.belvefen.starco.module.label.web.model.AddLabelModel;
import com.belvefen.starco.module.label.web.model.CancellationLabelModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelItemModel;
import com.belvefen.starco.module.label.web.model.UpdateLabelModel;

import java.util.List;

public interface LabelControllerProxy {

    /**
     * Returns the generated label id; the business keys in the request are resolved against the
     * global entity list, and only known keys are kept.
     */
    AddLabelResponse addLabel( AddLabelModel addLabelModel ) throws JsonException;

    UpdateLabelResponse updateLabel( UpdateLabelModel updateLabelModel ) throws JsonException;

    CancellationLabelResponse cancellationLabel( CancellationLabelModel cancellationLabelModel ) throws JsonException;

    GetLabelResponse getLabel(String labelId ) throws JsonException;

    /**
     * labelName is the only filter, and page selects which slice of the matching labels is
     * returned.
     */
    List<ListResponse> list( String labelName,Page page) throws JsonException;

    List<ListAllEntityResponse> listAllEntity() throws JsonException;

    AddLabelItemResponse addLabelItem( AddLabelItemModel addLabelItemModel ) throws JsonException;

    UpdateLabelItemResponse updateLabelItem(UpdateLabelItemModel updateLabelItemModel) throws JsonException;

    /**
     * Returns the labels tied to one business key, each with its items turned into label/value
     * options.
     */
    List<ListLabelByBusinessKeyResponse> listLabelByBusinessKey(String businessKey) throws JsonException;

    List<ListItemListResponse> listItemList(String labelId,Page page) throws JsonException;

    GetLabelItemResponse getLabelItem(String labelItemId) throws JsonException;

}
