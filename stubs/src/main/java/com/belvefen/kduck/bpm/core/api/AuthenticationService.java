/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.core.api;

import com.belvefen.kduck.bpm.core.entity.AuthenticatedUser;

/**
 * Gives the workflow layer the signed-in user; optional, a program may provide one.
 */
public interface AuthenticationService {

    AuthenticatedUser getAuthenticatedUser();
}
