/*
 * Wraps a list of NewsListBean items, each a set of string fields with plain accessors and a
 * toString for logging.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class News2s {

    /**
     * The getter returns this list itself and the setter stores the reference it is given, so the
     * caller and this object share one list.
     */
    private List<NewsListBean> NewsList;

    public List<NewsListBean> getNewsList() {
        return NewsList;
    }

    public void setNewsList(List<NewsListBean> NewsList) {
        this.NewsList = NewsList;
    }

    /**
     * Static nested, so items can be created without a News2s instance.
     */
    public static class NewsListBean {

        /**
         * Field names start with capitals except newsid and isfreeForShow; all are Strings and
         * stay null until set.
         */
        private String Content;
        private String Title;
        private String Date;
        private String newsid;
        private String isfreeForShow;

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getIsfreeForShow() {
            return isfreeForShow;
        }

        public void setIsfreeForShow(String isfreeForShow) {
            this.isfreeForShow = isfreeForShow;
        }

        @Override
        public String toString() {
            // Leaves out isfreeForShow and prints Content last; a null field prints as 'null'.
            return "NewsListBean{" +
                    "Title='" + Title + '\'' +
                    ", Date='" + Date + '\'' +
                    ", newsid='" + newsid + '\'' +
                    ", Content='" + Content + '\'' +
                    '}';
        }
    }
}
