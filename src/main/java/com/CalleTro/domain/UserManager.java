/*
 * Process-wide holder of the signed-in user, kept only in memory, so it is empty again after the
 * process restarts. The eager instance needs no init.
 */
package com.CalleTro.domain;

import com.CalleTro.data.bean.UserBean;

public class UserManager {

    private static final UserManager instance = new UserManager();
    private UserBean user;

    public static UserManager getInstance() {
        return instance;
    }

    public void saveUser(UserBean user) {
        this.user = user;
    }

    public UserBean getUser() {
        return user;
    }
}
