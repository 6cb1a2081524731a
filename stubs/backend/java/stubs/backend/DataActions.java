/*
 * Part of the backend stand-in (stubs.backend.Backend): the data and tool jobs (price summary and its
 * trend pages, price indices, quote map, data centre, steel-mill map, futures and exchange rates,
 * recharge). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.fuqianla.paysdk.FuQianLa;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubs.backend.Backend.Req;

/**
 * GetPricePinZhongs, GetPriceList, SendDingZhiPrice, GcMapData, GcMapDataByCode, GetGcqhhlSearchList,
 * GetChongZhiAgreement, GetPrePayMode, GetPreOrderNo, and the pages shpi/GetShpiHtml,
 * marketmap/GetHangQingMapHtml, marketdata/GetDataHtml, price/GetZouShiPictureHtml (with its share
 * picture under uploadfile/zoushi/).
 * <p>
 * State (seeded from backend-data-DataActions.json): priceChannels {ChannelId: [variety]}, priceItems
 * [{PriceId,PinMing,City,GuiGe,CaiZhi,ChanDi,Prices:{date: price}}], shpiIndex, dataCenter, gcMap,
 * quotes [{List,qhtype,qhcode,qhname,PrevClose,Ticks}] with quoteTick (one step per request),
 * chongZhiAgreement, prePayModes, preOrders [{PreOrderNo,Uid,Money,Credit,Paid}]. The custom price
 * summary is MarketActions' customPrices [{Uid,PingZhongName}]; the prepaid balance is
 * users[].PrePayShenYu (NewsActions, AccountActions).
 */
public class DataActions implements Backend.Area {

    /** At most this many varieties in a custom price summary (PriceHuiZongFragment checks 10). */
    public static final int MAX_CUSTOM_PRICES = 10;
    public static final String[] PRICE_TITLES = {"城市", "规格", "材质", "产地", "价格", "涨跌"};
    public static final String ZOUSHI_PATH = "uploadfile/zoushi/";

    @Override
    public void register(Backend b) {
        b.action("GetPricePinZhongs", req -> pricePinZhongs(b, req));
        b.action("GetPriceList", req -> priceList(b, req));
        b.action("SendDingZhiPrice", req -> dingZhiPrice(b, req));
        b.action("GcMapData", req -> gcMapData(b, req));
        b.action("GcMapDataByCode", req -> gcMapDataByCode(b, req));
        b.action("GetGcqhhlSearchList", req -> quotes(b));
        b.action("GetChongZhiAgreement", req -> agreement(b));
        b.action("GetPrePayMode", req -> prePayMode(b, req));
        b.action("GetPreOrderNo", req -> preOrderNo(b, req));
        b.page("shpi", "GetShpiHtml", req -> shpiPage(b, req));
        b.page("marketmap", "GetHangQingMapHtml", req -> marketMapPage(b));
        b.page("marketdata", "GetDataHtml", req -> dataCenterPage(b));
        b.page("price", "GetZouShiPictureHtml", req -> trend(b, req));
        b.get(ZOUSHI_PATH, req -> new Backend.Reply(200, "image/png", Png.solid(600, 320, Png.colour("#C8372D"))));
    }

    /*********************** 价格汇总 ***********************/

    /** bean.PingZhong: the varieties of ChannelId. */
    static JsonObject pricePinZhongs(Backend b, Req req) {
        JsonElement list = b.map("priceChannels").get(req.strOr("ChannelId", ""));
        JsonObject r = list == null ? Backend.result(0, "该频道暂无品种") : Backend.result(1, "");
        r.add("InfoList", list == null ? new JsonArray() : list.deepCopy());
        return r;
    }

    /**
     * bean.PriceHuiZongBean of variety PinMing on Date (yyyy-M-d; empty = the latest date with
     * prices): the last date with prices on or before it, one row per price item
     * [城市,规格,材质,产地,价格,涨跌,PriceId], 涨跌 against the item's date before ("-" without one).
     * Only for a logged-in user: anonymous gets Success -1.
     */
    static JsonObject priceList(Backend b, Req req) {
        if (req.user() == null) {
            return Backend.result(-1, "请登录后查看价格汇总");
        }
        String pm = req.strOr("PinMing", "");
        List<JsonObject> items = priceItems(b, pm);
        if (items.isEmpty()) {
            return Backend.result(0, "暂无" + pm + "的价格");
        }
        String wanted = normalDate(req.strOr("Date", ""));
        String date = null;
        for (JsonObject item : items) {
            for (String d : prices(item).keySet()) {
                if ((wanted == null || d.compareTo(wanted) <= 0) && (date == null || d.compareTo(date) > 0)) {
                    date = d;
                }
            }
        }
        if (date == null) {
            return Backend.result(0, wanted + "之前暂无" + pm + "的价格");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            TreeMap<String, String> prices = prices(item);
            String price = prices.get(date);
            if (price == null) {
                continue;
            }
            Map.Entry<String, String> before = prices.lowerEntry(date);
            JsonArray row = new JsonArray();
            for (String k : new String[]{"City", "GuiGe", "CaiZhi", "ChanDi"}) {
                row.add(Backend.text(item, k));
            }
            row.add(price);
            row.add(before == null ? "-" : plain(new BigDecimal(price).subtract(new BigDecimal(before.getValue()))));
            row.add(Backend.text(item, "PriceId"));
            rows.add(row);
        }
        JsonObject r = Backend.result(1, date + " " + pm + "价格" + rows.size() + "条");
        r.addProperty("ZhangDiePos", 5);
        JsonArray titles = new JsonArray();
        for (String t : PRICE_TITLES) {
            titles.add(t);
        }
        r.add("Titles", titles);
        r.add("InfoList", rows);
        r.addProperty("Date", date);
        return r;
    }

    /**
     * Adds the varieties of PinZhongs ([{"pinZhongName":..}]) to the user's custom summary; a known
     * variety, not yet there, and at most {@link #MAX_CUSTOM_PRICES} in all.
     */
    static JsonObject dingZhiPrice(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(-1, "请先登录");
        }
        String uid = Backend.text(user, "Uid");
        JsonArray names = req.arr("PinZhongs");
        List<JsonObject> mine = MarketActions.mine(b, "customPrices", uid);
        List<String> add = new ArrayList<>();
        for (JsonElement e : names == null ? new JsonArray() : names) {
            String name = Backend.text(e.getAsJsonObject(), "pinZhongName");
            if (!knownVariety(b, name)) {
                return Backend.result(0, "没有" + name + "的价格汇总");
            }
            for (JsonObject p : mine) {
                if (name.equals(Backend.text(p, "PingZhongName"))) {
                    return Backend.result(0, "您已定制过" + name);
                }
            }
            add.add(name);
        }
        if (add.isEmpty()) {
            return Backend.result(0, "请选择要定制的品种");
        }
        if (mine.size() + add.size() > MAX_CUSTOM_PRICES) {
            return Backend.result(0, "价格汇总最多定制" + MAX_CUSTOM_PRICES + "个品种");
        }
        for (String name : add) {
            JsonObject p = new JsonObject();
            p.addProperty("Uid", uid);
            p.addProperty("PingZhongName", name);
            b.list("customPrices").add(p);
        }
        return Backend.result(1, "定制价格汇总成功！");
    }

    static boolean knownVariety(Backend b, String name) {
        for (Map.Entry<String, JsonElement> e : b.map("priceChannels").entrySet()) {
            for (JsonElement v : e.getValue().getAsJsonArray()) {
                if (v.getAsString().equals(name)) {
                    return true;
                }
            }
        }
        return !priceItems(b, name).isEmpty();
    }

    static List<JsonObject> priceItems(Backend b, String pm) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : b.objects("priceItems")) {
            if (pm.equals(Backend.text(item, "PinMing"))) {
                out.add(item);
            }
        }
        return out;
    }

    static TreeMap<String, String> prices(JsonObject item) {
        TreeMap<String, String> out = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("Prices").entrySet()) {
            out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    /** "2024-5-20" → "2024-05-20"; empty or unreadable → null. */
    static String normalDate(String s) {
        String[] p = s.trim().split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    /**
     * The trend of price item PriceId up to EndDate: type 2 answers {"path": its share picture},
     * type 1 the page with the prices by date.
     */
    static Object trend(Backend b, Req req) {
        JsonObject item = b.find("priceItems", "PriceId", req.query("PriceId"));
        if (item == null) {
            return null;
        }
        String end = normalDate(String.valueOf(req.query("EndDate")));
        if ("2".equals(req.query("type"))) {
            JsonObject r = new JsonObject();
            r.addProperty("path", b.baseUrl() + ZOUSHI_PATH + Backend.text(item, "PriceId") + ".png");
            return r;
        }
        StringBuilder rows = new StringBuilder();
        String last = null;
        for (Map.Entry<String, String> e : prices(item).entrySet()) {
            if (end == null || e.getKey().compareTo(end) <= 0) {
                String change = last == null ? "-" : plain(new BigDecimal(e.getValue()).subtract(new BigDecimal(last)));
                rows.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue())
                        .append("</td><td>").append(change).append("</td></tr>");
                last = e.getValue();
            }
        }
        String title = Backend.text(item, "City") + Backend.text(item, "PinMing") + " " + Backend.text(item, "GuiGe")
                + " " + Backend.text(item, "CaiZhi") + "价格走势";
        return html(title, "<table><tr><th>日期</th><th>价格</th><th>涨跌</th></tr>" + rows + "</table>");
    }

    /*********************** 页面 ***********************/

    /** The index IndexCode (1..10): its latest point, the change from the day before, and its series. */
    static Object shpiPage(Backend b, Req req) {
        JsonObject index = b.find("shpiIndex", "IndexCode", req.query("IndexCode"));
        if (index == null) {
            return html("价格指数", "<p>暂无该指数</p>");
        }
        List<JsonObject> series = new ArrayList<>();
        for (JsonElement e : index.getAsJsonArray("Series")) {
            series.add(e.getAsJsonObject());
        }
        series.sort((x, y) -> Backend.text(y, "Date").compareTo(Backend.text(x, "Date")));
        JsonObject last = series.get(0);
        BigDecimal point = new BigDecimal(Backend.text(last, "Point"));
        String change = series.size() < 2 ? "-"
                : arrow(point.subtract(new BigDecimal(Backend.text(series.get(1), "Point"))));
        StringBuilder rows = new StringBuilder();
        for (JsonObject p : series) {
            rows.append("<tr><td>").append(Backend.text(p, "Date")).append("</td><td>").append(Backend.text(p, "Point")).append("</td></tr>");
        }
        String name = Backend.text(index, "Name");
        return html(name + "价格指数", "<p class=\"latest\">" + Backend.text(last, "Date") + " " + name + "指数 "
                + point.toPlainString() + " " + change + "</p><table><tr><th>日期</th><th>指数</th></tr>" + rows + "</table>");
    }

    /** 螺纹钢 by city on the latest date, with the change from each city's date before. */
    static Object marketMapPage(Backend b) {
        String pm = "螺纹钢";
        String date = null;
        for (JsonObject item : priceItems(b, pm)) {
            String d = prices(item).lastKey();
            date = date == null || d.compareTo(date) > 0 ? d : date;
        }
        StringBuilder rows = new StringBuilder();
        for (JsonObject item : priceItems(b, pm)) {
            TreeMap<String, String> prices = prices(item);
            String price = prices.get(date);
            if (price != null) {
                Map.Entry<String, String> before = prices.lowerEntry(date);
                rows.append("<tr><td>").append(Backend.text(item, "City")).append("</td><td>").append(price).append("</td><td>")
                        .append(before == null ? "-" : arrow(new BigDecimal(price).subtract(new BigDecimal(before.getValue()))))
                        .append("</td></tr>");
            }
        }
        return html("行情地图", "<p>" + date + " " + pm + "(HRB400E Φ20mm)各地价格</p><table><tr><th>城市</th><th>价格</th><th>涨跌</th></tr>"
                + rows + "</table>");
    }

    /** Each indicator's latest month with the change from the month before (环比) and a year before (同比), in %. */
    static Object dataCenterPage(Backend b) {
        StringBuilder rows = new StringBuilder();
        for (JsonObject d : b.objects("dataCenter")) {
            TreeMap<String, String> series = new TreeMap<>();
            for (JsonElement e : d.getAsJsonArray("Series")) {
                series.put(Backend.text(e.getAsJsonObject(), "Month"), Backend.text(e.getAsJsonObject(), "Value"));
            }
            Map.Entry<String, String> last = series.lastEntry();
            Map.Entry<String, String> before = series.lowerEntry(last.getKey());
            int year = Integer.parseInt(last.getKey().substring(0, 4)) - 1;
            String yearAgo = series.get(year + last.getKey().substring(4));
            rows.append("<tr><td>").append(Backend.text(d, "Name")).append("</td><td>").append(last.getKey()).append("</td><td>")
                    .append(last.getValue()).append(Backend.text(d, "Unit")).append("</td><td>")
                    .append(before == null ? "-" : percent(last.getValue(), before.getValue())).append("</td><td>")
                    .append(yearAgo == null ? "-" : percent(last.getValue(), yearAgo)).append("</td></tr>");
        }
        return html("数据中心", "<table><tr><th>指标</th><th>月份</th><th>数值</th><th>环比</th><th>同比</th></tr>" + rows + "</table>");
    }

    static String percent(String now, String then) {
        BigDecimal t = new BigDecimal(then);
        return new BigDecimal(now).subtract(t).multiply(BigDecimal.valueOf(100)).divide(t, 2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    static String arrow(BigDecimal change) {
        return change.signum() > 0 ? "↑" + plain(change) : change.signum() < 0 ? "↓" + plain(change.negate()) : "-";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    /*********************** 钢厂地图 ***********************/

    /** bean.GcMapResults: the mills of MapType (name and fullname in Base64). */
    static JsonObject gcMapData(Backend b, Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject gc : b.objects("gcMap")) {
            if (req.strOr("MapType", "1").equals(Backend.text(gc, "MapType"))) {
                JsonObject o = Backend.pick(gc, "id", "st_code", "mapdotx", "mapdoty", "channeng");
                o.addProperty("name", Backend.b64(Backend.text(gc, "name")));
                o.addProperty("fullname", Backend.b64(Backend.text(gc, "fullname")));
                list.add(o);
            }
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "暂无钢厂数据");
        r.addProperty("Release", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        r.add("Results", list);
        return r;
    }

    /** bean.GcDataDetailResult: the mill MstCode (name, fullname, address and mapdesc in Base64). */
    static JsonObject gcMapDataByCode(Backend b, Req req) {
        JsonObject gc = b.find("gcMap", "st_code", req.str("MstCode"));
        JsonArray list = new JsonArray();
        if (gc != null && req.strOr("MapType", "1").equals(Backend.text(gc, "MapType"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "st_code", "mapdotx", "mapdoty", "city", "telnumber", "postcode", "channeng"}) {
                o.addProperty(k, Backend.text(gc, k));
            }
            for (String k : new String[]{"name", "fullname", "address", "mapdesc"}) {
                o.addProperty(k, Backend.b64(Backend.text(gc, k)));
            }
            o.addProperty("telnumberall", Backend.text(gc, "telnumber"));
            list.add(o);
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "没有该钢厂");
        r.add("Result", list);
        return r;
    }

    /*********************** 期货 汇率 股市 ***********************/

    /**
     * bean.QiHuoResults: every quote at the current step of its Ticks (each request moves one step),
     * qhzd against PrevClose; lists by their key (Results = 螺纹钢, Results4 = 人民币汇率, ...).
     */
    static JsonObject quotes(Backend b) {
        int tick = b.state().has("quoteTick") ? b.state().get("quoteTick").getAsInt() : 0;
        b.state().addProperty("quoteTick", tick + 1);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject r = Backend.result(1, "");
        for (JsonObject q : b.objects("quotes")) {
            JsonArray ticks = q.getAsJsonArray("Ticks");
            BigDecimal price = ticks.get(tick % ticks.size()).getAsBigDecimal();
            JsonObject o = Backend.pick(q, "qhtype", "qhcode", "qhname");
            o.addProperty("qhprice", price);
            o.addProperty("qhzd", price.subtract(q.get("PrevClose").getAsBigDecimal()));
            o.addProperty("lastdate", now);
            String key = Backend.text(q, "List");
            if (!r.has(key)) {
                r.add(key, new JsonArray());
            }
            r.getAsJsonArray(key).add(o);
        }
        return r;
    }

    /*********************** 充值 ***********************/

    /** BaseResults with ChongZhiAgreementHtml (Base64 of GB2312, CommonTools.decode2String). */
    static JsonObject agreement(Backend b) {
        JsonObject r = Backend.result(1, "");
        r.addProperty("ChongZhiAgreementHtml", Backend.b64(Backend.text(b.state(), "chongZhiAgreement")));
        return r;
    }

    /** bean.PrePayResults: the amounts offered (PrePayMoney, credited CanWatchMoney) with the user's balance. */
    static JsonObject prePayMode(Backend b, Req req) {
        JsonObject user = req.user();
        settle(b, user);
        JsonArray list = new JsonArray();
        for (JsonObject mode : b.objects("prePayModes")) {
            JsonObject o = Backend.pick(mode, "PrePayMoney", "CanWatchMoney");
            o.addProperty("PrePayShenYu", user == null ? "0.00" : NewsActions.balance(user).toPlainString());
            list.add(o);
        }
        JsonObject r = Backend.result(1, "");
        r.add("PrePayModeInfo", list);
        return r;
    }

    /**
     * bean.OrderInfo: a new pre-order of Money ("100" or "100元"), kept unpaid in preOrders; it
     * credits the CanWatchMoney of the offer of that amount (else the amount) once paid.
     */
    static JsonObject preOrderNo(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(-1, "请先登录");
        }
        settle(b, user);
        String text = req.strOr("Money", "").replace("元", "").trim();
        BigDecimal money;
        try {
            money = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Backend.result(0, "请输入正确的充值金额");
        }
        if (money.compareTo(new BigDecimal("0.01")) < 0) {
            return Backend.result(0, "请输入正确的充值金额");
        }
        BigDecimal credit = money;
        for (JsonObject mode : b.objects("prePayModes")) {
            if (new BigDecimal(Backend.text(mode, "PrePayMoney")).compareTo(money) == 0) {
                credit = new BigDecimal(Backend.text(mode, "CanWatchMoney")).setScale(2, RoundingMode.HALF_UP);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("PreOrderNo", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + StartActions.hex(3));
        order.addProperty("Uid", Backend.text(user, "Uid"));
        order.addProperty("Money", money.toPlainString());
        order.addProperty("Credit", credit.toPlainString());
        order.addProperty("Paid", false);
        b.list("preOrders").add(order);
        JsonObject r = Backend.result(1, "");
        r.addProperty("PreOrderNo", Backend.text(order, "PreOrderNo"));
        r.addProperty("Price", money.toPlainString());
        return r;
    }

    /**
     * Settles the user's unpaid pre-orders with the payment provider (the FuQianLa stand-in's record
     * of the orders it answered paid): each one paid now raises users[].PrePayShenYu by its Credit.
     * Runs on the user's requests to the recharge actions.
     */
    public static void settle(Backend b, JsonObject user) {
        settle(b, user, "preOrders", "PreOrderNo", order -> !order.get("Paid").getAsBoolean(), order -> {
            order.addProperty("Paid", true);
            user.addProperty("PrePayShenYu", NewsActions.balance(user).add(new BigDecimal(Backend.text(order, "Credit"))));
        });
    }

    /**
     * The payment provider's order notice, played on the user's next request (recharge, news and SMS
     * orders alike): each of the user's orders in list that is unpaid and that the FuQianLa stand-in
     * reports paid under its id idKey is handed to paid.
     */
    static void settle(Backend b, JsonObject user, String list, String idKey, Predicate<JsonObject> unpaid,
            Consumer<JsonObject> paid) {
        if (user == null) {
            return;
        }
        for (JsonObject order : MarketActions.mine(b, list, Backend.text(user, "Uid"))) {
            if (unpaid.test(order) && FuQianLa.isPaid(Backend.text(order, idKey))) {
                paid.accept(order);
            }
        }
    }
}
