/*
 * Serializable id and name pair with getters only. toString gives PinZhongS{id='…', name='…'},
 * with unset fields printed as null.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 * 品种 id为品种编号，name为品种名称
 */
public class PinZhongS implements Serializable {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PinZhongS{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
