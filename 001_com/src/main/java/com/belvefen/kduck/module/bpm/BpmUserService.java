package com.belvefen.kduck.module.bpm;

import com.belvefen.kduck.remote.annotation.ProxyService;

import java.util.List;

/**
 * bpm流程定义需要根据不同业务场景获取审批用户，通过此接口获取用户
 */
@ProxyService(serviceName="bpmUserService")
public interface BpmUserService {

    /**
     * 根据角色id获取用户
     * @param roleIds 角色id
     * @return 用户
     */
    public List<String> getUserByRole(String[] roleIds);

    /**
     * 根据标杆职位获取用户
     * @param benchmarkPositionIds 标杆职位id
     * @return 用户
     */
    public List<String> getUserByBenchmarkPosition(String[] benchmarkPositionIds);

    /**
     * 根据机构id获取用户
     * @param orgIds 机构id
     * @return 用户
     */
    public List<String> getUserByOrg(String[] orgIds);

    /**
     * 根据机构id和职位所属标杆获取用户
     * @param orgId 机构id
     * @param benchmarkPositionIds 标杆职位
     * @return 用户
     */
    public List<String> getUserByOrgPosition(String orgId, String[] benchmarkPositionIds);

    /**
     * 根据提单人
     * @param userId 提单人id
     * @param orgLevel 区间机构层级 0当前级别；正数n为上n级；负数-n为下n级
     * @param benchmarkPositionIds 标杆职位
     * @return 用户
     */
    public List<String> getUserByUserPosition(String userId, Integer orgLevel, String[] benchmarkPositionIds);

    /**
     * 根据用户
     * @param userId 提单人id
     * @param orgType 指定自己所属的区间机构类型的上级机构类型
     * @param benchmarkPositionIds 标杆职位
     * @return 用户
     */
    public List<String> getUserByUserPosition(String userId, String orgType, String[] benchmarkPositionIds);

    /**
     * 根据角色标记获取用户
     * @param roleCodes 角色编码
     * @return 用户
     */
    public List<String> getUserByRoleCode(String[] roleCodes);

    /**
     * 根据区间类型获取有管理该类型主体的角色的用户
     * @param userId 提单人id
     * @param orgLevel 区间机构层级 0当前级别；正数n为上n级；负数-n为下n级
     * @param roleCodes 角色编码
     * @return 用户
     */
    public List<String> getUserByRoleManage(String userId, Integer orgLevel, String[] roleCodes);
}
