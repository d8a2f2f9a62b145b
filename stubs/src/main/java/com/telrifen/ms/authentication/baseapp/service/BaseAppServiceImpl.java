/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseapp.service;

import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;

import org.springframework.stereotype.Service;

/**
 * The applications allowed to sign users in: rows of {@code BASE_APP} (appId, appName, appKey =
 * OAuth2 client id, appSecret = encoded client secret, status: 1 offline).
 */
@Service
public class BaseAppServiceImpl extends DefaultService {

    public static final String TABLE_BASE_APP = "BASE_APP";

    public static final int STATUS_OFFLINE = 1;

    /** The application whose client id is that app key, or null. */
    public ValueMap getByAppKey(String appKey) {
        return super.get(TABLE_BASE_APP, "appKey", appKey, null);
    }
}
