/*
 * Tests the search screen, where a title keyword, an optional date picked on wheel dialogs and a
 * choice between news and market reports become an intent for NewSearchResultActivity. The result
 * screen is opened by hand from the intent SearchActivity fired. Its rows are then checked and one
 * is opened in HtmlActivity. lastRequest shows what the result screen asked the backend.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.SearchActivity;
import cn.bravidor.handinfo.Activity.V21.NewSearchResultActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.view.wheel.WheelView;

import java.util.Calendar;

import org.junit.Test;

/** J20: search by title and date, then open a result. */
public class SearchTest extends NewsTestBase {

    @Test
    public void searchByTitleAndDate() {
        SearchActivity s = open(SearchActivity.class, new Intent());
        ((EditText) s.findViewById(R.id.title)).setText("库存");
        // The date label opens the wheel dialog, which is found by its 年 text.
        tapText(root(s), "日期：");
        Dialog pick = dialog("年");
        // the wheels: 2024, May, the 17th (years run from nine years ago to this one)
        ((WheelView) pick.findViewById(R.id.wv_birth_year)).setCurrentItem(2024 - Calendar.getInstance().get(Calendar.YEAR) + 9);
        ((WheelView) pick.findViewById(R.id.wv_birth_month)).setCurrentItem(4);
        ((WheelView) pick.findViewById(R.id.wv_birth_day)).setCurrentItem(16);
        // The year wheel index is the target year minus the current year plus 9, so a target two
        // years back gives 9 − 2 = 7; the month and day indexes are zero-based, so 4 is the fifth
        // month and 16 is day 17.
        tap(pick.findViewById(R.id.btn_changebirth_sure));
        // Confirming writes the picked year and day into the form.
        assertShown(root(s), "2024");
        assertShown(root(s), "17");
        tap(s.findViewById(R.id.search_button));

        // The date travels as a serialized DateBean extra, and its day comes back as the string
        // 17.
        Intent asked = started(s, NewSearchResultActivity.class);
        assertEquals("17", ((DateBean) asked.getSerializableExtra("dateBean")).getDay());
        NewSearchResultActivity results = open(NewSearchResultActivity.class, asked);
        // Only the picked day's results are listed: both matching titles appear, an article from
        // another day does not, and the request carries Month 5, not the zero-based wheel index 4.
        row(root(results), "本周全国主要城市钢材库存统计");
        assertShown(root(results), "铁矿石港口库存再度累积 矿价承压");
        assertTrue("another day", texts(root(results), "全国热轧板卷社会库存环比下降").isEmpty());
        assertEquals("5", lastRequest("GetNewsOrMrhqList").get("Month").getAsString());

        tapRow(root(results), "本周全国主要城市钢材库存统计");
        HtmlActivity html = open(HtmlActivity.class, started(results, HtmlActivity.class));
        assertShown(root(html), "本周全国主要城市钢材库存统计");
    }

    @Test
    public void titleOnlyAndMarketReports() {
        SearchActivity s = open(SearchActivity.class, new Intent());
        ((EditText) s.findViewById(R.id.title)).setText("库存");
        // Without a date, both 库存 articles from different days are listed.
        tap(s.findViewById(R.id.search_button));
        NewSearchResultActivity news = open(NewSearchResultActivity.class, started(s, NewSearchResultActivity.class));
        row(root(news), "全国热轧板卷社会库存环比下降");
        assertShown(root(news), "本周全国主要城市钢材库存统计");

        ((EditText) s.findViewById(R.id.title)).setText("电解铜");
        // The same SearchActivity is reused: the 行情 radio button switches to market reports and
        // keeps the new keyword.
        tap(s.findViewById(R.id.rb_search_hangqing));
        tap(s.findViewById(R.id.search_button));
        NewSearchResultActivity market = open(NewSearchResultActivity.class, started(s, NewSearchResultActivity.class));
        row(root(market), "12月15日上海市场电解铜价格行情");
        assertShown(root(market), "12月15日广州市场电解铜价格行情");
        // Market results follow the keyword, so no 螺纹钢 report is listed.
        assertTrue(texts(root(market), "螺纹钢").isEmpty());
        tapRow(root(market), "12月15日广州市场电解铜价格行情");
        HtmlActivity html = open(HtmlActivity.class, started(market, HtmlActivity.class));
        // A market report opens in HtmlActivity titled 行情详情, and its WebView page mentions the
        // keyword.
        assertShown(root(html), "行情详情");
        assertTrue(page((WebView) html.findViewById(R.id.webView)).contains("电解铜"));
    }
}
