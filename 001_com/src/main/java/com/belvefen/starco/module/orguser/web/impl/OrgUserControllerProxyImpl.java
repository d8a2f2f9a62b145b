/*
 * Implements the org-user proxy by reading from the organization, user and dictionary services and
 * copying the results into response beans. getTree asks the organization service for a tree from
 * the given root, maps each top node to a GetTreeResponse, and converts its descendants
 * recursively to ChildrenData through the list overload. getUser and getUserById copy user fields
 * with BeanUtils, then replace the gender code with a Chinese label and the nationality code with
 * the matching nationality dictionary item's name.
 */
package com.belvefen.starco.module.orguser.web.impl;

import com.belvefen.kduck.module.apidata.builder.ApiTreeBuilder;
import com.belvefen.kduck.module.apidata.builder.model.Tree;
import com.belvefen.kduck.module.apidata.builder.tree.SingleTreeBuilder;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.user.UserHodler;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.utils.TreeNodeUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.orguser.web.OrgUserInfoControllerProxy;
import com.belvefen.starco.module.orguser.web.json.pack1.GetUserResponse;
import com.belvefen.starco.module.orguser.web.json.pack2.ChildrenData;
import com.belvefen.starco.module.orguser.web.json.pack2.DataData;
import com.belvefen.starco.module.orguser.web.json.pack2.GetTreeResponse;
import com.belvefen.starco.module.orguser.web.json.pack3.GetUserByIdResponse;
import com.belvefen.starco.module.orguser.web.model.GetTreeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class OrgUserControllerProxyImpl implements OrgUserInfoControllerProxy {

    @Autowired
    private DictionaryItemService dictionaryItemService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private UserService userService;

    @Override
    public List<GetTreeResponse> getTree(GetTreeModel getTreeModel) throws JsonException {
        OrganizationQuery query = new OrganizationQuery();
        query.setIsDrill(true);
        // Returns the top-level nodes under the root id, each carrying its Organization as data
        // and its child nodes.
        List<TreeNodeUtils.Node<Organization>> nodes = organizationService.treeOrganization(getTreeModel.getRootId(),query);
        List<GetTreeResponse> reponseList = nodes.stream().map(info -> {
            GetTreeResponse response = new GetTreeResponse();

            DataData data = new DataData();
            // copyProperties copies properties that have the same name on both beans; data and
            // children are set explicitly afterwards, overriding whatever the copy left in them.
            BeanUtils.copyProperties(info,response);
            BeanUtils.copyProperties(info.getData(),data);
            response.setData(data);
            // This call has a list of nodes as its argument, so it resolves to the list overload
            // below, not back to this method.
            response.setChildren(getTree(info.getChildren()));
            return response;
        }).collect(Collectors.toList());
        return reponseList;
    }

    /**
     * Converts a node list depth first into ChildrenData, keeping the list's order; the list must
     * not be null, and an empty list gives an empty result.
     */
    public List<ChildrenData> getTree(List<TreeNodeUtils.Node<Organization>> list){
        List<ChildrenData> dataList = new ArrayList<>();
        for (TreeNodeUtils.Node<Organization> node:list){
            ChildrenData data = new ChildrenData();
            DataData datadata = new DataData();
            BeanUtils.copyProperties(node,data);

            BeanUtils.copyProperties(node.getData(),datadata);
            data.setData(datadata);

            // Nodes with null or empty children keep ChildrenData's default children value and end
            // the recursion.
            if(node.getChildren() != null && node.getChildren().size()>0){
                data.setChildren(getTree(node.getChildren()));
            }
            dataList.add(data);
        }
        return dataList;
    }

    private List<Tree<Organization>> buildTree(List<Organization> orgList, String selectId, List<String> disabledOrgTypes) {
        SingleTreeBuilder singleTreeBuilder = ApiTreeBuilder.singleTreeBuilder();
        Set<String> disabledOrgTypeset = new HashSet<>();
        if (!CollectionUtils.isEmpty(disabledOrgTypes)) {
            disabledOrgTypeset.addAll(disabledOrgTypes);
        }
        orgList.forEach(organization -> organization.setShortName(StringUtils.isEmpty(organization.getShortName()) ? organization.getOrgName() : organization.getShortName()));
        List<Tree<Organization>> trees = singleTreeBuilder.buildSingleTree(orgList, Organization::getOrgId, Organization::getShortName, Organization::getParentId, selectId, organizationTree -> {
            return disabledOrgTypeset.contains(((Organization) organizationTree.getData()).getOrgType());
        });
        LinkedHashMap<String, Tree<Organization>> treeMap = ApiTreeBuilder.singleTreeBuilder().getTreeMap(trees);
        List<Tree<Organization>> leafTree = treeMap.keySet().stream().filter(id -> treeMap.get(id).getLeaf())
                .map(id -> treeMap.get(id))
                .collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(leafTree)) {
            OrganizationQuery organizationQuery = new OrganizationQuery();
            organizationQuery.setParentIds(leafTree.stream().map(Tree::getId).collect(Collectors.toList()).toArray(new String[]{}));
            Set<String> notLeafSet = organizationService.listOrganization(organizationQuery, null).stream().map(Organization::getParentId).collect(Collectors.toSet());
            leafTree.forEach(organizationTree -> {
                organizationTree.setLeaf(!notLeafSet.contains(organizationTree.getId()));
            });
        }
        treeMap.forEach((id, organizationTree) -> {
            if (organizationTree.getLeaf()) {
                organizationTree.setChildren(null);
            } else {
                organizationTree.setChildren(null == organizationTree.getChildren() ? Collections.EMPTY_LIST : organizationTree.getChildren());
            }
        });
        return trees;
    }

    @Override
    public GetUserResponse getUser() throws JsonException {
        GetUserResponse response = new GetUserResponse();
        // UserHodler.getUser() supplies the current user; it is read again below for the gender.
        BeanUtils.copyProperties(UserHodler.getUser(),response);
        if(UserHodler.getUser().getGender() != null){
            // The source user's gender is compared with the number 2: 2 becomes 女 (female), and
            // any other non-null value becomes 男 (male).
            response.setGender(UserHodler.getUser().getGender() == 2? "女" : "男");
        }
        if(response.getNationality() != null){
            // Each call reloads the nationality dictionary; the loop swaps the stored code for the
            // name of the item whose code matches, and if none matches the code stays as it was.
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null,"nationality",null,null,1,null);
            for(DictionaryItem dictionaryItem : itemList){
                if(dictionaryItem.getItemCode().equals(response.getNationality())){
                    response.setNationality(dictionaryItem.getItemName());
                }
            }
        }
        return response;
    }

    @Override
    public GetUserByIdResponse getUserById(String userId) throws JsonException {
        User user = userService.getUser(userId);
        if (user == null){
            // With no user, null goes back to the controller, which wraps it as the response.
            return null;
        }

        GetUserByIdResponse response = new GetUserByIdResponse();
        BeanUtils.copyProperties(user,response);
        if(response.getGender() != null){
            // Here the copied gender is compared with the string "2"; any other non-null value is
            // labelled 男 (male).
            response.setGender("2".equals(response.getGender())? "女" : "男");
        }
        if(response.getNationality() != null){
            // The same nationality lookup as in getUser: a matching item code is replaced by its
            // item name, otherwise the code is kept.
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null,"nationality",null,null,1,null);
            for(DictionaryItem dictionaryItem : itemList){
                if(dictionaryItem.getItemCode().equals(response.getNationality())){
                    response.setNationality(dictionaryItem.getItemName());
                }
            }
        }
        return response;
    }
}
