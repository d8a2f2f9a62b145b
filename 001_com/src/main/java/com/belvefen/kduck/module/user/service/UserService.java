/*
 * Declares the user operations that are published through the remote proxy as "userService":
 * adding, updating and deleting users, and lookups by id, id list, user code or DingTalk user id.
 * It also covers file import, DingTalk binding and checks for existing users. Its constants name
 * the tables that query creators such as UserUniqueQuery resolve.
 */
package com.belvefen.kduck.module.user.service;

import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 用户表的Service接口
 */
@ProxyService(serviceName = "userService")
public interface UserService {

    /**
     * UserUniqueQuery passes this key to BeanDefDepository.getEntityDef to get the user entity
     * definition.
     */
    static final String TABLE_USER = "k_user";
    static final String TABLE_ACCOUNT = "account";

    void addUser(User user);

    void deleteUser(String[] userIds);

    void updateUser(User user);

    void updateUserAndAccount(User user, boolean updateAccount);

    User getUser(String userId);

    List<User> listUser(Map<String, Object> paramMap, Page page);

    List<User> listUserByIds(String[] userIds);

    //判断用户是否已经存在，true：已存在，false：不存在
    boolean existUser(String email, String phone, String userCode);

    void addUserAndAssignAccount(User user);

    User getUserByDingtalkUserId(String dingtalkUserId);

    List<String> importOrgUser(MultipartFile file);

    void updateDingTalk(List<String> userIds);

    void bindDingTalk(List<String> userIds);

    String verificationDingTalk(String authCode);

    List<User> listUserByUserCodes(String[] userCodes);

    User getUserCacheByUserCode(String userCode);
}
