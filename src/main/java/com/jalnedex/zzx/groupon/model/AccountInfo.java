/*
 * Holds one user's account values as strings, set and read through plain accessors. Two members do
 * more than copy a field: the name getter substitutes fixed placeholder text when no usable name
 * is stored, and the roles setter keeps its own copy of the caller's array. No setter checks or
 * changes any other field, and every field starts null.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 用户信息类：保存用户账户信息，可用于人员的显示输出
 *
 *
 */
public class AccountInfo implements Serializable {

    private String user_id;
    private String user_token;
    private String user_role;
    private String user_name;
    private String user_photo;
    private String user_unionid;
    private String user_crttime;
    private String user_extrarole;
    private String user_extraid;
    private String user_extraname;
    private String user_acctstatus;
    /**
     * 记录当前用户所有的角色
     */
    private String[] user_Roles;

    public String getUserId(){	    return user_id; 	}
    public void setUserId(String userId)
    {
        user_id = userId;
    }

    public String getUserToken(){	    return user_token; 	}
    public void setUserToken(String userToken)    {	        user_token = userToken;    }

    public String getUserRole(){
        return user_role;
    }
    public void setUserRole(String userRole){
        this.user_role = userRole;
    }

    // 如果NAME为空或为"null"，显示“未设置昵称”
    public String getUserName(){
        // The match on "null" is case-sensitive, so a stored "NULL" is returned unchanged; for
        // example, null and "null" both give the placeholder, while "abc" gives "abc".
        if (null == user_name)
            return "亲～您还没设置昵称";
        else {
            return	user_name.equals("null")?"亲～您还没设置昵称":user_name; }
    }
    public void setUserName(String userName)
    {
        user_name = userName;
    }

    public String getUserPhoto(){
        return user_photo;
    }
    public void setUserPhoto(String img){
        user_photo = img;
    }

    public String getUserUnionId(){
        return user_unionid;
    }
    public void setUserUnionId(String union_id){
        user_unionid = union_id;
    }

    public String getUserCreateTime(){
        return user_crttime;
    }
    public void setUserCreateTime(String create_time){
        user_crttime = create_time;
    }

    public String getUserExtraRole(){
        return user_extrarole;
    }
    public void setUserExtraRole(String extra_role){
        user_extrarole = extra_role;
    }

    public String getUserExtraId(){
        return user_extraid;
    }
    public void setUserExtraId(String extra_id){
        user_extraid = extra_id;
    }

    public String getUserExtraName(){
        return user_extraname;
    }
    public void setUserExtraName(String extra_name){
        user_extraname = extra_name;
    }

    public String getUserAcctStatus(){
        return user_acctstatus;
    }
    public void setUserAcctStatus(String acct_status){
        user_acctstatus = acct_status;
    }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this object's
     * roles; it is null until setUserRoles has received a non-empty array.
     */
    public String[] getUserRoles(){	    return user_Roles; 	}
    // 复制传入的角色数组；为空时保留原有角色
    public void setUserRoles(String[] userRoles)    {
        // Example: after {"a","b"} is passed and then new String[0], the roles stay {"a","b"}, so
        // this method cannot clear them; later edits to the caller's array do not reach the stored
        // copy.
        if(userRoles!=null && userRoles.length>0){
            user_Roles = new String[userRoles.length];
            for(int i=0;i<userRoles.length;i++){
                user_Roles[i] = userRoles[i];
            }
        }
    }
}
