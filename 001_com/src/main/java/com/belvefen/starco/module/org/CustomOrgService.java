/*
 * Finds the organization of a given type for a user: either the user's own organization or its
 * nearest ancestor of that type. getUserOrg takes the first organization linked to the user. If
 * that organization's type differs, it splits its slash-separated data path into ids, loads those
 * organizations and picks the matching one with the greatest data path. getUserWorkshop runs the
 * same lookup with the workshop type.
 */
package com.belvefen.starco.module.org;

import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class CustomOrgService {

    public static final String ORG_TYPE_WORKSHOP = "workshop";

    private final OrganizationService orgService;
    private final OrgUserService orgUserService;

    public CustomOrgService(OrganizationService orgService, OrgUserService orgUserService) {
        this.orgService = orgService;
        this.orgUserService = orgUserService;
    }

    public Organization getUserWorkshop(String userId) {
        return getUserOrg(userId, ORG_TYPE_WORKSHOP);
    }

    public Organization getUserOrg(String userId, String orgType) {
        List<Organization> organizations = orgUserService.listByUserIds(new String[]{userId});
        if (CollectionUtils.isEmpty(organizations)) {
            return null;
        }
        // Only the first linked organization is considered when a user belongs to several.
        Organization userOrg = organizations.get(0);
        // orgType must not be null, since equals is called on it.
        if (orgType.equals(userOrg.getOrgType())) {
            return userOrg;
        } else {
            // A data path such as /a/b/c splits into an empty string, a, b and c; empty segments
            // are dropped so only a, b and c are loaded.
            List<Organization> parents = orgService.listOrganization(Arrays.stream(userOrg.getDataPath().split("/"))
                    .filter(path -> !StringUtils.isEmpty(path)).collect(Collectors.toList()).toArray(new String[0]));

            // A child's path extends its parent's, so ascending order puts deeper organizations
            // later: /a sorts before /a/b, and the last match is the nearest ancestor.
            parents = parents.stream()
                    .sorted(Comparator.comparing(Organization::getDataPath))
                    .filter(org -> orgType.equals(org.getOrgType())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(parents)) {
                return parents.get(parents.size() - 1);
            }
        }
        // Reached when the user has no organization or no organization on its path has the
        // requested type.
        return null;
    }
}
