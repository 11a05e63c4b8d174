/*
 * User payload from the backend, filled by Gson through the private field; only the nickname is
 * read.
 */
package com.CalleTro.data.bean;

public class UserBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
