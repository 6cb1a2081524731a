/*
 * Part of the backend stand-in (stubs.backend.Backend): the account actions (register, bind, check
 * codes, password, unbind, prepaid balance, version report). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.UUID;

import stubs.backend.Backend.Req;

/**
 * existMobile, Register, IsBind / Bind (LoginApi.doGetIsBind), GetQQUnionId (JSONP), GetTelYZM,
 * GetToken / GetYanZhengMa, UpDatePassword, JieBang, UnBind, GetPrePayShenYu, SystemVersionUpdate.
 * <p>
 * State: users (backend-data.json); telCodes[mobile] = the login code last sent (StartActions' Login
 * type "6" takes it); checkCodes[mobile] = the check code last sent for a password reset or a
 * self-service unbind (one use); devices[SignCS].Token = the token of the last GetToken; qqTokens
 * [access token] = {openid, unionid} of a QQ sign-in; youHuiQuans[Uid] = a user's coupons
 * (backend-data-AccountActions.json).
 */
public class AccountActions implements Backend.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Backend b) {
        b.action("existMobile", req -> existMobile(b, req));
        b.action("Register", req -> register(b, req));
        b.action("IsBind", req -> isBind(b, req));
        b.action("Bind", req -> bind(b, req));
        b.action("GetQQUnionId", req -> qqUnionId(b, req));
        b.action("GetTelYZM", req -> telCode(b, req));
        b.action("GetToken", req -> getToken(b, req));
        b.action("GetYanZhengMa", req -> checkCode(b, req));
        b.action("UpDatePassword", req -> updatePassword(b, req));
        b.action("JieBang", req -> jieBang(b, req));
        b.action("UnBind", req -> unBind(b, req));
        b.action("GetPrePayShenYu", req -> prePay(b, req));
        b.action("SystemVersionUpdate", req -> versionReport(b, req));
    }

    /*********************** 登录前 ***********************/

    /**
     * Status "1" unless the account exists and has no mobile number yet (the app then asks for one).
     * LoginType "1" user name or mobile, "3" WeChat union id, "2" QQ union id, "4" GUID.
     */
    static JsonObject existMobile(Backend b, Req req) {
        String id = req.strOr("OpenId", "");
        String type = req.strOr("LoginType", "1");
        JsonObject user;
        if (type.equals("3")) {
            user = b.find("users", "WeChatUnionId", id);
        } else if (type.equals("2")) {
            user = b.find("users", "QQUnionId", id);
        } else if (type.equals("4")) {
            user = b.find("users", "GUID", id);
        } else {
            user = StartActions.userByNameOrMobile(b, id);
        }
        boolean noMobile = user != null && empty(Backend.text(user, "MobileNumber"));
        JsonObject r = Backend.result(1, "");
        r.addProperty("Status", noMobile ? "0" : "1");
        return r;
    }

    /** A new user with the mobile number as user name; RegisterType "3"/"4" keeps the WeChat/QQ identity. */
    static JsonObject register(Backend b, Req req) {
        String mobile = req.strOr("MobileNumber", "");
        if (!mobile.matches("1\\d{10}")) {
            return StartActions.loginFailed("1030", "请输入正确的手机号码");
        }
        if (StartActions.userByNameOrMobile(b, mobile) != null) {
            return StartActions.loginFailed("1031", "该手机号已注册");
        }
        int uid = 10001;
        for (JsonObject u : b.objects("users")) {
            uid = Math.max(uid, Integer.parseInt(Backend.text(u, "Uid")) + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("Uid", String.valueOf(uid));
        user.addProperty("UserName", mobile);
        user.addProperty("PassWord", req.strOr("PassWord", ""));
        user.addProperty("GUID", UUID.randomUUID().toString());
        user.addProperty("TrueName", req.strOr("TrueName", ""));
        user.addProperty("MobileNumber", mobile);
        user.addProperty("Mid", String.valueOf(uid));
        user.addProperty("ComName", "");
        user.addProperty("UserLevel", "0");
        user.addProperty("UserType", "0");
        for (String k : new String[] {"ExpiredDate", "SmsExpiredDate", "AdminName", "AdminPhone", "AdminMobile"}) {
            user.addProperty(k, "");
        }
        user.addProperty("IsShpiAppMember", "0");
        user.addProperty("Secretkey", "sk-" + uid + "-" + StartActions.hex(2));
        user.addProperty("PrePayShenYu", 0);
        JsonArray tags = new JsonArray();
        tags.add("user_" + uid);
        user.add("Tags", tags);
        String type = req.strOr("RegisterType", "0");
        user.addProperty("WeChatUnionId", type.equals("3") ? req.strOr("UnionId", "") : "");
        user.addProperty("QQUnionId", type.equals("4") ? req.strOr("UnionId", "") : "");
        user.addProperty("SignCS", "");
        user.addProperty("ChannelIds", req.strOr("ChannelIds", ""));
        b.list("users").add(user);
        return StartActions.userResult(user, "注册成功");
    }

    /*********************** 第三方登录 ***********************/

    /** Type "1" WeChat, "2" QQ: Status "1" when a user has that union id. */
    static JsonObject isBind(Backend b, Req req) {
        String unionId = req.strOr("UnionId", "");
        JsonObject user = unionId.isEmpty() ? null : b.find("users", unionField(req.str("Type")), unionId);
        JsonObject r = Backend.result(1, "");
        r.addProperty("Status", user == null ? "0" : "1");
        return r;
    }

    /** Binds the WeChat/QQ identity to the account of UserName (user name or mobile) + PassWord. */
    static JsonObject bind(Backend b, Req req) {
        JsonObject user = StartActions.userByNameOrMobile(b, req.strOr("UserName", ""));
        if (user == null) {
            return Backend.result(0, Backend.b64("用户不存在"));
        }
        if (!String.valueOf(Backend.text(user, "PassWord")).equals(req.str("PassWord"))) {
            return Backend.result(0, Backend.b64("登录密码错误"));
        }
        String field = unionField(req.str("Type"));
        if (!empty(Backend.text(user, field))) {
            return Backend.result(0, Backend.b64("该账号已绑定其他" + (field.equals("QQUnionId") ? "QQ" : "微信")));
        }
        user.addProperty(field, req.strOr("UnionId", ""));
        return Backend.result(1, Backend.b64("绑定成功"));
    }

    /** Like QQ's open API: JSONP "callback( {...} ); " with the openid and unionid of the access token. */
    static String qqUnionId(Backend b, Req req) {
        JsonElement id = b.map("qqTokens").get(req.strOr("Token", ""));
        JsonObject o = new JsonObject();
        if (id == null || !id.isJsonObject()) {
            o.addProperty("error", 100016);
            o.addProperty("error_description", "access token check failed");
        } else {
            o.addProperty("client_id", "101000000");
            o.addProperty("openid", Backend.text(id.getAsJsonObject(), "openid"));
            o.addProperty("unionid", Backend.text(id.getAsJsonObject(), "unionid"));
        }
        return "callback( " + Backend.GSON.toJson(o) + " ); \n";
    }

    static String unionField(String type) {
        return "2".equals(type) ? "QQUnionId" : "WeChatUnionId";
    }

    /*********************** 验证码 ***********************/

    /** A login code for a registered mobile, kept in telCodes[mobile]; the message is shown as sent. */
    static JsonObject telCode(Backend b, Req req) {
        String mobile = req.strOr("MobileNumber", "");
        if (b.find("users", "MobileNumber", mobile) == null) {
            return Backend.result(0, "该手机号尚未注册");
        }
        b.map("telCodes").addProperty(mobile, code());
        return Backend.result(1, "验证码已发送，请注意查收");
    }

    /** A token for the next GetYanZhengMa of this device. */
    static JsonObject getToken(Backend b, Req req) {
        String token = StartActions.hex(8);
        b.entry("devices", String.valueOf(req.signCS())).addProperty("Token", token);
        JsonObject r = Backend.result(1, "");
        r.addProperty("Token", token);
        return r;
    }

    /**
     * A check code for a registered mobile, kept in checkCodes[mobile]. Token must be the device's
     * last GetToken token + md5(SignCS) + its ConstToken (GetConstToken); the token is used up.
     */
    static JsonObject checkCode(Backend b, Req req) {
        JsonObject device = b.entry("devices", String.valueOf(req.signCS()));
        String token = Backend.text(device, "Token");
        device.remove("Token");
        String want = token + md5(String.valueOf(req.signCS())) + Backend.text(device, "ConstToken");
        if (token == null || !want.equals(req.str("Token"))) {
            return Backend.result(0, "验证失败，请重新获取验证码");
        }
        String mobile = req.strOr("MobileNumber", "");
        if (b.find("users", "MobileNumber", mobile) == null) {
            return Backend.result(0, "该手机号尚未注册");
        }
        String code = code();
        b.map("checkCodes").addProperty(mobile, code);
        JsonObject r = Backend.result(1, "验证码已发送，请注意查收");
        r.addProperty("CheckCode", code);
        return r;
    }

    /** Uses up checkCodes[mobile] when it matches. */
    static boolean takeCheckCode(Backend b, String mobile, String code) {
        String sent = Backend.text(b.map("checkCodes"), mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        b.map("checkCodes").remove(mobile);
        return true;
    }

    /*********************** 密码 解绑 ***********************/

    /** New PassWord for the user of MobileNumber (and UserName, when given) with the code sent to it. */
    static JsonObject updatePassword(Backend b, Req req) {
        String mobile = req.strOr("MobileNumber", "");
        JsonObject user = b.find("users", "MobileNumber", mobile);
        String name = req.strOr("UserName", "");
        if (user == null || (!name.isEmpty() && !name.equals(Backend.text(user, "UserName")))) {
            return Backend.result(0, Backend.b64("用户名与手机号码不匹配"));
        }
        if (!takeCheckCode(b, mobile, req.str("CheckCode"))) {
            return Backend.result(0, Backend.b64("验证码错误"));
        }
        user.addProperty("PassWord", req.strOr("PassWord", ""));
        return Backend.result(1, Backend.b64("密码修改成功"));
    }

    /** Self-service unbind: frees the account of MobileNumber from its device; PassWord is md5 of the password. */
    static JsonObject jieBang(Backend b, Req req) {
        String mobile = req.strOr("MobileNumber", "");
        JsonObject user = b.find("users", "MobileNumber", mobile);
        if (user == null) {
            return Backend.result(0, "该手机号尚未注册");
        }
        if (!md5(String.valueOf(Backend.text(user, "PassWord"))).equals(req.str("PassWord"))) {
            return Backend.result(0, "登录密码错误");
        }
        if (!takeCheckCode(b, mobile, req.str("CheckCode"))) {
            return Backend.result(0, "验证码错误");
        }
        user.addProperty("SignCS", "");
        return Backend.result(1, "解绑成功！");
    }

    /** BdlType "1" WeChat, "2" QQ: drops that identity from the logged-in user (Mid, Uid). */
    static JsonObject unBind(Backend b, Req req) {
        JsonObject user = req.user();
        if (user == null || !String.valueOf(Backend.text(user, "Uid")).equals(req.str("Uid"))) {
            return Backend.result(0, Backend.b64("请先登录"));
        }
        String field = unionField(req.str("BdlType"));
        String what = field.equals("QQUnionId") ? "QQ" : "微信";
        if (empty(Backend.text(user, field))) {
            return Backend.result(0, Backend.b64("您的账号尚未绑定" + what));
        }
        user.addProperty(field, "");
        return Backend.result(1, Backend.b64(what + "解绑成功"));
    }

    /*********************** 余额 版本 ***********************/

    /** bean.PrePayInfo: the logged-in user's PrePayShenYu and the coupons not yet expired. */
    static JsonObject prePay(Backend b, Req req) {
        JsonObject user = req.user();
        JsonObject r = new JsonObject();
        if (user == null) {
            r.addProperty("Success", "0");
            r.addProperty("Message", "请先登录");
            return r;
        }
        String left = Backend.text(user, "PrePayShenYu");
        JsonObject info = new JsonObject();
        info.addProperty("PrePayShenYu", String.format("%.2f", left == null ? 0.0 : Double.parseDouble(left)));
        JsonArray coupons = new JsonArray();
        JsonElement mine = b.map("youHuiQuans").get(Backend.text(user, "Uid"));
        if (mine != null && mine.isJsonArray()) {
            String today = LocalDate.now().toString();
            for (JsonElement e : mine.getAsJsonArray()) {
                if (String.valueOf(Backend.text(e.getAsJsonObject(), "Expire")).compareTo(today) >= 0) {
                    coupons.add(Backend.pick(e.getAsJsonObject(), "Money", "Expire"));
                }
            }
        }
        info.add("YouHuiQuans", coupons);
        r.addProperty("Success", "1");
        r.addProperty("Message", "");
        r.add("PrePayInfo", info);
        return r;
    }

    /** The device reports the installed version (App.ISSEADSIGN): kept as devices[SignCS].VersionReported. */
    static JsonObject versionReport(Backend b, Req req) {
        JsonObject device = b.entry("devices", String.valueOf(req.signCS()));
        device.addProperty("VersionReported", LocalDate.now().toString());
        device.addProperty("SystemType", req.str("SystemType"));
        return Backend.result(1, Backend.b64("提交成功"));
    }

    /*********************** helpers ***********************/

    static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 bytes (what the app's md5 helpers give for ASCII). */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
