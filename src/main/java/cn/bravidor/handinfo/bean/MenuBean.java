/*
 * Describes one menu entry: a title, an int drawable value and a position, set by the constructor
 * and changed through setters.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added here must be serializable too.
 */
public class MenuBean implements Serializable {
    private String titleName;
    private Class activity; //点击菜单条目对应的Activity
    private int drawableName;
    private int poistion;

    public MenuBean(String titleName, int drawableName, int poistion) {
        this.titleName = titleName;
        this.drawableName = drawableName;
        this.poistion = poistion;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(int drawableName) {
        this.drawableName = drawableName;
    }

    public int getPoistion() {
        return poistion;
    }

    public void setPoistion(int poistion) {
        this.poistion = poistion;
    }

    @Override
    public String toString() {
        // Joins title and position with two spaces, so titleName A and poistion 3 give "A  3".
        return titleName + "  "  + poistion;
    }
}
