/*
 * Holds the token and the five profile fields a user saves: nickname, sex, age, height and weight.
 * Each is a String set and read unchanged, null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/saveMyself: saves the user's own data.
 */
public class SaveMySelfReq extends ReqBase {
    private String uToken;
    private String nickname;
    /**
     * sex is free text; no set of allowed values is fixed here.
     */
    private String sex;
    /**
     * age, height and weight carry no unit and no range check, since they stay text.
     */
    private String age;
    private String height;
    private String weight;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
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
