package com.belvefen.starco.module.bpm.service;

import com.belvefen.kduck.module.position.service.Position;

import java.util.List;

/**
 * 职务扩展服务，提供职务与机构、基准职务关联的查询
 */
public interface PositionExpandService {

    /**
     * Returns ids of users holding the given benchmark position type in one organization.
     */
    List<String> listPositionUserIds(String orgId, String positionCode);


    /**
     * 根据用户 Id 查询职务信息
     * @param userId 用户ID
     * @param orgId 机构ID
     * @return 职务信息，不存在时返回null
     */
    public Position getPositionByUserId(String userId,String orgId);
}
