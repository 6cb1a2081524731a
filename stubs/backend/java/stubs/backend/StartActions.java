/*
 * Part of the backend stand-in (stubs.backend.Backend): the actions the app calls from its start
 * (splash, auto-login, push binding, home page). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubs.backend.Backend.Req;

/**
 * GetConstToken, Login / AutoLogin (LoginApi.doLogin), BindTags / UnbindTags, GetAdvList,
 * GetShpiInfo, GetHotViewList, GetNewsList, DetectionUpdates, and the ad pictures
 * (GET uploadfile/advmng/&lt;path&gt;).
 */
public class StartActions implements Backend.Area {

    /** Fields of bean.UserInfo, in its order; NAMES_B64 are sent as Base64 of GB2312 (CommonTools.decode2String). */
    public static final String[] USER_INFO = {"Uid", "UserName", "TrueName", "MobileNumber", "Mid", "ComName",
            "UserLevel", "ExpiredDate", "SmsExpiredDate", "AdminName", "AdminPhone", "AdminMobile", "IsShpiAppMember",
            "UserType", "GcExpireDate", "TgExpireDate", "LlExpireDate", "YsExireDate", "MjExpireDate", "ThjExpireDate",
            "BxExpireDate", "HgExpireDate", "SnExpireDate", "Secretkey"};
    public static final Set<String> NAMES_B64 = new HashSet<>(java.util.Arrays.asList("UserName", "TrueName", "ComName", "AdminName"));
    /** Fields of bean.News sent in news lists. */
    public static final String[] NEWS = {"newsid", "ntitle", "ndate", "ncontent", "type", "isfreeForShow"};

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Backend b) {
        b.action("GetConstToken", req -> getConstToken(b, req));
        b.action("Login", req -> login(b, req));
        b.action("AutoLogin", req -> autoLogin(b, req));
        b.action("BindTags", req -> bindTags(b, req, true));
        b.action("UnbindTags", req -> bindTags(b, req, false));
        b.action("GetAdvList", req -> getAdvList(b, req));
        b.action("GetShpiInfo", req -> getShpiInfo(b));
        b.action("GetHotViewList", req -> getHotViewList(b, req));
        b.action("GetNewsList", req -> getNewsList(b, req));
        b.action("DetectionUpdates", req -> detectionUpdates(b, req));
        b.get(Backend.ADV_PATH, req -> adPicture(b, req));
    }

    /*********************** 常量 token ***********************/

    /** A new token for the device; kept as devices[SignCS].ConstToken (the verification-code calls check it). */
    static JsonObject getConstToken(Backend b, Req req) {
        String token = hex(16);
        b.entry("devices", String.valueOf(req.signCS())).addProperty("ConstToken", token);
        JsonObject r = Backend.result(1, "");
        r.addProperty("Token", token);
        return r;
    }

    /*********************** 登录 ***********************/

    /**
     * LoginType "1" user name or mobile + PassWord; "6" mobile + the code last sent to it
     * (telCodes[mobile], one use); "3" WeChat / "4" QQ by UnionId (WeChatUnionId / QQUnionId), bound to
     * the user of BindPhone when none has it yet; type "1" gives BindPhone to a user without a mobile
     * number. A user bound to another device (SignCS) gets 1004.
     * Success gives the user a new GUID.
     */
    static JsonObject login(Backend b, Req req) {
        String type = req.strOr("LoginType", "1");
        String name = req.strOr("UserName", "");
        JsonObject user;
        if (type.equals("1")) {
            user = userByNameOrMobile(b, name);
            if (user == null) {
                return loginFailed("1020", "用户不存在");
            }
            if (!String.valueOf(Backend.text(user, "PassWord")).equals(req.str("PassWord"))) {
                return loginFailed("1021", "登录密码错误");
            }
            String bindPhone = req.strOr("BindPhone", "");
            if (!bindPhone.isEmpty() && empty(Backend.text(user, "MobileNumber"))) {
                user.addProperty("MobileNumber", bindPhone);
            }
        } else if (type.equals("6")) {
            user = b.find("users", "MobileNumber", name);
            if (user == null) {
                return loginFailed("1020", "该手机号尚未注册");
            }
            String code = Backend.text(b.map("telCodes"), name);
            if (code == null || !code.equals(req.str("PassWord"))) {
                return loginFailed("1022", "验证码错误");
            }
            b.map("telCodes").remove(name);
        } else if (type.equals("3") || type.equals("4")) {
            String field = type.equals("3") ? "WeChatUnionId" : "QQUnionId";
            String unionId = req.strOr("UnionId", "");
            user = unionId.isEmpty() ? null : b.find("users", field, unionId);
            String bindPhone = req.strOr("BindPhone", "");
            if (user == null && !unionId.isEmpty() && !bindPhone.isEmpty()) {
                user = b.find("users", "MobileNumber", bindPhone);
                if (user != null) {
                    user.addProperty(field, unionId);
                }
            }
            if (user == null) {
                return loginFailed("1023", "该账号尚未绑定手机号");
            }
        } else {
            return loginFailed("1024", "不支持的登录方式");
        }
        String bound = Backend.text(user, "SignCS");
        if (bound != null && !bound.isEmpty() && !bound.equals(req.signCS())) {
            return loginFailed("1004", "该账号已绑定其他设备，");
        }
        user.addProperty("GUID", UUID.randomUUID().toString());
        return userResult(user, "登录成功");
    }

    /** Logs in again with the GUID of an earlier login; the mobile number must be the user's. */
    static JsonObject autoLogin(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null || !String.valueOf(Backend.text(user, "MobileNumber")).equals(req.str("MobileNumber"))) {
            return loginFailed("1025", "登录已失效");
        }
        String bound = Backend.text(user, "SignCS");
        if (bound != null && !bound.isEmpty() && !bound.equals(req.signCS())) {
            return loginFailed("1004", "该账号已绑定其他设备，");
        }
        return userResult(user, "登录成功");
    }

    public static JsonObject userByNameOrMobile(Backend b, String name) {
        JsonObject user = b.find("users", "UserName", name);
        return user != null ? user : b.find("users", "MobileNumber", name);
    }

    /** bean.UserResult of a user: Result (bean.UserInfo), GUID, Tags; Message in Base64. */
    public static JsonObject userResult(JsonObject user, String message) {
        JsonObject r = Backend.result(1, Backend.b64(message));
        r.add("Result", userInfo(user));
        r.addProperty("GUID", Backend.text(user, "GUID"));
        JsonElement tags = user.get("Tags");
        r.add("Tags", tags == null ? new JsonArray() : tags.deepCopy());
        return r;
    }

    public static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String k : USER_INFO) {
            String v = Backend.text(user, k);
            if (v != null) {
                info.addProperty(k, NAMES_B64.contains(k) ? Backend.b64(v) : v);
            }
        }
        return info;
    }

    static JsonObject loginFailed(String errorCode, String message) {
        JsonObject r = Backend.result(0, Backend.b64(message));
        r.addProperty("ErrorCode", errorCode);
        return r;
    }

    /*********************** 推送 ***********************/

    /** Keeps the push token (AppId) of the device with the user it belongs to, or drops it. */
    static JsonObject bindTags(Backend b, Req req, boolean bind) {
        JsonObject device = b.entry("devices", String.valueOf(req.signCS()));
        if (bind) {
            JsonObject user = req.user();
            device.addProperty("PushToken", req.str("AppId"));
            device.addProperty("PushGUID", req.guid());
            JsonElement tags = user == null ? null : user.get("Tags");
            device.add("PushTags", tags == null ? new JsonArray() : tags.deepCopy());
            return Backend.result(1, Backend.b64("绑定成功"));
        }
        device.remove("PushToken");
        device.remove("PushGUID");
        device.remove("PushTags");
        return Backend.result(1, Backend.b64("解绑成功"));
    }

    /*********************** 广告 ***********************/

    /** bean.AdResults: the ads of MainMenuId (and SubMenuId when given), by Sort. */
    static JsonObject getAdvList(Backend b, Req req) {
        String main = req.strOr("MainMenuId", "");
        String sub = req.strOr("SubMenuId", "");
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : b.objects("ads")) {
            if (main.equals(Backend.text(ad, "MainMenuId")) && (sub.isEmpty() || sub.equals(Backend.text(ad, "SubMenuId")))) {
                ads.add(ad);
            }
        }
        ads.sort(Comparator.comparingInt(ad -> ad.has("Sort") ? ad.get("Sort").getAsInt() : 0));
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            JsonObject o = Backend.pick(ad, "PictureId", "path");
            o.addProperty("URL", b.withBase(String.valueOf(Backend.text(ad, "URL"))));
            list.add(o);
        }
        JsonObject r = Backend.result(1, "");
        r.add("AdvInfoList", list);
        return r;
    }

    /** The picture of the ad whose path is asked for, in the ad's Color; 404 for an unknown path. */
    static Object adPicture(Backend b, Req req) {
        String path = req.path.substring(Backend.ADV_PATH.length());
        JsonObject ad = b.find("ads", "path", path);
        if (ad == null) {
            return null;
        }
        return new Backend.Reply(200, "image/png", Png.solid(640, 240, Png.colour(Backend.text(ad, "Color"))));
    }

    /*********************** 价格指数 ***********************/

    /**
     * bean.PriceZhiShuResults: per variety the latest point and price of its series, with the one
     * before as OldIndex / OldPrice.
     */
    static JsonObject getShpiInfo(Backend b) {
        JsonArray info = new JsonArray();
        for (JsonObject pz : b.objects("shpi")) {
            List<JsonObject> series = new ArrayList<>();
            for (JsonElement e : pz.getAsJsonArray("Series")) {
                series.add(e.getAsJsonObject());
            }
            if (series.isEmpty()) {
                continue;
            }
            series.sort(Comparator.comparing(o -> Backend.text(o, "Date")));
            JsonObject last = series.get(series.size() - 1);
            JsonObject before = series.size() > 1 ? series.get(series.size() - 2) : last;
            JsonObject o = new JsonObject();
            o.addProperty("PinZhong", Backend.text(pz, "PinZhong"));
            o.addProperty("Point", Backend.text(last, "Point"));
            o.addProperty("Price", Backend.text(last, "Price"));
            o.addProperty("OldIndex", Backend.text(before, "Point"));
            o.addProperty("OldPrice", Backend.text(before, "Price"));
            o.addProperty("Date", Backend.text(last, "Date"));
            info.add(o);
        }
        JsonObject r = Backend.result(info.size() > 0 ? 1 : 0, "");
        r.add("Info", info);
        return r;
    }

    /*********************** 资讯 ***********************/

    /** bean.NewsResults of the most viewed news of ChannelIds ("-1" = every channel), paged. */
    static JsonObject getHotViewList(Backend b, Req req) {
        Set<String> channels = new HashSet<>();
        JsonArray ids = req.arr("ChannelIds");
        if (ids != null) {
            for (JsonElement e : ids) {
                channels.add(e.getAsString());
            }
        }
        boolean all = channels.isEmpty() || channels.contains("-1");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : b.objects("news")) {
            if (all || channels.contains(Backend.text(n, "Channelid"))) {
                hits.add(n);
            }
        }
        hits.sort(Comparator.<JsonObject>comparingInt(n -> n.has("Views") ? n.get("Views").getAsInt() : 0).reversed()
                .thenComparing(byDateDesc()));
        return newsResults(req.page(hits, "Page"));
    }

    /**
     * bean.NewsResults of the news matching ChannelColumnIds and Keyword, newest first, paged. An entry
     * {"Channelid","Columnid"[,"VarietyId"]} matches a news item on each non-empty field (a comma-joined
     * value on any of its parts); entries without a Columnid count only when no entry has one (then they
     * select whole channels).
     */
    static JsonObject getNewsList(Backend b, Req req) {
        List<JsonObject> filters = new ArrayList<>();
        JsonArray ids = req.arr("ChannelColumnIds");
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.isJsonObject()) {
                    filters.add(e.getAsJsonObject());
                }
            }
        }
        boolean anyColumn = false;
        for (JsonObject f : filters) {
            anyColumn |= !empty(Backend.text(f, "Columnid"));
        }
        String keyword = req.strOr("Keyword", "");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : b.objects("news")) {
            boolean match = filters.isEmpty();
            for (JsonObject f : filters) {
                if (anyColumn && empty(Backend.text(f, "Columnid"))) {
                    continue;
                }
                match |= same(f, n, "Channelid") && same(f, n, "Columnid") && same(f, n, "VarietyId");
            }
            if (match && !keyword.isEmpty()) {
                match = String.valueOf(Backend.text(n, "ntitle")).contains(keyword)
                        || String.valueOf(Backend.text(n, "ncontent")).contains(keyword);
            }
            if (match) {
                hits.add(n);
            }
        }
        hits.sort(byDateDesc());
        return newsResults(req.page(hits, "Page"));
    }

    public static Comparator<JsonObject> byDateDesc() {
        return Comparator.comparing((JsonObject n) -> String.valueOf(Backend.text(n, "ndate"))).reversed();
    }

    /** bean.NewsResults: newsInfoList always present; Success 0 and a message when the page is empty. */
    public static JsonObject newsResults(List<JsonObject> page) {
        JsonArray list = new JsonArray();
        for (JsonObject n : page) {
            list.add(Backend.pick(n, NEWS));
        }
        JsonObject r = list.size() > 0 ? Backend.result(1, "") : Backend.result(0, "没有更多数据了");
        r.add("newsInfoList", list);
        return r;
    }

    private static boolean same(JsonObject filter, JsonObject news, String key) {
        String want = Backend.text(filter, key);
        return empty(want) || Arrays.asList(want.split(",")).contains(Backend.text(news, key));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /*********************** 检测更新 ***********************/

    /** bean.DetectionUpdates (Success as text) of the newest version for Type. */
    static JsonObject detectionUpdates(Backend b, Req req) {
        JsonElement v = b.map("versions").get(req.strOr("Type", "2"));
        JsonObject r = new JsonObject();
        if (v == null || !v.isJsonObject()) {
            r.addProperty("Success", "0");
            r.addProperty("Message", "没有版本信息");
            return r;
        }
        JsonObject version = v.getAsJsonObject();
        r.addProperty("Success", "1");
        r.addProperty("Message", "获取最新版本情况");
        r.addProperty("VersionLast", Backend.text(version, "VersionLast"));
        r.addProperty("VersionUrl", b.withBase(Backend.text(version, "VersionUrl")));
        r.addProperty("VersionDate", Backend.text(version, "VersionDate"));
        return r;
    }

    static String hex(int bytes) {
        byte[] buf = new byte[bytes];
        RANDOM.nextBytes(buf);
        StringBuilder sb = new StringBuilder();
        for (byte x : buf) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
