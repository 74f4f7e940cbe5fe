/*
 * Login response whose data field holds the signed-in user's bean; it offers accessors and a
 * readable dump alongside the public field.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.tordezo.student.project.prepare.base.entity.UserBean;

public class LoginEntity extends BaseEntity {

    public UserBean data;

    /**
     * Prints only the data field, through UserBean's own toString, so a null user shows as
     * data=null.
     */
    @Override
    public String toString() {
        return "LoginEntity{" +
                "data=" + data +
                '}';
    }

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
