/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.core.constant;

/**
 * The kinds of identity a task's assignee is taken from.
 */
public enum IdentityCode {
    user, currentUser, role, positionUser, xmManager, orgUser, datumUser
}
