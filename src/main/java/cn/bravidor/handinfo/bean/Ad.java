/*
 * Serializable ad record with picture id, URL and path, each stored exactly as set; toString joins
 * the three with two-space separators and prints null for any unset field.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class Ad implements Serializable {

    private String PictureId;
    private String URL;
    private String path;

    public String getPictureId() {
        return PictureId;
    }

    public void setPictureId(String PictureId) {
        this.PictureId = PictureId;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "PictureId=" + PictureId +
                "  URL=" + URL +
                "  path=" + path;
    }


}
