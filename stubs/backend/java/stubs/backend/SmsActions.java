/*
 * Part of the backend stand-in (stubs.backend.Backend): the SMS actions (received messages, SMS
 * packages, cart, orders and their payment). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubs.backend.Backend.Req;

/**
 * GetDuanXinList, GetSmsPackageList, GetSmsVarsFactsCities, OperateCartPackageSms,
 * GetDingYueCartSmsList, CreateSmsOrder, CreateSmsSingleOrder, TryPurchaseYearSmsOrderByYuE /
 * TryPurchaseSmsOrderByYuE (IndexApi.YuEPayDCSmsOrder), GetSmsDesc, GetSmsOrderidList /
 * GetSmsSingleOrderidList, GetSmsOrderDetailList, CancelSmsOrder, CancelSmsOrderDetail,
 * LockFuQianLaOrderId.
 * <p>
 * State (backend-data-SmsActions.json): smsMessages (each sent to a Mobile), smsPackages (Mode 0 =
 * package for a year, Mode 1 = single message; Categories = the menu's SmsType 2..6; Vars / Cities /
 * Facts = ids of smsTags), smsTags, smsCarts {Uid: [Smsid]}, smsOrders (Kind 0 package order from the
 * cart, 1 single message; Status "0" unpaid, "1" paid, "2" cancelled, an unpaid one paid once the
 * FuQianLa stand-in reports its FuQianLaOrderid paid; Details of a package order can be unsubscribed
 * one by one). The prepaid balance is users[].PrePayShenYu in yuan, shared with the
 * other areas that pay from it.
 */
public class SmsActions implements Backend.Area {
    /** Packages a list page holds (the app asks for more only after a full page of 30). */
    public static final int SMS_PAGE_SIZE = 30;
    /** The field of a user holding the prepaid balance (yuan). */
    public static final String BALANCE = "PrePayShenYu";
    static final String UNPAID = "0";
    static final String PAID = "1";
    static final String CANCELLED = "2";
    static final String NOT_LOGGED_IN = "请先登录";

    @Override
    public void register(Backend b) {
        b.action("GetDuanXinList", req -> getDuanXinList(b, req));
        b.action("GetSmsPackageList", req -> getSmsPackageList(b, req));
        b.action("GetSmsVarsFactsCities", req -> getSmsVarsFactsCities(b, req));
        b.action("OperateCartPackageSms", req -> operateCart(b, req));
        b.action("GetDingYueCartSmsList", req -> getCart(b, req));
        b.action("CreateSmsOrder", req -> createSmsOrder(b, req));
        b.action("CreateSmsSingleOrder", req -> createSmsSingleOrder(b, req));
        b.action("TryPurchaseYearSmsOrderByYuE", req -> payByBalance(b, req, 0));
        b.action("TryPurchaseSmsOrderByYuE", req -> payByBalance(b, req, 1));
        b.action("GetSmsDesc", req -> getSmsDesc(b, req));
        b.action("GetSmsOrderidList", req -> getOrders(b, req, 0));
        b.action("GetSmsSingleOrderidList", req -> getOrders(b, req, 1));
        b.action("GetSmsOrderDetailList", req -> getOrderDetail(b, req));
        b.action("CancelSmsOrder", req -> cancelOrder(b, req));
        b.action("CancelSmsOrderDetail", req -> cancelOrderDetail(b, req));
        b.action("LockFuQianLaOrderId", req -> lockFuQianLaOrderId(b, req));
    }

    /*********************** 短信 ***********************/

    /**
     * bean.DaunXinResult: the messages sent to MobileNumber, newest first; only the logged-in user's
     * own number is answered. SendDate is "MM-dd HH:mm".
     */
    static JsonObject getDuanXinList(Backend b, Req req) {
        JsonObject user = req.user();
        JsonArray list = new JsonArray();
        if (user == null) {
            return withList(Backend.result(0, "请登录后查看短信"), "Results", list);
        }
        String mobile = req.strOr("MobileNumber", "");
        if (!mobile.equals(Backend.text(user, "MobileNumber"))) {
            return withList(Backend.result(0, "该手机号不是当前账号绑定的手机号"), "Results", list);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : b.objects("smsMessages")) {
            if (mobile.equals(Backend.text(m, "Mobile"))) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> String.valueOf(Backend.text(m, "Date"))).reversed());
        for (JsonObject m : mine) {
            JsonObject o = Backend.pick(m, "ID", "SmsClass", "SendContent");
            String date = String.valueOf(Backend.text(m, "Date"));
            o.addProperty("SendDate", date.length() >= 16 ? date.substring(5, 16) : date);
            list.add(o);
        }
        return withList(list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "暂无短信"), "Results", list);
    }

    /*********************** 短信套餐 ***********************/

    /**
     * bean.SMSPackageResults of the packages (PageIndex = the app's sms_mode: 0 packages, 1 single
     * messages), page Flag (1-based, {@link #SMS_PAGE_SIZE} a page). SmsType 2..6 = a menu category;
     * 1 = search by Keyword in name and description; 7 = advanced search by the tags the app sends as
     * JSON arrays of TagResults.TagBean in CityShortName (variety), DateFlag (city) and NewSource
     * (steel mill), plus Keyword when given. HasDingYued: 1 when the user has the package in the cart
     * or in an order not cancelled (and not unsubscribed), or, for a single message, has bought it.
     */
    static JsonObject getSmsPackageList(Backend b, Req req) {
        JsonObject user = req.user();
        int mode = req.num("PageIndex", 0);
        int type = req.num("SmsType", 2);
        int page = Math.max(1, req.num("Flag", 1));
        String keyword = req.strOr("Keyword", "").trim();
        Set<String> vars = tagIds(req.str("CityShortName"));
        Set<String> cities = tagIds(req.str("DateFlag"));
        Set<String> facts = tagIds(req.str("NewSource"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : b.objects("smsPackages")) {
            if (mode != (p.has("Mode") ? p.get("Mode").getAsInt() : 0)) {
                continue;
            }
            boolean match;
            if (type == 1 || type == 7) {
                match = keyword.isEmpty() || String.valueOf(Backend.text(p, "Name")).contains(keyword)
                        || String.valueOf(Backend.text(p, "Desc")).contains(keyword);
                if (type == 1 && keyword.isEmpty()) {
                    match = false;
                }
                match &= anyOf(p, "Vars", vars) && anyOf(p, "Cities", cities) && anyOf(p, "Facts", facts);
            } else {
                match = strings(p.get("Categories")).contains(String.valueOf(type));
            }
            if (match) {
                hits.add(p);
            }
        }
        int from = (page - 1) * SMS_PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < hits.size() && i < from + SMS_PAGE_SIZE; i++) {
            JsonObject p = hits.get(i);
            JsonObject o = Backend.pick(p, "Name", "Desc", "Type", "PriceDesc", "Smsid");
            String id = Backend.text(p, "Smsid");
            o.addProperty("HasDingYued", user != null && (mode == 1 ? bought(b, user, id) : subscribed(b, user, id)) ? 1 : 0);
            list.add(o);
        }
        String message = list.size() > 0 ? "" : hits.isEmpty() ? "没有找到相关短信" : "没有更多数据了";
        return withList(Backend.result(1, message), "SmsLists", list);
    }

    /** bean.TagResults: the varieties, and the cities and steel mills by area (AreaId "0" = every area). */
    static JsonObject getSmsVarsFactsCities(Backend b, Req req) {
        String area = req.strOr("AreaId", "0");
        JsonObject tags = b.map("smsTags");
        JsonObject r = Backend.result(1, "");
        r.add("vars", tags.has("vars") ? tags.get("vars").deepCopy() : new JsonArray());
        for (String key : new String[] {"cities", "facts"}) {
            JsonArray out = new JsonArray();
            if (tags.has(key)) {
                for (JsonElement e : tags.getAsJsonArray(key)) {
                    JsonObject a = e.getAsJsonObject();
                    if (area.equals("0") || area.equals(Backend.text(a, "areaId"))) {
                        out.add(Backend.pick(a, "area", "list"));
                    }
                }
            }
            r.add(key, out);
        }
        return r;
    }

    /*********************** 购物车 ***********************/

    /** Operation 1 puts the packages of SmsIds ("N" or "N,N") into the user's cart, 2 takes them out. */
    static JsonObject operateCart(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        JsonArray cart = cart(b, user);
        int operation = req.num("Operation", 0);
        List<String> ids = new ArrayList<>();
        for (String id : req.strOr("SmsIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Backend.result(0, "请选择短信");
        }
        if (operation == 1) {
            for (String id : ids) {
                JsonObject p = b.find("smsPackages", "Smsid", id);
                if (p == null || (p.has("Mode") && p.get("Mode").getAsInt() != 0)) {
                    return Backend.result(0, "该短信套餐不存在");
                }
                if (strings(cart).contains(id)) {
                    return Backend.result(0, "该短信已在购物车中");
                }
                if (subscribed(b, user, id)) {
                    return Backend.result(0, "您已订阅该短信");
                }
            }
            for (String id : ids) {
                cart.add(id);
            }
            return Backend.result(1, "已加入购物车");
        } else if (operation == 2) {
            boolean removed = false;
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (ids.contains(cart.get(i).getAsString())) {
                    cart.remove(i);
                    removed = true;
                }
            }
            return removed ? Backend.result(1, "已从购物车删除") : Backend.result(0, "购物车中没有该短信");
        }
        return Backend.result(0, "不支持的操作");
    }

    /** bean.SMSPackageResults of the user's cart, in the order the packages were put in. */
    static JsonObject getCart(Backend b, Req req) {
        JsonObject user = req.user();
        JsonArray list = new JsonArray();
        if (user == null) {
            return withList(Backend.result(0, NOT_LOGGED_IN), "SmsLists", list);
        }
        for (String id : strings(cart(b, user))) {
            JsonObject p = b.find("smsPackages", "Smsid", id);
            if (p != null) {
                JsonObject o = Backend.pick(p, "Name", "Desc", "Type", "PriceDesc", "Smsid");
                o.addProperty("HasDingYued", 1);
                list.add(o);
            }
        }
        return withList(Backend.result(1, list.size() > 0 ? "" : "购物车为空"), "SmsLists", list);
    }

    /*********************** 订单 ***********************/

    /** bean.OrderResult.OrderBean of a new unpaid package order holding the whole cart, which empties. */
    static JsonObject createSmsOrder(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        JsonArray cart = cart(b, user);
        List<JsonObject> packages = new ArrayList<>();
        for (String id : strings(cart)) {
            JsonObject p = b.find("smsPackages", "Smsid", id);
            if (p != null) {
                packages.add(p);
            }
        }
        if (packages.isEmpty()) {
            return Backend.result(0, "购物车为空，请先订阅短信");
        }
        JsonObject order = newOrder(b, user, 0, packages);
        while (cart.size() > 0) {
            cart.remove(0);
        }
        JsonObject r = orderBean(order);
        r.addProperty("Success", 1);
        r.addProperty("Message", "订单已生成，请在我的订单中支付");
        return r;
    }

    /**
     * bean.DanCiPaySmsOrderBaseBean of the unpaid single-message order for OrderId (the message's
     * Smsid, as the app sends it): the one still unpaid, or a new one.
     */
    static JsonObject createSmsSingleOrder(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        String smsId = req.strOr("OrderId", "");
        JsonObject p = b.find("smsPackages", "Smsid", smsId);
        if (p == null || !p.has("Mode") || p.get("Mode").getAsInt() != 1) {
            return Backend.result(0, "该短信不存在");
        }
        if (bought(b, user, smsId)) {
            return Backend.result(0, "您已购买该短信");
        }
        JsonObject order = null;
        for (JsonObject o : orders(b, user, 1)) {
            if (UNPAID.equals(Backend.text(o, "Status")) && smsId.equals(Backend.text(o, "Smsid"))) {
                order = o;
            }
        }
        if (order == null) {
            List<JsonObject> one = new ArrayList<>();
            one.add(p);
            order = newOrder(b, user, 1, one);
        }
        JsonObject r = Backend.result(1, "订单已生成");
        r.addProperty("orderid", Backend.text(order, "orderid"));
        r.addProperty("FuQianLaOrderid", Backend.text(order, "FuQianLaOrderid"));
        r.addProperty("usermobile", Backend.text(order, "usermobile"));
        r.addProperty("createtime", Backend.text(order, "createtime"));
        r.addProperty("howmuch", Backend.text(order, "howmuch"));
        r.addProperty("Smsid", smsId);
        r.addProperty("Date", "");
        r.addProperty("status", 0);
        return r;
    }

    /**
     * bean.yuEPaySmsOrderResults: pays the user's unpaid order OrderId of the kind (0 package, 1
     * single) from the prepaid balance. A balance below the amount is refused (PayStatus 0, with the
     * order's FuQianLa id to pay it another way).
     */
    static JsonObject payByBalance(Backend b, Req req, int kind) {
        JsonObject user = req.user();
        if (user == null) {
            return payResult(0, NOT_LOGGED_IN, null);
        }
        JsonObject order = order(b, user, kind, req.strOr("OrderId", ""));
        if (order == null) {
            return payResult(0, "订单不存在", null);
        }
        if (!UNPAID.equals(Backend.text(order, "Status"))) {
            return payResult(0, CANCELLED.equals(Backend.text(order, "Status")) ? "订单已取消" : "订单已支付", order);
        }
        BigDecimal price = new BigDecimal(Backend.text(order, "howmuch"));
        BigDecimal balance = balance(user);
        if (balance.compareTo(price) < 0) {
            return payResult(0, "余额不足，请选择其他支付方式", order);
        }
        setBalance(user, balance.subtract(price));
        markPaid(order, "YuE");
        JsonObject r = payResult(1, "支付成功", order);
        r.addProperty("PayStatus", 1);
        JsonObject info = new JsonObject();
        info.addProperty("orderid", Backend.text(order, "orderid"));
        info.addProperty("fuQianLaOrderid", Backend.text(order, "FuQianLaOrderid"));
        info.addProperty("usermobile", Backend.text(order, "usermobile"));
        info.addProperty("createtime", Backend.text(order, "createtime"));
        info.addProperty("howmuch", Backend.text(order, "howmuch"));
        info.addProperty("smsid", Backend.text(order, "Smsid"));
        info.addProperty("date", Backend.text(order, "starttime"));
        info.addProperty("status", 1);
        JsonArray lists = new JsonArray();
        lists.add(info);
        r.add("Lists", lists);
        return r;
    }

    /** bean.SmsContentBean: the content of the single message SmsId, for a user who has paid for it. */
    static JsonObject getSmsDesc(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        String smsId = req.strOr("SmsId", "");
        JsonObject p = b.find("smsPackages", "Smsid", smsId);
        if (p == null) {
            return Backend.result(0, "该短信不存在");
        }
        if (!bought(b, user, smsId)) {
            return Backend.result(0, "请先购买该短信");
        }
        JsonObject r = Backend.result(1, "");
        r.addProperty("Content", Backend.text(p, "Content"));
        return r;
    }

    /** bean.OrderResult: the user's orders of the kind whose Status is OrderId ("0" unpaid, "1" paid), newest first. */
    static JsonObject getOrders(Backend b, Req req, int kind) {
        JsonObject user = req.user();
        JsonArray list = new JsonArray();
        if (user == null) {
            return withList(Backend.result(0, NOT_LOGGED_IN), "Lists", list);
        }
        String status = req.strOr("OrderId", UNPAID);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : orders(b, user, kind)) {
            if (status.equals(Backend.text(o, "Status"))) {
                hits.add(o);
            }
        }
        hits.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(Backend.text(o, "orderid"))).reversed());
        for (JsonObject o : hits) {
            list.add(orderBean(o));
        }
        return withList(Backend.result(1, list.size() > 0 ? "" : "暂无订单"), "Lists", list);
    }

    /**
     * bean.OrderDetailResult of the user's order OrderId: its messages (a package order's
     * unsubscribed ones left out; a paid single message with its content), the amount and FuQianLa id.
     */
    static JsonObject getOrderDetail(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        JsonObject order = order(b, user, -1, req.strOr("OrderId", ""));
        if (order == null) {
            return Backend.result(0, "订单不存在");
        }
        boolean paid = PAID.equals(Backend.text(order, "Status"));
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("Details")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("Unsubscribed") && d.get("Unsubscribed").getAsBoolean()) {
                continue;
            }
            JsonObject o = Backend.pick(d, "orderdetailid", "smsname", "smstype");
            JsonObject p = b.find("smsPackages", "Smsid", Backend.text(d, "Smsid"));
            if (paid && p != null && p.has("Content")) {
                o.addProperty("smscontent", Backend.text(p, "Content"));
            }
            list.add(o);
        }
        JsonObject r = withList(Backend.result(1, list.size() > 0 ? "" : "订单中的短信已全部退订"), "Lists", list);
        r.addProperty("howmuch", new BigDecimal(Backend.text(order, "howmuch")));
        r.addProperty("FuQianLaOrderId", Backend.text(order, "FuQianLaOrderid"));
        return r;
    }

    /** Cancels the user's unpaid order of kind Type whose Smsid is SmsId. */
    static JsonObject cancelOrder(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        String smsId = req.strOr("SmsId", "");
        for (JsonObject o : orders(b, user, req.num("Type", 0))) {
            if (UNPAID.equals(Backend.text(o, "Status")) && smsId.equals(Backend.text(o, "Smsid"))) {
                o.addProperty("Status", CANCELLED);
                return Backend.result(1, "订单已取消");
            }
        }
        return Backend.result(0, "没有可以取消的订单");
    }

    /** Unsubscribes one message (SmsId = its orderdetailid) of the user's paid package orders. */
    static JsonObject cancelOrderDetail(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        String detailId = req.strOr("SmsId", "");
        for (JsonObject o : orders(b, user, 0)) {
            for (JsonElement e : o.getAsJsonArray("Details")) {
                JsonObject d = e.getAsJsonObject();
                if (detailId.equals(Backend.text(d, "orderdetailid"))) {
                    if (!PAID.equals(Backend.text(o, "Status"))) {
                        return Backend.result(0, "订单未支付，不能退订");
                    }
                    if (d.has("Unsubscribed") && d.get("Unsubscribed").getAsBoolean()) {
                        return Backend.result(0, "该短信已退订");
                    }
                    d.addProperty("Unsubscribed", true);
                    return Backend.result(1, "退订成功");
                }
            }
        }
        return Backend.result(0, "没有找到该短信");
    }

    /**
     * After FuQianLa reported the payment: ties FuQianLaOrderId to the user's order OrderId of kind
     * Type; the id must be the order's own. An order still unpaid is paid here.
     */
    static JsonObject lockFuQianLaOrderId(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return Backend.result(0, NOT_LOGGED_IN);
        }
        JsonObject order = order(b, user, req.num("Type", 0), req.strOr("OrderId", ""));
        if (order == null) {
            return Backend.result(0, "订单不存在");
        }
        if (!req.strOr("FuQianLaOrderId", "").equals(Backend.text(order, "FuQianLaOrderid"))) {
            return Backend.result(0, "付钱拉订单号与订单不符");
        }
        if (CANCELLED.equals(Backend.text(order, "Status"))) {
            return Backend.result(0, "订单已取消");
        }
        if (UNPAID.equals(Backend.text(order, "Status"))) {
            markPaid(order, "FuQianLa");
        }
        return Backend.result(1, "订单已支付");
    }

    /*********************** 余额 ***********************/

    /** The user's prepaid balance (yuan). */
    public static BigDecimal balance(JsonObject user) {
        String s = Backend.text(user, BALANCE);
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    public static void setBalance(JsonObject user, BigDecimal value) {
        user.addProperty(BALANCE, value.setScale(2, RoundingMode.HALF_UP));
    }

    /*********************** helpers ***********************/

    private static JsonObject withList(JsonObject r, String key, JsonArray list) {
        r.add(key, list);
        return r;
    }

    private static JsonObject payResult(int success, String message, JsonObject order) {
        JsonObject r = Backend.result(success, message);
        r.addProperty("PayStatus", 0);
        r.addProperty("PayFuQianLaOrderid", order == null ? "" : Backend.text(order, "FuQianLaOrderid"));
        return r;
    }

    /** The ids of a JSON array of TagBeans sent as text ("" or absent = no filter). */
    private static Set<String> tagIds(String json) {
        Set<String> ids = new HashSet<>();
        if (json == null || json.trim().isEmpty()) {
            return ids;
        }
        JsonElement e = new JsonParser().parse(json);
        if (e.isJsonArray()) {
            for (JsonElement t : e.getAsJsonArray()) {
                if (t.isJsonObject() && t.getAsJsonObject().has("id")) {
                    ids.add(t.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return ids;
    }

    private static boolean anyOf(JsonObject p, String key, Set<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String id : strings(p.get(key))) {
            if (wanted.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    private static JsonArray cart(Backend b, JsonObject user) {
        JsonObject carts = b.map("smsCarts");
        String uid = Backend.text(user, "Uid");
        if (!carts.has(uid) || !carts.get(uid).isJsonArray()) {
            carts.add(uid, new JsonArray());
        }
        return carts.getAsJsonArray(uid);
    }

    /** The user's orders of the kind (-1 = any), those paid through FuQianLa settled first (DataActions.settle). */
    private static List<JsonObject> orders(Backend b, JsonObject user, int kind) {
        DataActions.settle(b, user, "smsOrders", "FuQianLaOrderid", o -> UNPAID.equals(Backend.text(o, "Status")),
                o -> markPaid(o, "FuQianLa"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.objects("smsOrders")) {
            if (String.valueOf(Backend.text(user, "Uid")).equals(Backend.text(o, "Uid"))
                    && (kind < 0 || kind == o.get("Kind").getAsInt())) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject order(Backend b, JsonObject user, int kind, String orderId) {
        for (JsonObject o : orders(b, user, kind)) {
            if (orderId.equals(Backend.text(o, "orderid"))) {
                return o;
            }
        }
        return null;
    }

    /** Whether the package is in the user's cart or in a package order of the user, not cancelled nor unsubscribed. */
    private static boolean subscribed(Backend b, JsonObject user, String smsId) {
        if (strings(cart(b, user)).contains(smsId)) {
            return true;
        }
        for (JsonObject o : orders(b, user, 0)) {
            if (CANCELLED.equals(Backend.text(o, "Status"))) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("Details")) {
                JsonObject d = e.getAsJsonObject();
                if (smsId.equals(Backend.text(d, "Smsid")) && !(d.has("Unsubscribed") && d.get("Unsubscribed").getAsBoolean())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user has paid for the single message. */
    private static boolean bought(Backend b, JsonObject user, String smsId) {
        for (JsonObject o : orders(b, user, 1)) {
            if (PAID.equals(Backend.text(o, "Status")) && smsId.equals(Backend.text(o, "Smsid"))) {
                return true;
            }
        }
        return false;
    }

    /** A new unpaid order of the packages; its Smsid is theirs joined with ",", its amount the sum of their prices. */
    private static JsonObject newOrder(Backend b, JsonObject user, int kind, List<JsonObject> packages) {
        int seq = b.map("smsOrderSeq").has("last") ? b.map("smsOrderSeq").get("last").getAsInt() + 1 : 1;
        b.map("smsOrderSeq").addProperty("last", seq);
        String orderId = String.valueOf(63290000 + seq);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId);
        order.addProperty("FuQianLaOrderid", UUID.randomUUID().toString());
        order.addProperty("Uid", Backend.text(user, "Uid"));
        order.addProperty("Kind", kind);
        order.addProperty("usermobile", Backend.text(user, "MobileNumber"));
        order.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        BigDecimal total = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        JsonArray details = new JsonArray();
        for (JsonObject p : packages) {
            total = total.add(price(p));
            ids.add(Backend.text(p, "Smsid"));
            names.add(Backend.text(p, "Name"));
            JsonObject d = new JsonObject();
            d.addProperty("orderdetailid", orderId + "-" + (details.size() + 1));
            d.addProperty("Smsid", Backend.text(p, "Smsid"));
            d.addProperty("smsname", Backend.text(p, "Name"));
            d.addProperty("smstype", Backend.text(p, "Type"));
            details.add(d);
        }
        order.addProperty("Smsid", String.join(",", ids));
        order.addProperty("smsname", String.join("、", names));
        order.addProperty("smstype", String.valueOf(kind));
        order.addProperty("desc", packages.size() == 1 ? Backend.text(packages.get(0), "Desc") : "共" + packages.size() + "条短信");
        order.addProperty("howmuch", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("number", String.valueOf(packages.size()));
        order.addProperty("Status", UNPAID);
        order.addProperty("starttime", "");
        order.addProperty("endtime", "");
        order.add("Details", details);
        b.list("smsOrders").add(order);
        return order;
    }

    /** The price of a package: the number before the first "/" of PriceDesc ("120/条/年"). */
    private static BigDecimal price(JsonObject p) {
        return new BigDecimal(String.valueOf(Backend.text(p, "PriceDesc")).split("/")[0].replace("元", "").trim());
    }

    /** Paid from now: a package order for a year, a single message for the day. */
    private static void markPaid(JsonObject order, String way) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        order.addProperty("Status", PAID);
        order.addProperty("PayWay", way);
        order.addProperty("starttime", day.format(c.getTime()));
        if (order.get("Kind").getAsInt() == 0) {
            c.add(Calendar.YEAR, 1);
        }
        order.addProperty("endtime", day.format(c.getTime()));
    }

    /** The wire form of an order (bean.OrderResult.OrderBean). */
    private static JsonObject orderBean(JsonObject order) {
        return Backend.pick(order, "Smsid", "smsname", "smstype", "desc", "orderid", "FuQianLaOrderid", "usermobile",
                "createtime", "howmuch", "starttime", "endtime", "Status", "number");
    }
}
