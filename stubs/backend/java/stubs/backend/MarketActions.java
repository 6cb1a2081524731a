/*
 * Part of the backend stand-in (stubs.backend.Backend): the market quote actions (varieties,
 * markets and cities, report lists, price tables, SMS price alerts) and each user's custom lists
 * (markets, price summaries, news columns, alerts) of the 定制 tab. Built with the tests; not part
 * of the app.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.Backend.Req;

/**
 * State (seeded from backend-data-MarketActions.json):
 * <ul>
 * <li>marketVarieties [{ChannelId,id,name}], marketAreas [{ChannelId,name,needSpread[,Cities:[{name,isimport}]]}],
 * marketReports [{newsid,ChannelId,PinZhongId,City,Cityid,isimport,Date,Title,TelNo,GuiGeTitle,isfreeForShow,
 * Rows:[bean.MaketListDetails.HangQingInfosBean]}], newsColumnIds {column title: [Columnid]}.</li>
 * <li>Per user (by Uid): customMarkets [{Uid,CityName,PinZhongID,ChannelId,isImport}] (at most
 * {@link #CUSTOMHANGQINGCOUNT}), customPrices [{Uid,PingZhongName}],
 * customColumns [{Uid,PinDao,nColumn}], smsAlerts [{Uid,id,PinMing,CaiZhi,GuiGe,Factory,CityId,CityName,Remark,GuiGeTitle}].</li>
 * </ul>
 * A table is a paid item when NewsActions' newsPay has its newsid (IsFree and IsNewsHasPurchased of
 * Type "2" answer from there): a logged-in user who has not bought it gets ErrNo "101" (the paywall);
 * an anonymous user gets the first {@link #ANONYMOUS_ROWS} rows of any table.
 */
public class MarketActions implements Backend.Area {

    /** The app's limit of custom markets (a compile-time constant). */
    public static final int CUSTOMHANGQINGCOUNT = cn.bravidor.handinfo.config.Config.CUSTOMHANGQINGCOUNT;
    public static final int ANONYMOUS_ROWS = 4;
    public static final String EXPIRED = "账号已过期！";

    @Override
    public void register(Backend b) {
        b.action("GetPinZhongs", req -> getPinZhongs(b, req));
        b.action("GetCitys1", req -> getCitys1(b, req));
        b.action("GetCitys2", req -> getCitys2(b, req));
        b.action("GetCitys3", req -> getCitys3(b, req));
        b.action("GetHangQingList", req -> getHangQingList(b, req));
        b.action("GetMaketDetails", req -> getMaketDetails(b, req));
        b.action("DuanXinDingYue", req -> duanXinDingYue(b, req));
        b.action("DingZhi", req -> dingZhi(b, req));
        b.action("GetQuDingZhiMaket", req -> getQuDingZhiMaket(b, req));
        b.action("CancelCustomHangQing", req -> cancelCustomHangQing(b, req));
        b.action("GetCustomHangQingList", req -> getCustomHangQingList(b, req));
        b.action("GetDingZhiJiaGeHuiZong", req -> getDingZhiJiaGeHuiZong(b, req));
        b.action("QuXiaoJiaGeHuiZong", req -> quXiaoJiaGeHuiZong(b, req));
        b.action("DingZhiZiXun", req -> dingZhiZiXun(b, req));
        b.action("QuXiaoZiXun", req -> quXiaoZiXun(b, req));
        b.action("GetQuDingZhiInfoList", req -> getQuDingZhiInfoList(b, req));
        b.action("GetCustomInformation", req -> getCustomInformation(b, req));
        b.action("GetSmsList", req -> getSmsList(b, req));
        b.action("QuXiaoSms", req -> quXiaoSms(b, req));
        b.page("supplier", "GetSupplierHtml", req -> supplierPage(b, req));
    }

    /*********************** 品种 市场 城市 ***********************/

    /** bean.PinZhongResults: the varieties of ChannelId. */
    static JsonObject getPinZhongs(Backend b, Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject v : b.objects("marketVarieties")) {
            if (same(req.str("ChannelId"), Backend.text(v, "ChannelId"))) {
                list.add(Backend.pick(v, "id", "name"));
            }
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "该频道暂无品种");
        r.add("PinZhongs", list);
        return r;
    }

    /**
     * bean.ShiChangResults: the markets of ChannelId that have a table of PinZhongId (any variety when
     * it is empty). A channel without listed areas gives the cities of its tables, each opened directly.
     */
    static JsonObject getCitys1(Backend b, Req req) {
        String channel = req.str("ChannelId");
        String pz = req.strOr("PinZhongId", "");
        JsonArray list = new JsonArray();
        boolean hasAreas = false;
        for (JsonObject area : b.objects("marketAreas")) {
            if (!same(channel, Backend.text(area, "ChannelId"))) {
                continue;
            }
            hasAreas = true;
            boolean any = false;
            for (String city : areaCities(area)) {
                any |= !reports(b, channel, city, pz, null).isEmpty();
            }
            if (any) {
                list.add(Backend.pick(area, "name", "needSpread"));
            }
        }
        if (!hasAreas) {
            for (String city : tableCities(b, channel, pz, null)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", city);
                o.addProperty("needSpread", "0");
                list.add(o);
            }
        }
        JsonObject r = Backend.result(1, "");
        r.add("CityInfos", list);
        return r;
    }

    /** bean.ShiChangResults2: the cities (and their import flags) with a table of ChannelId and PinZhongId. */
    static JsonObject getCitys2(Backend b, Req req) {
        List<String> imports = new ArrayList<>();
        List<String> cities = tableCities(b, req.str("ChannelId"), req.strOr("PinZhongId", ""), imports);
        JsonObject r = Backend.result(1, "");
        r.add("CityInfos", cityInfos(cities, imports));
        return r;
    }

    /** bean.ShiChangResults3: the cities of the region PortName of ChannelId that have a table of Gid. */
    static JsonObject getCitys3(Backend b, Req req) {
        String channel = req.str("ChannelId");
        String pz = req.strOr("Gid", "");
        List<String> cities = new ArrayList<>();
        List<String> imports = new ArrayList<>();
        for (JsonObject area : b.objects("marketAreas")) {
            if (!same(channel, Backend.text(area, "ChannelId")) || !same(req.str("PortName"), Backend.text(area, "name"))
                    || area.get("Cities") == null) {
                continue;
            }
            for (JsonElement e : area.getAsJsonArray("Cities")) {
                JsonObject c = e.getAsJsonObject();
                if (!reports(b, channel, Backend.text(c, "name"), pz, null).isEmpty()) {
                    cities.add(Backend.text(c, "name"));
                    imports.add(Backend.text(c, "isimport"));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("CityInfos", cityInfos(cities, imports));
        return r;
    }

    private static List<String> areaCities(JsonObject area) {
        List<String> out = new ArrayList<>();
        if (area.get("Cities") == null) {
            out.add(Backend.text(area, "name"));
        } else {
            for (JsonElement e : area.getAsJsonArray("Cities")) {
                out.add(Backend.text(e.getAsJsonObject(), "name"));
            }
        }
        return out;
    }

    /** Distinct cities of the tables of channel and pz (any when empty); their import flags go to imports. */
    private static List<String> tableCities(Backend b, String channel, String pz, List<String> imports) {
        Set<String> seen = new LinkedHashSet<>();
        List<String> out = new ArrayList<>();
        for (JsonObject t : reports(b, channel, null, pz, null)) {
            if (seen.add(Backend.text(t, "City") + "|" + Backend.text(t, "isimport"))) {
                out.add(Backend.text(t, "City"));
                if (imports != null) {
                    imports.add(Backend.text(t, "isimport"));
                }
            }
        }
        return out;
    }

    private static JsonObject cityInfos(List<String> cities, List<String> imports) {
        JsonObject o = new JsonObject();
        JsonArray names = new JsonArray();
        JsonArray flags = new JsonArray();
        for (int i = 0; i < cities.size(); i++) {
            names.add(cities.get(i));
            flags.add(imports.get(i));
        }
        o.add("isimport", flags);
        o.add("name", names);
        return o;
    }

    /** The tables of channel, city, variety and import flag (null or empty = any), newest first. */
    static List<JsonObject> reports(Backend b, String channel, String city, String pz, String isImport) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.objects("marketReports")) {
            if (any(channel, t, "ChannelId") && any(city, t, "City") && any(pz, t, "PinZhongId")
                    && (isImport == null || !(isImport.equals("0") || isImport.equals("1")) || isImport.equals(Backend.text(t, "isimport")))) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing((JsonObject t) -> String.valueOf(Backend.text(t, "Date"))).reversed());
        return out;
    }

    /*********************** 行情列表 ***********************/

    /** bean.MaketListResults: the tables of ChannelId, CityName, PinZhongId and IsImport, newest first, paged. */
    static JsonObject getHangQingList(Backend b, Req req) {
        List<JsonObject> hits = reports(b, req.str("ChannelId"), req.strOr("CityName", "-"), req.strOr("PinZhongId", "-"),
                req.str("IsImport"));
        JsonArray list = new JsonArray();
        for (JsonObject t : req.page(hits, "Page")) {
            list.add(listItem(t));
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "没有更多数据了");
        r.add("InfoList", list);
        return r;
    }

    /** bean.CustomMaketBean of a table. */
    static JsonObject listItem(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("newsid", Backend.text(t, "newsid"));
        o.addProperty("ndate", Backend.text(t, "Date"));
        o.addProperty("ntitle", Backend.text(t, "Title"));
        o.addProperty("cityname", Backend.text(t, "City"));
        o.addProperty("PinZhongid", Backend.text(t, "PinZhongId"));
        o.addProperty("type", "2");
        o.addProperty("isfreeForShow", Backend.text(t, "isfreeForShow"));
        return o;
    }

    /*********************** 价格表 ***********************/

    /**
     * bean.MaketListDetails: the table of CityName and PinZhongIds on Date (Title too when given),
     * with the user's alert flag on each row and HasDingYue when the market is in his custom list.
     */
    static JsonObject getMaketDetails(Backend b, Req req) {
        JsonObject table = null;
        for (JsonObject t : reports(b, null, req.strOr("CityName", "-"), req.strOr("PinZhongIds", "-"), null)) {
            if (same(req.str("Date"), Backend.text(t, "Date")) && any(req.str("Title"), t, "Title")) {
                table = t;
                break;
            }
        }
        if (table == null) {
            return detailsError("102", "该行情不存在");
        }
        JsonObject user = req.user();
        if (user != null && !canView(b, req.str("CheckCode"), user, table)) {
            return detailsError("101", "本行情为付费内容，购买后可查看");
        }
        JsonObject r = Backend.result(1, "");
        r.addProperty("TelNo", Backend.text(table, "TelNo"));
        r.addProperty("isimport", Backend.text(table, "isimport"));
        r.addProperty("ErrNo", "");
        r.addProperty("ChannelId", Backend.text(table, "ChannelId"));
        r.addProperty("Date", Backend.text(table, "Date"));
        r.addProperty("Title", Backend.text(table, "Title"));
        r.addProperty("City", Backend.text(table, "City"));
        r.addProperty("PinZhongid", Backend.text(table, "PinZhongId"));
        r.addProperty("Cityid", Backend.text(table, "Cityid"));
        r.addProperty("HasDingYue", user != null && customMarket(b, uid(user), Backend.text(table, "City"),
                Backend.text(table, "PinZhongId"), Backend.text(table, "ChannelId")) != null ? "1" : "0");
        r.addProperty("newsid", Backend.text(table, "newsid"));
        r.addProperty("GuiGeTitle", Backend.text(table, "GuiGeTitle"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : table.getAsJsonArray("Rows")) {
            if (user == null && rows.size() == ANONYMOUS_ROWS) {
                break;
            }
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String k : new String[] {"wdsurl", "wx_imgUrl"}) {
                if (row.has(k)) {
                    row.addProperty(k, b.withBase(Backend.text(row, k)));
                }
            }
            row.addProperty("DingYuedSms", user != null && alert(b, uid(user), Backend.text(row, "PinMing"),
                    Backend.text(row, "CaiZhi"), Backend.text(row, "GuiGe"), Backend.text(row, "Factory"),
                    Backend.text(table, "Cityid")) != null ? "1" : "0");
            rows.add(row);
        }
        r.add("HangQingInfos", rows);
        return r;
    }

    private static JsonObject detailsError(String errNo, String message) {
        JsonObject r = Backend.result(0, message);
        r.addProperty("ErrNo", errNo);
        r.addProperty("HasDingYue", "0");
        r.addProperty("GuiGeTitle", "");
        return r;
    }

    /**
     * Whether the logged-in user may see the table: it is not a paid item (NewsActions' newsPay), or he
     * bought it (purchases, Type "2") and, where the item asks for an SMS check, sends the code last
     * sent to his phone (checkCodes[mobile]) as CheckCode.
     */
    static boolean canView(Backend b, String checkCode, JsonObject user, JsonObject table) {
        String id = Backend.text(table, "newsid");
        if (NewsActions.price(b, id) == null) {
            return true;
        }
        if (NewsActions.record(b, "purchases", user, id, "2") == null) {
            return false;
        }
        JsonObject pay = b.map("newsPay").getAsJsonObject(id);
        if (pay == null || !pay.has("SendSms") || pay.get("SendSms").getAsInt() != 1) {
            return true;
        }
        String code = Backend.text(b.map("checkCodes"), String.valueOf(Backend.text(user, "MobileNumber")));
        return code != null && code.equals(checkCode);
    }

    /** The account is expired when its ExpiredDate is before today. */
    static boolean expired(JsonObject user) {
        return !notBefore(Backend.text(user, "ExpiredDate"), LocalDate.now());
    }

    private static boolean notBefore(String date, LocalDate day) {
        if (date == null || date.length() < 10) {
            return false;
        }
        return !LocalDate.parse(date.substring(0, 10)).isBefore(day);
    }

    /*********************** 短信订阅 ***********************/

    /** DingYue "1" keeps an SMS price alert for the row (PinMing, CaiZhi, GuiGe, Factory in CityId); "2" drops it. */
    static JsonObject duanXinDingYue(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        String uid = uid(user);
        JsonObject found = alert(b, uid, req.str("PinMing"), req.str("CaiZhi"), req.str("GuiGe"), req.str("Factory"), req.str("CityId"));
        if ("1".equals(req.str("DingYue"))) {
            if (found != null) {
                return Backend.result(0, "您已订阅该品种的短信");
            }
            JsonObject city = b.find("marketReports", "Cityid", req.str("CityId"));
            JsonObject a = new JsonObject();
            a.addProperty("Uid", uid);
            a.addProperty("id", String.valueOf(nextId(b.objects("smsAlerts"))));
            for (String k : new String[] {"PinMing", "CaiZhi", "GuiGe", "Factory", "CityId"}) {
                a.addProperty(k, req.strOr(k, ""));
            }
            a.addProperty("CityName", city == null ? "" : Backend.text(city, "City"));
            a.addProperty("Remark", req.strOr("Remark", ""));
            a.addProperty("GuiGeTitle", req.strOr("GuiGeTitle", ""));
            b.list("smsAlerts").add(a);
            return Backend.result(1, "订阅成功");
        }
        if ("2".equals(req.str("DingYue"))) {
            if (found == null) {
                return Backend.result(0, "您尚未订阅该品种的短信");
            }
            b.list("smsAlerts").remove(found);
            return Backend.result(1, "取消订阅成功");
        }
        return Backend.result(0, "参数错误");
    }

    static JsonObject alert(Backend b, String uid, String pinMing, String caiZhi, String guiGe, String factory, String cityId) {
        for (JsonObject a : b.objects("smsAlerts")) {
            if (same(uid, Backend.text(a, "Uid")) && same(pinMing, Backend.text(a, "PinMing")) && same(caiZhi, Backend.text(a, "CaiZhi"))
                    && same(guiGe, Backend.text(a, "GuiGe")) && same(factory, Backend.text(a, "Factory"))
                    && same(cityId, Backend.text(a, "CityId"))) {
                return a;
            }
        }
        return null;
    }

    /** bean.QuDinZhiMessageResult: the user's SMS price alerts. */
    static JsonObject getSmsList(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : mine(b, "smsAlerts", uid(user))) {
            list.add(Backend.pick(a, "id", "GuiGeTitle", "PinMing", "CaiZhi", "GuiGe", "Factory", "CityName"));
        }
        JsonObject r = Backend.result(1, "");
        r.add("Results", list);
        return r;
    }

    /** Drops the user's alert Id. */
    static JsonObject quXiaoSms(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        for (JsonObject a : mine(b, "smsAlerts", uid(user))) {
            if (same(req.str("Id"), Backend.text(a, "id"))) {
                b.list("smsAlerts").remove(a);
                return Backend.result(1, "取消订阅成功");
            }
        }
        return Backend.result(0, "您尚未订阅该短信");
    }

    /*********************** 定制行情 ***********************/

    /**
     * Operation "1" adds the market (City, PinZhongId, ChannelId, IsImport) to the user's custom list,
     * refused when it holds {@link #CUSTOMHANGQINGCOUNT} already; "3" removes it.
     */
    static JsonObject dingZhi(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        String uid = uid(user);
        String city = req.strOr("City", "");
        String pz = req.strOr("PinZhongId", "");
        String channel = req.strOr("ChannelId", "");
        JsonObject found = customMarket(b, uid, city, pz, channel);
        String operation = req.strOr("Operation", "");
        if (operation.equals("1")) {
            if (found != null) {
                return Backend.result(0, "您已定制该市场行情");
            }
            if (variety(b, pz) == null || city.isEmpty()) {
                return Backend.result(0, "没有该市场行情");
            }
            if (mine(b, "customMarkets", uid).size() >= CUSTOMHANGQINGCOUNT) {
                return Backend.result(0, "定制行情已达上限");
            }
            JsonObject m = new JsonObject();
            m.addProperty("Uid", uid);
            m.addProperty("CityName", city);
            m.addProperty("PinZhongID", pz);
            m.addProperty("ChannelId", channel.isEmpty() ? Backend.text(variety(b, pz), "ChannelId") : channel);
            m.addProperty("isImport", "1".equals(req.str("IsImport")) ? "1" : "0");
            b.list("customMarkets").add(m);
            return Backend.result(1, "定制成功");
        }
        if (operation.equals("3")) {
            return removeCustomMarket(b, found);
        }
        return Backend.result(0, "参数错误");
    }

    /** Removes the market BrandID (channel), CatalogID (city), IsShort (variety) from the user's list. */
    static JsonObject cancelCustomHangQing(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        return removeCustomMarket(b, customMarket(b, uid(user), req.strOr("CatalogID", ""), req.strOr("IsShort", ""),
                req.strOr("BrandID", "")));
    }

    private static JsonObject removeCustomMarket(Backend b, JsonObject found) {
        if (found == null) {
            return Backend.result(0, "您尚未定制该市场行情");
        }
        b.list("customMarkets").remove(found);
        return Backend.result(1, "取消定制成功");
    }

    static JsonObject customMarket(Backend b, String uid, String city, String pz, String channel) {
        for (JsonObject m : mine(b, "customMarkets", uid)) {
            if (same(city, Backend.text(m, "CityName")) && same(pz, Backend.text(m, "PinZhongID"))
                    && (channel == null || channel.isEmpty() || same(channel, Backend.text(m, "ChannelId")))) {
                return m;
            }
        }
        return null;
    }

    /** bean.QuDingZhiHomePage: the user's custom markets; an expired account gets {@link #EXPIRED}. */
    static JsonObject getQuDingZhiMaket(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        JsonArray list = new JsonArray();
        if (expired(user)) {
            JsonObject r = Backend.result(0, EXPIRED);
            r.add("CityPinZhongIDs", list);
            return r;
        }
        for (JsonObject m : mine(b, "customMarkets", uid(user))) {
            JsonObject o = Backend.pick(m, "CityName", "PinZhongID", "ChannelId", "isImport");
            JsonObject v = variety(b, Backend.text(m, "PinZhongID"));
            o.addProperty("PinZhongName", v == null ? "" : Backend.text(v, "name"));
            list.add(o);
        }
        JsonObject r = Backend.result(1, "");
        r.add("CityPinZhongIDs", list);
        return r;
    }

    /** bean.MaketListResults: the newest table of each of the user's custom markets, paged by MusType. */
    static JsonObject getCustomHangQingList(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        if (expired(user)) {
            return Backend.result(0, EXPIRED);
        }
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject m : mine(b, "customMarkets", uid(user))) {
            List<JsonObject> ts = reports(b, Backend.text(m, "ChannelId"), Backend.text(m, "CityName"),
                    Backend.text(m, "PinZhongID"), Backend.text(m, "isImport"));
            if (!ts.isEmpty()) {
                newest.add(ts.get(0));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : req.page(newest, "MusType")) {
            list.add(listItem(t));
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "您还没有定制行情");
        r.add("InfoList", list);
        return r;
    }

    /*********************** 定制汇总 ***********************/

    /** bean.DingZhiPriceHuiZongResults / bean.Price2Results: the varieties of the user's custom price summary. */
    static JsonObject getDingZhiJiaGeHuiZong(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        if (expired(user)) {
            return Backend.result(0, EXPIRED);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : mine(b, "customPrices", uid(user))) {
            list.add(Backend.pick(p, "PingZhongName"));
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "您还没有定制价格汇总");
        r.add("PinZhongNames", list);
        return r;
    }

    /** Drops the variety PinZhongId (its name) from the user's custom price summary. */
    static JsonObject quXiaoJiaGeHuiZong(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        for (JsonObject p : mine(b, "customPrices", uid(user))) {
            if (same(req.str("PinZhongId"), Backend.text(p, "PingZhongName"))) {
                b.list("customPrices").remove(p);
                return Backend.result(1, "取消定制成功");
            }
        }
        return Backend.result(0, "您尚未定制该价格汇总");
    }

    /*********************** 定制资讯 ***********************/

    /** Adds the news column Column (its title) of channel Channel to the user's custom columns. */
    static JsonObject dingZhiZiXun(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        String channel = req.strOr("Channel", "");
        String column = req.strOr("Column", "");
        if (channel.isEmpty() || column.isEmpty()) {
            return Backend.result(0, "参数错误");
        }
        if (customColumn(b, uid(user), channel, column) != null) {
            return Backend.result(0, "您已定制该栏目");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Uid", uid(user));
        c.addProperty("PinDao", channel);
        c.addProperty("nColumn", column);
        b.list("customColumns").add(c);
        return Backend.result(1, "定制成功");
    }

    /** Drops the column Column of channel Channel from the user's custom columns. */
    static JsonObject quXiaoZiXun(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        JsonObject found = customColumn(b, uid(user), req.str("Channel"), req.str("Column"));
        if (found == null) {
            return Backend.result(0, "您尚未定制该栏目");
        }
        b.list("customColumns").remove(found);
        return Backend.result(1, "取消定制成功");
    }

    private static JsonObject customColumn(Backend b, String uid, String channel, String column) {
        for (JsonObject c : mine(b, "customColumns", uid)) {
            if (same(channel, Backend.text(c, "PinDao")) && same(column, Backend.text(c, "nColumn"))) {
                return c;
            }
        }
        return null;
    }

    /** bean.QuDingZhiInfoListResults: the user's custom news columns. */
    static JsonObject getQuDingZhiInfoList(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : mine(b, "customColumns", uid(user))) {
            list.add(Backend.pick(c, "PinDao", "nColumn"));
        }
        JsonObject r = Backend.result(1, "");
        r.add("PindaoColumns", list);
        return r;
    }

    /** bean.News2Results: the news of the user's custom columns (state news), newest first, paged by MusType. */
    static JsonObject getCustomInformation(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        if (expired(user)) {
            return Backend.result(0, EXPIRED);
        }
        List<JsonObject> columns = mine(b, "customColumns", uid(user));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : b.objects("news")) {
            for (JsonObject c : columns) {
                JsonElement ids = b.map("newsColumnIds").get(Backend.text(c, "nColumn"));
                if (same(Backend.text(c, "PinDao"), Backend.text(n, "Channelid")) && ids != null && ids.isJsonArray()
                        && ids.getAsJsonArray().contains(Backend.prim(String.valueOf(Backend.text(n, "Columnid"))))) {
                    hits.add(n);
                    break;
                }
            }
        }
        hits.sort(StartActions.byDateDesc());
        JsonArray list = new JsonArray();
        for (JsonObject n : req.page(hits, "MusType")) {
            JsonObject o = new JsonObject();
            o.addProperty("Content", String.valueOf(Backend.text(n, "ncontent")));
            o.addProperty("Title", Backend.text(n, "ntitle"));
            o.addProperty("Date", Backend.text(n, "ndate"));
            o.addProperty("newsid", Backend.text(n, "newsid"));
            o.addProperty("isfreeForShow", String.valueOf(Backend.text(n, "isfreeForShow")));
            list.add(o);
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "您定制的栏目暂无资讯");
        r.add("NewsList", list);
        return r;
    }

    /*********************** 供货商 ***********************/

    /** The supplier page (HtmlActivity htmlType 7) of the table row whose wdsurl names this id. */
    static Object supplierPage(Backend b, Req req) {
        String mine = "mod=supplier&action=GetSupplierHtml&id=" + req.query("id");
        for (JsonObject t : b.objects("marketReports")) {
            for (JsonElement e : t.getAsJsonArray("Rows")) {
                JsonObject row = e.getAsJsonObject();
                if (String.valueOf(Backend.text(row, "wdsurl")).endsWith(mine)) {
                    return "<html><head><meta charset=\"utf-8\"><title>" + Backend.text(row, "compabb") + "</title></head><body>"
                            + "<h3>" + Backend.text(row, "compfname") + "</h3><p>联系人：" + Backend.text(row, "contactman")
                            + "</p><p>电话：" + Backend.text(row, "contactphone") + "</p><p>" + Backend.text(row, "wx_desc")
                            + "</p></body></html>";
                }
            }
        }
        return null;
    }

    /*********************** helpers ***********************/

    static String uid(JsonObject user) {
        return Backend.text(user, "Uid");
    }

    static JsonObject variety(Backend b, String id) {
        return id == null ? null : b.find("marketVarieties", "id", id);
    }

    /** The objects of state[list] that belong to the user Uid. */
    static List<JsonObject> mine(Backend b, String list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.objects(list)) {
            if (same(uid, Backend.text(o, "Uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(Backend.text(o, "id"))));
            } catch (NumberFormatException e) {
                // ids of other forms are skipped
            }
        }
        return max + 1;
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    /** want null or empty matches any value of o[key]. */
    private static boolean any(String want, JsonObject o, String key) {
        return want == null || want.isEmpty() || want.equals(Backend.text(o, key));
    }
}
