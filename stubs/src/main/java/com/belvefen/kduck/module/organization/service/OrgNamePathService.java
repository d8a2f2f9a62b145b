/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.organization.service;

import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.springframework.stereotype.Service;

/**
 * The path names of the organisations: the names along each organisation's data path, from the top
 * organisation down to itself, joined with "/".
 */
@Service
public class OrgNamePathService extends DefaultService {

    /**
     * Organisation id to path name, read from {@code k_organization} on each call.
     */
    public Map<String, String> getPathNameCache() {
        ValueMapList orgs = super.list(new SelectBuilder(super.getEntityDef("k_organization")).build());
        Map<String, String> names = new HashMap<>();
        for (ValueMap org : orgs) {
            names.put(org.getValueAsString(Organization.ORG_ID), org.getValueAsString(Organization.ORG_NAME));
        }
        Map<String, String> pathNames = new HashMap<>();
        for (ValueMap org : orgs) {
            String dataPath = org.getValueAsString(Organization.DATA_PATH);
            StringJoiner pathName = new StringJoiner("/");
            for (String id : dataPath == null ? new String[0] : dataPath.split("/")) {
                if (names.containsKey(id)) {
                    pathName.add(names.get(id));
                }
            }
            pathNames.put(org.getValueAsString(Organization.ORG_ID), pathName.toString());
        }
        return pathNames;
    }
}
