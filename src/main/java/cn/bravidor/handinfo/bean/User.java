/*
 * Serializable pair of login name and password, exposed only through setters, so this code never
 * reads them back.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 * 记住的账号与密码 保存在allUser中
 */
public class User implements Serializable {

    private String username;

    private String psw;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
