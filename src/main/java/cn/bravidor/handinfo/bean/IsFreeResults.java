/*
 * Response giving access level and favorite state as strings. IsFree takes UNFREE "0", FREE "1" or
 * XS_FREE "-1" for time-limited opening.
 */
package cn.bravidor.handinfo.bean;

public class IsFreeResults extends BaseResults {
    public static final String UNFREE = "0";  //非会员不能查看
    public static final String FREE = "1";  //会员可以查看
    public static final String XS_FREE = "-1";  // 限时开放

    /**
     * These share the values "1" and "0" with FREE and UNFREE, so the right constant depends on
     * which field is checked.
     */
    public static final String SHOUCANG = "1"; //  表示已经收藏
    public static final String UNSHOUCANG = "0"; //  表示已经取消收藏

    /**
     * IsFree : 0
     * Favorited : 0
     */

    private String IsFree;
    private String Favorited;

    public String getIsFree() {
        return IsFree;
    }

    public void setIsFree(String IsFree) {
        this.IsFree = IsFree;
    }

    public String getFavorited() {
        return Favorited;
    }

    public void setFavorited(String Favorited) {
        this.Favorited = Favorited;
    }
}
