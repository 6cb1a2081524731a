/*
 * Holds two string lists, isimport and name, read as one object under CityInfos. toString prints
 * only the name list, leaving isimport out; a null list prints as null.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class ShiChangS3 {

    private List<String> isimport;

    private List<String> name;

    public List<String> getName() {
        return name;
    }

    public List<String> getIsimport() {
        return isimport;

    }
    public void setIsimport(List<String> isimport) {
        this.isimport = isimport;
    }
    public void setName(List<String> nameList) {
        this.name = nameList;
    }

    @Override
    public String toString() {
        return "ShiChangS2{" +
                "nameList=" + name +
                '}';
    }
}
