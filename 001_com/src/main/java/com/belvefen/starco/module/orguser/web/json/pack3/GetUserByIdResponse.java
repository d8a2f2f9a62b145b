package com.belvefen.starco.module.orguser.web.json.pack3;

/**
 * Json类.
 */
public class GetUserByIdResponse {

    //用户ID
    private String userId;
    //工号
    private String userCode;
    //姓名
    private String userName;
    //手机号
    private String phone;
    //邮箱
    private String email;
    //性别：男、女
    private String gender;
    //民族
    private String nationality;

    public void setUserId(String userId){
        this.userId=userId;
    }
    public String getUserId(){
        return userId;
    }
    public void setUserCode(String userCode){
        this.userCode=userCode;
    }
    public String getUserCode(){
        return userCode;
    }
    public void setUserName(String userName){
        this.userName=userName;
    }
    public String getUserName(){
        return userName;
    }
    public void setPhone(String phone){
        this.phone=phone;
    }
    public String getPhone(){
        return phone;
    }
    public void setEmail(String email){
        this.email=email;
    }
    public String getEmail(){
        return email;
    }
    public void setGender(String gender){
        this.gender=gender;
    }
    public String getGender(){
        return gender;
    }
    public void setNationality(String nationality){
        this.nationality=nationality;
    }
    public String getNationality(){
        return nationality;
    }
}
