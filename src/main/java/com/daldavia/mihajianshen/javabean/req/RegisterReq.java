/*
 * Gathers everything one registration sends: the mobile, the SMS code and password, reg_ip and
 * clientType, a token, and the profile fields nickname, sex, age, height and weight. All eleven
 * fields are Strings written by setters and read back unchanged, with no validation, so any unset
 * field reads as null.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/userSign: registration with the SMS code.
 */
public class RegisterReq extends ReqBase {
    private String mobile;
    /**
     * code is kept as text, so leading zeros survive; no length check is made.
     */
    private String code;
    private String password;
    /**
     * reg_ip keeps its underscore spelling in the field and accessor names.
     */
    private String reg_ip;
    private String clientType;
    private String token;
    private String nickname;
    private String sex;
    /**
     * age, height and weight are Strings, not numbers, so no unit or range is applied; they match
     * the same fields of SaveMySelfReq.
     */
    private String age;
    private String height;
    private String weight;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
