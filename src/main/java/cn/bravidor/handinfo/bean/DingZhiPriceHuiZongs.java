/*
 * Wraps a list of variety-name entries; each entry holds one name and returns it from toString, so
 * printing an entry yields just that name.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

/**
 * 定制行情汇总
 */
public class DingZhiPriceHuiZongs {
    private List<PinZhongNamesBean> PinZhongNames;

    public List<PinZhongNamesBean> getPinZhongNames() {
        return PinZhongNames;
    }

    public void setPinZhongNames(List<PinZhongNamesBean> PinZhongNames) {
        this.PinZhongNames = PinZhongNames;
    }

    public static class PinZhongNamesBean {

        private String PingZhongName;

        public String getPingZhongName() {
            return PingZhongName;
        }

        public void setPingZhongName(String PingZhongName) {
            this.PingZhongName = PingZhongName;
        }

        @Override
        public String toString() {
            // Returns null when the name was never set, not an empty string.
            return PingZhongName;
        }
    }
}
