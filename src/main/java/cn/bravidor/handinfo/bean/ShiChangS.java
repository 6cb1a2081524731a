/*
 * One name string and one needSpread string; needSpread is kept as text, so checks on it compare
 * strings.
 */
package cn.bravidor.handinfo.bean;

public class ShiChangS {

    private String name;

    private String needSpread;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedSpread() {
        return needSpread;
    }

    public void setNeedSpread(String needSpread) {
        this.needSpread = needSpread;
    }
}
