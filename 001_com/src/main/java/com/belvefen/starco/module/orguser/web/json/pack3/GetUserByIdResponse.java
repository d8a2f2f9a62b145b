package com.belvefen.starco.module.orguser.web.json.pack3;

import com.belvefen.starco.module.orguser.web.json.pack1.GetUserResponse;

/**
 * Json类: the same properties as the current user's GetUserResponse.
 */
public class GetUserByIdResponse extends GetUserResponse {
}
