/*
 * Part of the backend stand-in (stubs.backend.Backend): the news jobs (article page, paywall,
 * favourites, comments, search, business page). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubs.backend.Backend.Req;

/**
 * IsFree, IsNewsHasPurchased, GetOrderInfoOfNewsId, ShouCang / CancelShouCang /
 * GetFavoriteNewsOrHQList, GetPingJiaNewsHangQingList / PingJiaNewsHangQing, GetNewsOrMrhqList and
 * the pages news/GetNewsOrMrhqHtml and business/GetBusinessHtml.
 * <p>
 * State: newsPay[id] = {Price[, SendSms]} marks paid items; purchases, favourites and comments are
 * lists of records with Uid, NewsId and Type; newsOrders the orders handed out for paid items (Status
 * "1" once the FuQianLa stand-in reports them paid, which makes them purchases); the
 * prepaid balance is users[].PrePayShenYu; check codes sent to a phone are checkCodes[mobile].
 */
public class NewsActions implements Backend.Area {

    @Override
    public void register(Backend b) {
        b.action("IsFree", req -> isFree(b, req));
        b.action("IsNewsHasPurchased", req -> isNewsHasPurchased(b, req));
        b.action("GetOrderInfoOfNewsId", req -> getOrderInfo(b, req));
        b.action("ShouCang", req -> shouCang(b, req));
        b.action("CancelShouCang", req -> cancelShouCang(b, req));
        b.action("GetFavoriteNewsOrHQList", req -> favourites(b, req));
        b.action("GetPingJiaNewsHangQingList", req -> pingJia(b, req, false));
        b.action("PingJiaNewsHangQing", req -> pingJia(b, req, true));
        b.action("GetNewsOrMrhqList", req -> search(b, req));
        b.page("news", "GetNewsOrMrhqHtml", req -> articlePage(b, req));
        b.page("business", "GetBusinessHtml", req -> businessPage(b, req));
    }

    /*********************** 是否免费 ***********************/

    /** bean.IsFreeResults: IsFree "0" for a paid item ("1" otherwise), Favorited "1" when the user keeps it. */
    static JsonObject isFree(Backend b, Req req) {
        String id = req.strOr("NewsId", "");
        JsonObject r = Backend.result(1, "");
        r.addProperty("IsFree", price(b, id) == null ? "1" : "0");
        JsonObject user = req.user();
        r.addProperty("Favorited", user != null && record(b, "favourites", user, id, type(req)) != null ? "1" : "0");
        return r;
    }

    /*********************** 付费 ***********************/

    /**
     * bean.Purchased. Bought (or free): 1, with SendSms of the item and the user's mobile. Not bought:
     * IsMoneyPay 0 gives 0 with the balance (HasPreMoney) and price; IsMoneyPay 1 pays from the balance
     * (2) or, when it is short, refuses (3).
     */
    static JsonObject isNewsHasPurchased(Backend b, Req req) {
        JsonObject user = req.user();
        String id = req.strOr("NewsId", "");
        if (user == null) {
            return purchased(3, "请先登录");
        }
        settle(b, user);
        BigDecimal price = price(b, id);
        JsonObject pay = b.map("newsPay").getAsJsonObject(id);
        if (price == null || record(b, "purchases", user, id, type(req)) != null) {
            JsonObject r = purchased(1, "已购买");
            r.addProperty("SendSms", pay != null && pay.has("SendSms") ? pay.get("SendSms").getAsInt() : 0);
            r.addProperty("MobileNumber", Backend.text(user, "MobileNumber"));
            return r;
        }
        BigDecimal balance = balance(user);
        if (req.num("IsMoneyPay", 0) != 1) {
            JsonObject r = purchased(0, "未购买");
            r.addProperty("HasPreMoney", balance);
            r.addProperty("Price", price);
            return r;
        }
        if (balance.compareTo(price) < 0) {
            return purchased(3, "预付款余额不足，请充值后再购买");
        }
        user.addProperty("PrePayShenYu", balance.subtract(price));
        b.list("purchases").add(newRecord(user, id, type(req)));
        JsonObject r = purchased(2, "支付成功");
        r.addProperty("HasPreMoney", balance(user));
        return r;
    }

    private static JsonObject purchased(int status, String message) {
        JsonObject r = Backend.result(status == 3 ? 0 : 1, message);
        r.addProperty("Purchased", status);
        return r;
    }

    /** bean.OrderInfo: a new order number for the paid item and its price (kept in newsOrders, unpaid). */
    static JsonObject getOrderInfo(Backend b, Req req) {
        JsonObject user = req.user();
        String id = req.strOr("NewsId", "");
        BigDecimal price = price(b, id);
        if (user == null || price == null) {
            return Backend.result(0, user == null ? "请先登录" : "该内容无需购买");
        }
        JsonObject order = newRecord(user, id, type(req));
        order.addProperty("OrderNo", "N" + StartActions.hex(6));
        order.addProperty("Price", price.toPlainString());
        order.addProperty("Status", "0");
        b.list("newsOrders").add(order);
        JsonObject r = Backend.result(1, "");
        r.addProperty("OrderNo", Backend.text(order, "OrderNo"));
        r.addProperty("Price", price.toPlainString());
        return r;
    }

    /**
     * Settles the user's unpaid orders with the payment provider (the FuQianLa stand-in's record of
     * paid orders): a paid order becomes a purchase.
     */
    static void settle(Backend b, JsonObject user) {
        DataActions.settle(b, user, "newsOrders", "OrderNo", order -> "0".equals(Backend.text(order, "Status")), order -> {
            order.addProperty("Status", "1");
            b.list("purchases").add(newRecord(user, Backend.text(order, "NewsId"), Backend.text(order, "Type")));
        });
    }

    static BigDecimal price(Backend b, String id) {
        JsonObject pay = b.map("newsPay").getAsJsonObject(id);
        return pay == null ? null : new BigDecimal(Backend.text(pay, "Price")).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal balance(JsonObject user) {
        String s = Backend.text(user, "PrePayShenYu");
        return (s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).setScale(2, RoundingMode.HALF_UP);
    }

    /*********************** 收藏 ***********************/

    static JsonObject shouCang(Backend b, Req req) {
        JsonObject user = req.user();
        String id = req.strOr("NewsId", "");
        if (user == null) {
            return Backend.result(0, "请先登录");
        }
        if (record(b, "favourites", user, id, type(req)) != null) {
            return Backend.result(0, "您已收藏过该内容");
        }
        b.list("favourites").add(newRecord(user, id, type(req)));
        return Backend.result(1, "收藏成功");
    }

    static JsonObject cancelShouCang(Backend b, Req req) {
        JsonObject user = req.user();
        JsonObject fav = user == null ? null : record(b, "favourites", user, req.strOr("NewsId", ""), type(req));
        if (fav == null) {
            return Backend.result(0, user == null ? "请先登录" : "该内容不在您的收藏中");
        }
        b.list("favourites").remove(fav);
        return Backend.result(1, "已取消收藏");
    }

    /** bean.ShouCangResult: the user's favourites, newest first, as Lists[{newsid, type, Title, Date}]. */
    static JsonObject favourites(Backend b, Req req) {
        JsonObject user = req.user();
        JsonArray list = new JsonArray();
        if (user == null) {
            JsonObject r = Backend.result(0, "请先登录");
            r.add("Lists", list);
            return r;
        }
        List<JsonObject> mine = mine(b, "favourites", user);
        for (JsonObject f : req.page(mine, "Page")) {
            JsonObject news = item(b, Backend.text(f, "NewsId"), Backend.text(f, "Type"));
            JsonObject o = new JsonObject();
            o.addProperty("newsid", Backend.text(f, "NewsId"));
            o.addProperty("type", Backend.text(f, "Type"));
            o.addProperty("Title", news == null ? "" : Backend.text(news, "ntitle"));
            o.addProperty("Date", news == null ? "" : Backend.text(news, "ndate"));
            list.add(o);
        }
        JsonObject r = Backend.result(1, list.size() > 0 ? "" : "您还没有收藏");
        r.add("Lists", list);
        return r;
    }

    /*********************** 评价 ***********************/

    /**
     * bean.PingJiaResults of NewsId / NewsType, newest first, page Page. Posting (rating Value 1-5 and
     * a Remark, logged in) stores the comment first.
     */
    static JsonObject pingJia(Backend b, Req req, boolean post) {
        String id = req.strOr("NewsId", "");
        String type = req.strOr("NewsType", "1");
        JsonObject user = req.user();
        String message = "";
        if (post) {
            int score = (int) Double.parseDouble(req.strOr("Value", "0"));
            String remark = req.strOr("Remark", "").trim();
            if (user == null) {
                return pingJiaResult(0, "请先登录", new JsonArray());
            } else if (score < 1 || score > 5) {
                return pingJiaResult(0, "请选择评分", new JsonArray());
            } else if (remark.isEmpty()) {
                return pingJiaResult(0, "请输入评价内容", new JsonArray());
            }
            JsonObject c = newRecord(user, id, type);
            c.addProperty("UserName", Backend.text(user, "UserName"));
            c.addProperty("CompanyName", Backend.text(user, "ComName"));
            c.addProperty("Score", score);
            c.addProperty("Remark", remark);
            b.list("comments").add(c);
            message = "评价成功";
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : b.objects("comments")) {
            if (id.equals(Backend.text(c, "NewsId")) && type.equals(Backend.text(c, "Type"))) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparing((JsonObject c) -> Backend.text(c, "Date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : req.page(all, "Page")) {
            JsonObject o = Backend.pick(c, "UserName", "CompanyName", "Score");
            o.addProperty("PingJiaDate", Backend.text(c, "Date"));
            o.addProperty("Remark", escape(Backend.text(c, "Remark")));
            o.addProperty("CanEdit", user != null && Backend.text(user, "Uid").equals(Backend.text(c, "Uid")) ? 1 : 0);
            list.add(o);
        }
        return pingJiaResult(1, message, list);
    }

    private static JsonObject pingJiaResult(int success, String message, JsonArray list) {
        JsonObject r = Backend.result(success, message);
        r.add("PingJiaList", list);
        return r;
    }

    /*********************** 搜索 ***********************/

    /**
     * bean.NewsResults: items of Type (1 资讯, 2 行情) whose title holds Title, on the date given by
     * Year[/Month[/Day]] when one is given, newest first, paged.
     */
    static JsonObject search(Backend b, Req req) {
        String title = req.strOr("Title", "");
        String type = req.strOr("Type", "1");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : items(b, type)) {
            if (String.valueOf(Backend.text(n, "ntitle")).contains(title)
                    && sameDate(req, String.valueOf(Backend.text(n, "ndate")))) {
                hits.add(n);
            }
        }
        hits.sort(StartActions.byDateDesc());
        return StartActions.newsResults(req.page(hits, "Page"));
    }

    /**
     * The items of a type as news: 资讯 from news; 行情 the price tables of MarketActions' marketReports
     * (Title, Date; their rows as the text).
     */
    static List<JsonObject> items(Backend b, String type) {
        List<JsonObject> out = new ArrayList<>();
        if (!type.equals("2")) {
            for (JsonObject n : b.objects("news")) {
                if (type.equals(Backend.text(n, "type"))) {
                    out.add(n);
                }
            }
            return out;
        }
        for (JsonObject t : b.objects("marketReports")) {
            JsonObject n = new JsonObject();
            n.addProperty("newsid", Backend.text(t, "newsid"));
            n.addProperty("ntitle", Backend.text(t, "Title"));
            n.addProperty("ndate", Backend.text(t, "Date"));
            n.addProperty("type", "2");
            n.addProperty("isfreeForShow", Backend.text(t, "isfreeForShow"));
            StringBuilder text = new StringBuilder();
            for (JsonElement row : t.getAsJsonArray("Rows")) {
                JsonObject r = row.getAsJsonObject();
                text.append(Backend.text(r, "PinMing")).append(' ').append(Backend.text(r, "CaiZhi")).append(' ')
                        .append(Backend.text(r, "GuiGe")).append(' ').append(Backend.text(r, "Factory")).append(' ')
                        .append(Backend.text(r, "Price")).append("元；");
            }
            n.addProperty("ncontent", text.toString());
            out.add(n);
        }
        return out;
    }

    /** The item id of the type (null = 资讯) as news, or null. */
    static JsonObject item(Backend b, String id, String type) {
        for (JsonObject n : items(b, type == null ? "1" : type)) {
            if (Backend.text(n, "newsid").equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** ndate "yyyy-MM-dd ..." against the request's Year, Month and Day (each optional, as numbers). */
    private static boolean sameDate(Req req, String ndate) {
        String[] parts = ndate.split("[- ]");
        String[] keys = {"Year", "Month", "Day"};
        for (int i = 0; i < keys.length; i++) {
            int want = req.num(keys[i], -1);
            if (want != -1 && (parts.length <= i || Integer.parseInt(parts[i]) != want)) {
                return false;
            }
        }
        return true;
    }

    /*********************** 页面 ***********************/

    /**
     * The article page: title, date and text. A paid item shows its text only to a user who bought it
     * (and, where it asks for an SMS check, gives the code last sent to the user's phone as
     * MobileCheckCode); others get the opening and a note, anonymous users a link to log in.
     */
    static String articlePage(Backend b, Req req) {
        String id = req.query("id");
        JsonObject news = item(b, id, req.query("type"));
        if (news == null) {
            return html("内容不存在", "<p>该内容不存在或已删除</p>");
        }
        String text = String.valueOf(Backend.text(news, "ncontent"));
        StringBuilder body = new StringBuilder("<p class=\"date\">" + Backend.text(news, "ndate") + "</p>");
        BigDecimal price = price(b, id);
        JsonObject user = pageUser(b, req);
        if (user != null) {
            settle(b, user);
        }
        if (price == null || (user != null && record(b, "purchases", user, id, req.query("type")) != null && smsChecked(b, id, user, req))) {
            body.append("<div id=\"content\">").append(escape(text)).append("</div>");
        } else {
            body.append("<div id=\"content\">").append(escape(text.substring(0, Math.min(20, text.length())))).append("……</div>");
            if (user == null) {
                body.append("<p id=\"more\"><a href=\"http://mobileapp.example/v1.4/dianjiloadmore\">登录后查看全文</a></p>");
            } else {
                body.append("<p id=\"more\">本文为付费内容，购买后阅读全文（").append(price.toPlainString()).append("元）</p>");
            }
        }
        return html(Backend.text(news, "ntitle"), body.toString());
    }

    private static boolean smsChecked(Backend b, String id, JsonObject user, Req req) {
        JsonObject pay = b.map("newsPay").getAsJsonObject(id);
        if (pay == null || !pay.has("SendSms") || pay.get("SendSms").getAsInt() != 1) {
            return true;
        }
        String code = Backend.text(b.map("checkCodes"), String.valueOf(Backend.text(user, "MobileNumber")));
        return code != null && code.equals(req.query("MobileCheckCode"));
    }

    /** The business page: the services, with the account manager of a logged-in user or the hotline. */
    static String businessPage(Backend b, Req req) {
        JsonObject page = b.map("businessPage");
        JsonObject user = pageUser(b, req);
        StringBuilder body = new StringBuilder();
        for (JsonElement e : page.getAsJsonArray("Services")) {
            body.append("<p class=\"service\">").append(escape(e.getAsString())).append("</p>");
        }
        if (user != null) {
            body.append("<p id=\"welcome\">").append(escape(Backend.text(user, "ComName"))).append("，您好</p>")
                    .append("<p>您的客户经理：").append(escape(Backend.text(user, "AdminName")))
                    .append(" <a href=\"tel:").append(Backend.text(user, "AdminMobile")).append("\">")
                    .append(Backend.text(user, "AdminMobile")).append("</a></p>");
        } else {
            body.append("<p id=\"hotline\">商务热线：<a href=\"tel:").append(Backend.text(page, "Hotline")).append("\">")
                    .append(Backend.text(page, "Hotline")).append("</a>（登录后显示您的客户经理）</p>");
        }
        return html(Backend.text(page, "Title"), body.toString());
    }

    /** The user of the page's GUID (the app sends "null" when logged out). */
    private static JsonObject pageUser(Backend b, Req req) {
        String guid = req.query("GUID");
        return guid == null || guid.isEmpty() || guid.equals("null") ? null : b.find("users", "GUID", guid);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    /*********************** 记录 ***********************/

    private static String type(Req req) {
        return req.strOr("Type", "1");
    }

    /** The record of state[list] with the user's Uid, NewsId and Type, or null. */
    static JsonObject record(Backend b, String list, JsonObject user, String id, String type) {
        for (JsonObject o : b.objects(list)) {
            if (Backend.text(user, "Uid").equals(Backend.text(o, "Uid")) && id.equals(Backend.text(o, "NewsId"))
                    && (type == null || type.equals(Backend.text(o, "Type")))) {
                return o;
            }
        }
        return null;
    }

    /** The user's records of state[list], newest first. */
    private static List<JsonObject> mine(Backend b, String list, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.objects(list)) {
            if (Backend.text(user, "Uid").equals(Backend.text(o, "Uid"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Backend.text(o, "Date")).reversed());
        return out;
    }

    private static JsonObject newRecord(JsonObject user, String id, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("Uid", Backend.text(user, "Uid"));
        o.addProperty("NewsId", id);
        o.addProperty("Type", type);
        o.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
