/*
 * Groups the home page's ad, news and price-index responses in one object so they travel together;
 * each is set on its own and stays null until its setter is called.
 */
package cn.bravidor.handinfo.bean;

/**
 *  主页的Entity
 */
public class HomePageEntity {
    private AdResults adResults;
    private NewsResults newsResults;
    private PriceZhiShuResults zhiShuResults;

    public PriceZhiShuResults getZhiShuResults() {
        return zhiShuResults;
    }

    public void setZhiShuResults(PriceZhiShuResults zhiShuResults) {
        this.zhiShuResults = zhiShuResults;
    }

    public AdResults getAdResults() {
        return adResults;
    }

    public void setAdResults(AdResults adResults) {
        this.adResults = adResults;
    }

    public NewsResults getNewsResults() {
        return newsResults;
    }

    public void setNewsResults(NewsResults newsResults) {
        this.newsResults = newsResults;
    }
}
