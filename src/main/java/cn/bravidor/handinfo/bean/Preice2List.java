/*
 * Wraps one PingZhongName string; toString prints it quoted, as in Preice2List{PingZhongName='x'},
 * or as 'null' when unset.
 */
package cn.bravidor.handinfo.bean;

public class Preice2List {

    private String PingZhongName;

    public String getPingZhongName() {
        return PingZhongName;
    }

    public void setPingZhongName(String PingZhongName) {
        this.PingZhongName = PingZhongName;
    }

    @Override
    public String toString() {
        return "Preice2List{" +
                "PingZhongName='" + PingZhongName + '\'' +
                '}';
    }
}
