/*
 * Manages user records in the k_user table and keeps the linked account, role, organization and
 * DingTalk credential data consistent with them. Adding and updating users first check that the
 * work code, phone and email are not already used. DingTalk binding looks up the DingTalk user by
 * phone, stores that id on the user and mirrors it as a credential. Spreadsheet import checks
 * every row before anything is written, then creates each user with an account and an organization
 * link. Work-code lookups go through a cache named "userService" that is filled on first use.
 */
package com.belvefen.kduck.module.user.service.impl;

import com.belvefen.dingtalk.domain.UserDTO;
import com.belvefen.dingtalk.service.AuthService;
import com.belvefen.kduck.cache.CacheHelper;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.module.assignaccount.service.AccountAssignService;
import com.belvefen.kduck.module.organization.service.OrgNamePathService;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.role.query.RoleUserListQuery;
import com.belvefen.kduck.module.role.service.RoleUserModel;
import com.belvefen.kduck.module.role.service.RoleUserService;
import com.belvefen.kduck.module.user.query.UserQuery;
import com.belvefen.kduck.module.user.query.UserUniqueQuery;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.starco.module.workinghours.utils.ExcelUtils;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountConfigService;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredential;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredentialService;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UserServiceImpl extends DefaultService implements UserService {

    @Autowired
    private AccountConfigService accountConfigService;

    @Autowired
    private AccountCredentialService accountCredentialService;

    @Autowired
    private AccountService accountService;

    @Autowired
    PasswordEncoder passwordEncoder;

    @Autowired
    private OrgNamePathService orgNamePathService;

    @Autowired
    private AccountAssignService accountAssignService;

    @Autowired
    private RoleUserService roleUserService;

    /**
     * Holds one or more admin account names separated by commas, and is "admin" when the property
     * is not set; listUser splits it to set the isAdmin flag.
     */
    @Value("${kduck.admin-account:admin}")
    private String adminAccount;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private OrgUserService orgUserService;

    @Autowired
    private AuthService authService;

    @Override
    public void addUser(User user) {

        //用户工号
        String userCode = user.getUserCode();
        if (StringUtils.isEmpty(userCode)) {
            throw new RuntimeException("工号不可为空");
        }
        // A null userId means no existing record is excluded, so any user already holding this
        // code counts as a clash.
        if(StringUtils.hasText(userCode) && existUser("userCode", userCode,null)){
            throw new RuntimeException("工号已存在: " + userCode);
        }

        //用户手机号
        String phone = user.getPhone();
        if (StringUtils.isEmpty(phone)) {
            throw new RuntimeException("手机号不可为空");
        }
        if(StringUtils.hasText(phone) && existUser("phone", phone,null)){
            throw new RuntimeException("手机号已经存在：" + phone);
        }

        //邮箱
        String email = user.getEmail();
        // Email is optional, so the uniqueness check runs only when an address was given.
        if(StringUtils.hasText(email) && existUser("email", email,null)){
            throw new RuntimeException("邮箱地址已经存在：" + email);
        }

        // A user saved without a type becomes a business user.
        if(user.getUserType() == null){
            user.setUserType(User.USER_TYPE_BIZ);
        }

        super.add("k_user", user);
    }

    @Override
    @Transactional
    public void deleteUser(String[] ids) {
        // Link rows in the role, organization and position tables are removed before the user, so
        // no link is left pointing at a deleted user.
        super.delete("k_role_user","userId", ids);
        super.delete("k_organization_user","userId", ids);
        super.delete("k_position_user","userId", ids);

        // Credentials are found through each user's ACCOUNT row, so this loop must run before the
        // ACCOUNT rows are deleted below; in the other order the accounts could no longer be
        // found.
        Arrays.asList(ids).forEach(item->{
            Account account = (Account)super.getForBean("ACCOUNT", "userId", item, Account::new);
            if(account != null && StringUtils.hasText(account.getAccountId())){
                accountCredentialService.delCredentialByAccountId(account.getAccountId());
            }
        });

        super.delete("ACCOUNT","userId", ids);
        super.delete("k_user", ids);
    }
    @Override
    public void updateUser(User user) {

        String userId = user.getUserId();
        //检查工号
        String userCode = user.getUserCode();
        if (StringUtils.isEmpty(userCode)) {
            throw new RuntimeException("工号不可为空");
        }
        // Passing the user's own id, where addUser passes null, lets the unique query treat the
        // record being updated differently from other users with the same value.
        if(StringUtils.hasText(userCode) && existUser("userCode", userCode,userId)){
            throw new RuntimeException("工号已存在：" + userCode);
        }

        //检查手机号
        String phone = user.getPhone();
        if (StringUtils.isEmpty(phone)) {
            throw new RuntimeException("手机号不可为空");
        }
        if(StringUtils.hasText(phone) && existUser("phone", phone,userId)){
            throw new RuntimeException("手机号已经存在：" + phone);
        }

        //邮箱
        String email = user.getEmail();
        if(StringUtils.hasText(email) && existUser("email", email,userId)){
            throw new RuntimeException("邮箱地址已经存在：" + email);
        }

        super.update("k_user", user);
    }

    @Override
    @Transactional
    public void updateUserAndAccount(User user,boolean isUpdateAccount) {
        //同步到钉钉
        String phone = user.getPhone();

        //实时更新钉钉
        String dingTalkId = null;
        // The stored record is read before any change so that the DingTalk id bound earlier can be
        // dropped, even when the phone has not changed.
        User oldUser = this.getUser(user.getUserId());
        //如果原先有绑定钉钉，先解绑
        if (!StringUtils.isEmpty(oldUser.getDingtalkUserId())) {
            accountCredentialService.deleteCredential(new String[]{oldUser.getDingtalkUserId()}, AccountCredential.CREDENTIALTYPE_DINGDING);
        }
        // If the DingTalk lookup throws, or returns null so that reading its id throws, the catch
        // keeps dingTalkId as null. The user is then saved with no DingTalk id and no new
        // credential, and the old binding is already gone.
        try {
            // 实时更新钉钉
            UserDTO userByMobile = authService.getUserByMobile(phone, null);
            if(userByMobile != null) {
                dingTalkId = userByMobile.getUserid();
            }
            user.setDingtalkUserId(dingTalkId);

            accountCredentialService.addToCredential(user.getUserId(),userByMobile.getUserid(),AccountCredential.CREDENTIALTYPE_DINGDING);
        }catch (Exception e){
            user.setDingtalkUserId(dingTalkId);
        }

        // updateUser runs the same work-code, phone and email checks as a normal edit, so a clash
        // rolls back the credential changes made above within this transaction.
        this.updateUser(user);
        // Only phone and email are copied to the account, and only when the caller asks for it and
        // the user has an account.
        if(isUpdateAccount) {
            Account account = accountService.getAccountByUserId(user.getUserId());
            if (account != null) {
                account.setPhone(user.getPhone());
                account.setEmail(user.getEmail());
                accountService.updateAccount(account);
            }
        }
    }

    @Override
    public User getUser(String id) {
        return (User) getForBean("k_user", id, User::new);
    }

    @Override
    public List<User> listUser(Map<String, Object> paramMap, Page page) {

        // With a roleId the search is narrowed to that role's members by adding their ids to
        // paramMap as "userIds", which changes the caller's map.
        String roleId = (String) paramMap.get("roleId");
        if(roleId != null && !"".equals(roleId)){
            Map<String, Object> map = ParamMap.create("roleId", roleId).toMap();
            // All role members are listed without paging. The page object is applied only to the
            // user query below.
            ValueMapList list = super.list(super.getQuery(RoleUserListQuery.class, map));
            List<RoleUserModel> result = list.stream().map(item -> new RoleUserModel(item)).collect(Collectors.toList());
            List<String> userIds = result.stream().map(item -> item.getValueAsString("userId")).collect(Collectors.toList());
            // A role with no members returns an empty list instead of running the user query.
            if (userIds != null && !userIds.isEmpty()) {
                paramMap.put("userIds", userIds);
            } else {
                return new ArrayList<>();
            }
        }

        QuerySupport query = super.getQuery(UserQuery.class,paramMap);
        List<User> users = super.listForBean(query,page, User::new);
        Map<String, String> pathNameCache = orgNamePathService.getPathNameCache();
        //查询管理员账号
        List<String> userIds = Arrays.asList(adminAccount.split(","));
        users.stream().forEach(p -> {
            // orgName and isAdmin are filled in only for users that have an orgId; other users are
            // returned without either key.
            if (!StringUtils.isEmpty(p.get("orgId"))) {
                p.put("orgName", pathNameCache.get(p.get("orgId")));
                p.put("isAdmin",userIds.contains(p.getValueAsString("accountName")));
            }
        });
        return users;
    }

    @Override
    public List<User> listUserByIds(String[]userIds){
        Map<String,Object> paramMap = ParamMap.create("userIds",userIds).toMap();

        BeanEntityDef entityDef = super.getEntityDef("k_user");
        SelectBuilder sqlBuilder = new SelectBuilder(entityDef,paramMap);
        // The id array is bound to the "userIds" parameter, so the query selects each user whose
        // USER_ID is in the array.
        sqlBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds");
        ValueMapList list = super.list(sqlBuilder.build());
        return (List<User>)list.stream().map(user -> new User(user)).collect(Collectors.toList());
    }

    @Override
    public boolean existUser(String attrName, String attrValue,String userId) {
        Map uniqueMap = ParamMap.create(attrName, attrValue).toMap();

        // Only a non-blank userId is added to the parameters, so null, "" or whitespace all mean
        // no user is excluded from the check.
        if(StringUtils.hasText(userId)){
            uniqueMap.put("userId", userId);
        }

        QuerySupport query = super.getQuery(UserUniqueQuery.class, uniqueMap);
        return super.exist(query);
    }

    @Override
    @Transactional
    public void addUserAndAssignAccount(User user) {
        // Any failure in adding the user or assigning the account is rethrown as a
        // RuntimeException carrying only the message, which still rolls back the transaction.
        try {
            addUser(user);

            // The id is read only after addUser has run, so account assignment sees the user as it
            // was stored.
            accountAssignService.assignAccountByRule(user.getUserId());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public User getUserByDingtalkUserId(String dingtalkUserId) {
        return (User) super.getForBean("k_user", "DINGTALK_USER_ID", dingtalkUserId, User::new);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<String>  importOrgUser(MultipartFile file){
        // Each problem is recorded as a message naming the spreadsheet row. Users are created only
        // if the whole file produces no message, so a single bad row stops the entire import.
        List<String> errorList = new ArrayList<>();
        List<User> userList = new ArrayList<>(16);
        try{
            //todo 从缓存获得
            List<Organization> organizations = organizationService.listOrganization();
            //查询所有工号和手机号
            List<User> userInfo = getUserInfo();
            // These lists start with every work code and phone already stored, and each imported
            // row adds its own values below, so a row that repeats an earlier row is reported as a
            // duplicate too.
            List<String> userCodeList = userInfo.stream().map(User::getUserCode).collect(Collectors.toList());
            List<String> userPhoneList = userInfo.stream().map(User::getPhone).collect(Collectors.toList());

            // Collectors.toMap throws IllegalStateException if two organizations share a code; the
            // catch below then returns that message and nothing is imported.
            Map<String, String> orgMaps = organizations.stream().collect(Collectors.toMap(Organization::getOrgCode, Organization::getOrgId));
            //文件名
            String fileName = file.getOriginalFilename();
            //Workbook
            try (InputStream inputStream = file.getInputStream();
                 Workbook workbook = ExcelUtils.getMatchingWorkbook(fileName,inputStream)) {

            Sheet sheet = workbook.getSheetAt(0);
            //获取最后一行
            int lastRowNum = sheet.getLastRowNum();
            // Row index 0 is taken as a header and skipped. Messages report i+1, so sheet index 1
            // is reported as row 2, which matches the row numbers a spreadsheet program shows.
            for(int i = 1;i<=lastRowNum;i++){
                //row
                Row row = sheet.getRow(i);
                //机构编码
                Cell orgCode = row.getCell(1);
                String orgCodeValue = ExcelUtils.getValue(orgCode);
                String orgInfo = orgMaps.get(orgCodeValue);
                if(StringUtils.isEmpty(orgInfo)){
                    errorList.add("第"+(i+1)+"行机构编码不存在");
                }
                //姓名
                Cell userName  = row.getCell(2);
                String userNameValue = ExcelUtils.getValue(userName);

                //手机号
                Cell phone = row.getCell(3);
                String phoneValue = null;
                if(phone == null){
                    errorList.add("第"+(i+1)+"行手机号为空");
                }else{
                    phoneValue = ExcelUtils.getValue(phone);
                    // phoneFormatCheck throws when the cell's value is empty. The catch below then
                    // adds that message and returns at once, so the rows after it are not checked.
                    Boolean phoneValid = phoneFormatCheck(phoneValue);
                    if(!phoneValid){
                        errorList.add("第"+(i+1)+"行手机号格式错误");
                    }
                    if(!StringUtils.isEmpty(phoneValue) && userPhoneList.contains(phoneValue)){
                        errorList.add("第"+(i+1)+"行手机号重复");
                    }
                }
                //邮箱
                Cell email  = row.getCell(4);
                String emailValue = null;
                if(email != null){
                    emailValue = ExcelUtils.getValue(email);
                }
                //工号
                Cell userCode = row.getCell(5);
                String userCodeValue = null;
                if(userCode == null){
                    errorList.add("第"+(i+1)+"行工号为空");
                }else{
                    userCodeValue = ExcelUtils.getValue(userCode);
                    if(!StringUtils.isEmpty(userCodeValue) && userCodeList.contains(userCodeValue)){
                        errorList.add("第"+(i+1)+"行工号重复");
                    }
                }

                User user = new User();
                user.setUserName(userNameValue);
                user.setUserCode(userCodeValue);
                user.setPhone(phoneValue);
                user.setEmail(emailValue);
                user.setOrgId(orgInfo);
                // Values are added even when the row already failed, so a later row with the same
                // phone or code is flagged as a duplicate as well.
                userPhoneList.add(phoneValue);
                userCodeList.add(userCodeValue);
                userList.add(user);
            }
            }
        }catch (Exception e){
            // Any exception ends the import with the errors gathered so far plus its message, and
            // no users are created.
            errorList.add(e.getMessage());
            e.getMessage();
            return errorList;
        }
        // Users are created in row order. Each call may throw, and the rollbackFor setting then
        // undoes the users already created by this import.
        if(CollectionUtils.isEmpty(errorList)){
            for(User user:userList){
                //添加用户和账号
                this.addUserAndAssignAccount(user);
                //添加机构人员
                orgUserService.addOrgUser(user.getOrgId(), String.valueOf(user.getUserType()), new String[]{user.getUserId()});
            }
        }
        return errorList;

    }

    /**
     * 获得所有的用户的所有工号和手机号
     * @return List<User>
     */
    public List<User> getUserInfo(){
        List<User> result = new ArrayList<>(16);
        SelectBuilder builder = new SelectBuilder();
        // Only the phone and userCode columns are selected, which is all the import's duplicate
        // checks need.
        builder.bindFields("", BeanDefUtils.includeField(super.getEntityDef("k_user").getFieldList(), new String[]{"phone","userCode"}));
        builder.from("", super.getEntityDef("k_user")).where();
        ValueMapList userList = super.list(builder.build());
        if(CollectionUtils.isEmpty(userList)){
            return result;
        }

        return userList.stream().map(valueMap -> {
            User user = new User();
            user.setUserCode(valueMap.getValueAsString("userCode"));
            user.setPhone(valueMap.getValueAsString("phone"));
            return user;
        }).collect(Collectors.toList());
    }

    @Override
    public void updateDingTalk(List<String> userIds) {
        // The users are read before the update below clears their ids, because the old DingTalk
        // ids are needed afterward to delete the matching credentials.
        List<User> users = this.listUserByIds(userIds.toArray(new String[0]));
        //根据人员清除钉钉绑定
        Map<String, Object> queryMaps = ParamMap.create("userIds", userIds)
                                                .set("dingtalkUserId",null)
                                                .toMap();
        UpdateBuilder updateBuilder = new UpdateBuilder(super.getEntityDef("k_user"), queryMaps);
        updateBuilder.where("user_id",ConditionBuilder.ConditionType.IN,"userIds");
        super.executeUpdate(updateBuilder.build());
        // Users without a DingTalk id are filtered out, so only ids that are really bound are
        // passed to the credential deletion.
        List<String> dingtalkIds = users.stream().filter(item -> !StringUtils.isEmpty(item.getDingtalkUserId()))
                                             .map(User::getDingtalkUserId)
                                             .collect(Collectors.toList());
        //从拥有钉钉的钉钉人员进行解绑
        accountCredentialService.deleteCredential(dingtalkIds.toArray(new String[0]), AccountCredential.CREDENTIALTYPE_DINGDING);

    }

    @Override
    public void bindDingTalk(List<String> userIds) {
        // The loop stops with an exception at the first user who has no phone or no DingTalk
        // account found for that phone; users earlier in the list have already been processed by
        // then.
        for (String userId:userIds){
            User user = this.getUser(userId);
            if(!StringUtils.isEmpty(user.getPhone())) {
                UserDTO userByMobile = authService.getUserByMobile(user.getPhone(), null);
                if (userByMobile == null) {
                    throw new RuntimeException(user.getUserName() + "没有注册钉钉，请注册后再次绑定");
                }
                user.setDingtalkUserId(userByMobile.getUserid());
                // The id is saved on the user before the credential is added, and updateUser also
                // rechecks the work code, phone and email for uniqueness.
                this.updateUser(user);
                accountCredentialService.addToCredential(userId,userByMobile.getUserid(),AccountCredential.CREDENTIALTYPE_DINGDING);
            }else{
                throw new RuntimeException(user.getUserName() + "手机号为空，无法绑定钉钉");
            }
        }
    }

    @Override
    public String verificationDingTalk(String phone) {
        // Returns "success" only when the DingTalk lookup by phone finds a user; a null result or
        // any exception gives "error".
        String resultState = "success";

        try {
            UserDTO userByMobile = authService.getUserByMobile(phone, null);
            if (userByMobile == null) {
                resultState = "error";
            }
        }catch (Exception e){
            resultState = "error";
        }
        return resultState;
    }

    @Override
    public List<User> listUserByUserCodes(String[] userCodes) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_user"), ParamMap.create("userCodes",userCodes).toMap());
        builder.where("USER_CODE", ConditionBuilder.ConditionType.IN, "userCodes");
        return super.listForBean(builder.build(), User::new);
    }



    /**
     * Only length and first digit are checked: "12345678901" passes, while "1234" (length 4) and
     * "22345678901" (first digit 2) fail. Null or empty input throws instead of returning false.
     */
    public static Boolean phoneFormatCheck(String phone){
        if(StringUtils.isEmpty(phone)){
            throw new RuntimeException("手机号不能为空");
        }
        int length = phone.length();
        //电话号码长度不正确
        if(length != 11){
            return false;
        }
        //电话号码首号不对
        if(!"1".equals(String.valueOf(phone.charAt(0)))){
            return false;
        }
        return true;
    }

    @Override
    public User getUserCacheByUserCode(String userCode) {

        // On a cache miss the user is loaded by work code and the first match is cached. A code
        // that matches no user is not cached, so every later lookup for it goes to the database
        // again.
        User user = (User)CacheHelper.getByCacheName("userService", userCode, User.class);
        if(user == null){

            List<User> users = this.listUserByUserCodes(new String[]{userCode});
            if(users != null && !users.isEmpty()){
                CacheHelper.put("userService",userCode,users.get(0));
                return users.get(0);
            }
            return null;
        }
        return user;
    }
}
