/*
 * Adds one Content string to the BaseResults fields; Gson's default naming reads it from the
 * Content key.
 */
package cn.bravidor.handinfo.bean;

public class SmsContentBean extends BaseResults {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
