/*
 * Builds the JSON request bodies for the app's server actions. Each public method starts from
 * createParams, which puts the action name and three common fields, then adds its own keys and
 * returns the Gson serialization of the map. The class keeps no state, so instances are
 * interchangeable and methods can be called in any order. Keys come out in insertion order, with
 * the common fields first. Value types follow the Java arguments: an int becomes a JSON number, a
 * String a quoted string and a String[] a JSON array. Objects such as News, ErWeiMa and PinZhongS
 * are read when the method runs and must be non-null.
 */
package cn.bravidor.handinfo.Activity.help;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.bean.ErWeiMa;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.config.ProjectConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 请求参数工厂：每个方法返回一个 JSON 字符串，作为 index.php 的 param 字段发送。
 * action 为服务端动作名，另带设备标识、用户 GUID 和系统类型。
 */
public class ParamFactory implements HelpFactoty {

    /**
     * Returns a new instance on each call. No field is shared, so keeping one instance or creating
     * many gives the same output.
     */
    public static ParamFactory createFratory() {
        return new ParamFactory();
    }

    /**
     * Common header for every request. LinkedHashMap keeps insertion order, so the JSON begins
     * with action, SignCS, GUID and SystemType, followed by whatever keys the calling method adds.
     */
    @Override
    public Map<String, Object> createParams(String type) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("action", type);
        params.put("SignCS", App.SIGNCS);
        params.put("GUID", App.GUID);
        params.put("SystemType", ProjectConfig.SYSTEMTYPE);
        return params;
    }

    /**
     * Uses a new Gson with default settings, which omits map entries whose value is null rather
     * than writing null. A null argument therefore means the key is absent from the request; for
     * example, createLogin with a null openId sends no OpenId key.
     */
    private String toJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    /*********************** 首页 ***********************/

    public String createGetHotViewList(String[] channelIds, int page) {
        // The action name comes from a HelpFactoty constant rather than a string literal, as it
        // also does in the next two methods.
        Map<String, Object> params = createParams(PARAMTYPE_1);
        // The String[] is written as a JSON array, so channel ids a and b become
        // "ChannelIds":["a","b"]. createRegister, by contrast, sends its channelIds as one string.
        params.put("ChannelIds", channelIds);
        params.put("Page", page);
        return toJson(params);
    }

    public String createGetAdvList(String mainMenuId, String subMenuId) {
        Map<String, Object> params = createParams(PARAMTYPE_2);
        params.put("MainMenuId", mainMenuId);
        params.put("SubMenuId", subMenuId);
        return toJson(params);
    }

    public String createGetShpiInfo() {
        return toJson(createParams(PARAMTYPE_3));
    }

    public String createUnBind(String bdltype, String mid, String uid) {
        Map<String, Object> params = createParams("UnBind");
        params.put("BdlType", bdltype);
        params.put("Mid", mid);
        params.put("Uid", uid);
        return toJson(params);
    }

    /**
     * @param channelColumnIds [{"Channelid":..,"Columnid":..[,"VarietyId":..]}]
     */
    public String createHangQing(JSONArray channelColumnIds, String keyword, int page) {
        Map<String, Object> params = createParams("GetNewsList");
        // The org.json array is turned into text and parsed again into a Gson JsonElement, so it
        // is written as a nested JSON array. Gson has no adapter for org.json types and, given the
        // JSONArray itself, would fall back to reflecting over its internal fields.
        params.put("ChannelColumnIds", new JsonParser().parse(channelColumnIds.toString()));
        params.put("Keyword", keyword);
        params.put("Page", page);
        return toJson(params);
    }

    public String createGcqhh() {
        return toJson(createParams("GetGcqhhlSearchList"));
    }

    /*********************** 登录 注册 ***********************/

    public String createLogin(String phone, String psw, String isAuto, String type, String openId,
                              String unionId, String bindPhone, String secretKey) {
        // Login arguments that do not apply to a given login type can be passed as null to drop
        // their keys. IsAuto and LoginType are strings, so they are sent quoted.
        Map<String, Object> params = createParams("Login");
        params.put("UserName", phone);
        params.put("PassWord", psw);
        params.put("IsAuto", isAuto);
        params.put("LoginType", type);
        params.put("OpenId", openId);
        params.put("UnionId", unionId);
        params.put("BindPhone", bindPhone);
        params.put("Secretkey", secretKey);
        return toJson(params);
    }

    public String createAutoLogin(String guid, String mobileNumber) {
        // Putting GUID again replaces the value from createParams, but LinkedHashMap keeps the key
        // in its original slot. The body reads action, SignCS, GUID (now the guid argument),
        // SystemType, MobileNumber.
        Map<String, Object> params = createParams("AutoLogin");
        params.put("GUID", guid);
        params.put("MobileNumber", mobileNumber);
        return toJson(params);
    }

    public String createRegister(String phone, String psw, String trueName, String registerType, String unionId,
                                 String openId, String thirdLoginUsername, String channelIds) {
        Map<String, Object> params = createParams("Register");
        // ChannelIds is a single string here, not an array as in createGetHotViewList; its
        // internal format is left to the caller.
        params.put("MobileNumber", phone);
        params.put("PassWord", psw);
        params.put("TrueName", trueName);
        params.put("RegisterType", registerType);
        params.put("UnionId", unionId);
        params.put("OpenId", openId);
        params.put("ThirdLoginUserName", thirdLoginUsername);
        params.put("ChannelIds", channelIds);
        return toJson(params);
    }

    public String createBind(String type, String openId, String unionId, String thirdLoginUsername,
                             String phone, String psw) {
        Map<String, Object> params = createParams("Bind");
        params.put("Type", type);
        params.put("OpenId", openId);
        params.put("UnionId", unionId);
        params.put("ThirdLoginUserName", thirdLoginUsername);
        params.put("UserName", phone);
        params.put("PassWord", psw);
        return toJson(params);
    }

    public String createIsBind(String type, String unionId) {
        Map<String, Object> params = createParams("IsBind");
        params.put("Type", type);
        params.put("UnionId", unionId);
        return toJson(params);
    }

    public String createGetQQUnioId(String token) {
        Map<String, Object> params = createParams("GetQQUnionId");
        params.put("Token", token);
        return toJson(params);
    }

    public String createSystemVersionUpdate() {
        return toJson(createParams("SystemVersionUpdate"));
    }

    public String getExistMobileParams(String openId, String loginType) {
        Map<String, Object> params = createParams("existMobile");
        params.put("OpenId", openId);
        params.put("LoginType", loginType);
        return toJson(params);
    }

    /**
     * @param action BindTags 或 UnbindTags
     * @param appId  信鸽推送 token
     */
    public String getPushParams(String action, String appId) {
        // The action name is the caller's argument, so this one method builds both the tag bind
        // and the tag unbind request; only AppId is added.
        Map<String, Object> params = createParams(action);
        params.put("AppId", appId);
        return toJson(params);
    }

    public String creatUpDatePassword(String number, String yzm, String psw, String username) {
        // Password arguments throughout this class are put into the map unchanged; nothing here
        // hashes or encodes them.
        Map<String, Object> params = createParams("UpDatePassword");
        params.put("MobileNumber", number);
        params.put("CheckCode", yzm);
        params.put("PassWord", psw);
        params.put("UserName", username);
        return toJson(params);
    }

    public String creaJieBang(String number, String code, String md5Psw) {
        Map<String, Object> params = createParams("JieBang");
        params.put("MobileNumber", number);
        params.put("CheckCode", code);
        params.put("PassWord", md5Psw);
        return toJson(params);
    }

    /*********************** 验证码 ***********************/

    public String createGetToken() {
        return toJson(createParams("GetToken"));
    }

    public String createCheckCode(String phone, String token) {
        // Sends the phone number together with a token the caller supplies, whereas
        // SendLoginCheckedCode below sends the phone number alone.
        Map<String, Object> params = createParams("GetYanZhengMa");
        params.put("MobileNumber", phone);
        params.put("Token", token);
        return toJson(params);
    }

    public String createGetConstToken() {
        return toJson(createParams("GetConstToken"));
    }

    public String SendLoginCheckedCode(String phone) {
        Map<String, Object> params = createParams("GetTelYZM");
        params.put("MobileNumber", phone);
        return toJson(params);
    }

    /*********************** 支付 ***********************/

    public String creaIsFree(String newsId, String type) {
        Map<String, Object> params = createParams("IsFree");
        params.put("NewsId", newsId);
        params.put("Type", type);
        return toJson(params);
    }

    public String createIsNewsHasPurchased(News news, int isMoneyPay) {
        Map<String, Object> params = createParams("IsNewsHasPurchased");
        // Reads the news id and type through News getters, so news must be non-null. IsMoneyPay is
        // an int and is written as a JSON number.
        params.put("NewsId", news.getNewsid());
        params.put("Type", news.getType());
        params.put("IsMoneyPay", isMoneyPay);
        return toJson(params);
    }

    public String createIsNewsHasPurchased(ErWeiMa erWeiMa, int isMoneyPay) {
        // The ErWeiMa overload reads public fields and adds UUID, which the News overload never
        // sends; both build the same action.
        Map<String, Object> params = createParams("IsNewsHasPurchased");
        params.put("NewsId", erWeiMa.newsid);
        params.put("Type", erWeiMa.ntype);
        params.put("UUID", erWeiMa.UUID);
        params.put("IsMoneyPay", isMoneyPay);
        return toJson(params);
    }

    public String createGetOrderInfoOfNewsId(News news) {
        Map<String, Object> params = createParams("GetOrderInfoOfNewsId");
        params.put("NewsId", news.getNewsid());
        params.put("Type", news.getType());
        return toJson(params);
    }

    public String createChongZhiAgreement() {
        return toJson(createParams("GetChongZhiAgreement"));
    }

    public String createGetPreOrderNo(String money) {
        Map<String, Object> params = createParams("GetPreOrderNo");
        params.put("Money", money);
        return toJson(params);
    }

    public String createPrePayMode() {
        return toJson(createParams("GetPrePayMode"));
    }

    public String createPrePayShenYu() {
        return toJson(createParams("GetPrePayShenYu"));
    }

    /*********************** 评价 ***********************/

    /**
     * @param method GetPingJiaNewsHangQingList 列表 或 PingJiaNewsHangQing 发表
     */
    public String createPingJia(String method, String newsId, String value, int page, String remark, String newsType) {
        // The action comes from method, so listing and posting share one body. Page is an int and
        // is always sent, even for a post, while null Value or Remark strings drop out.
        Map<String, Object> params = createParams(method);
        params.put("NewsId", newsId);
        params.put("Value", value);
        params.put("Page", page);
        params.put("Remark", remark);
        params.put("NewsType", newsType);
        return toJson(params);
    }

    /*********************** 价格汇总 ***********************/

    public String createPricePinZhongs(int channelId) {
        // This int overload sends GetPricePinZhongs for one channel, with ChannelId as a JSON
        // number.
        Map<String, Object> params = createParams("GetPricePinZhongs");
        params.put("ChannelId", channelId);
        return toJson(params);
    }

    public String createPricePinZhongs(String date, String pingMing) {
        // This String overload sends a different action, GetPriceList, and puts the product name
        // under the key PinMing.
        Map<String, Object> params = createParams("GetPriceList");
        params.put("Date", date);
        params.put("PinMing", pingMing);
        return toJson(params);
    }

    /**
     * @param pinZhongs JSONArray.toString()
     */
    public String creaJiaGeHuizong(String pinZhongs) {
        Map<String, Object> params = createParams("SendDingZhiPrice");
        // pinZhongs is put as a String, so array text arrives as one escaped string value; [1,2]
        // becomes "PinZhongs":"[1,2]". createHangQing, by contrast, nests its array.
        params.put("PinZhongs", pinZhongs);
        return toJson(params);
    }

    /*********************** 定制 ***********************/

    public String createDingZhiJieGeHuiZong() {
        return toJson(createParams("GetDingZhiJiaGeHuiZong"));
    }

    public String createDingZhiMaket() {
        return toJson(createParams("GetQuDingZhiMaket"));
    }

    public String createDingZhiInfo() {
        return toJson(createParams("GetQuDingZhiInfoList"));
    }

    public String createDingZhi(String operation, String city, String pinZhongId, String channelId, String isImport) {
        // All five values are strings passed straight through; which Operation values are valid is
        // not checked here.
        Map<String, Object> params = createParams("DingZhi");
        params.put("Operation", operation);
        params.put("City", city);
        params.put("PinZhongId", pinZhongId);
        params.put("ChannelId", channelId);
        params.put("IsImport", isImport);
        return toJson(params);
    }

    public String creaZiXun(String channel, String column) {
        Map<String, Object> params = createParams("DingZhiZiXun");
        params.put("Channel", channel);
        params.put("Column", column);
        return toJson(params);
    }

    public String creaGetSmsList() {
        return toJson(createParams("GetSmsList"));
    }

    public String creaQuXiaoSms(String id) {
        // The removal calls below each send the action plus the identifiers of the entry to
        // cancel, and nothing else.
        Map<String, Object> params = createParams("QuXiaoSms");
        params.put("Id", id);
        return toJson(params);
    }

    public String creaQXJiaGeHuizong(String pinZhongId) {
        Map<String, Object> params = createParams("QuXiaoJiaGeHuiZong");
        params.put("PinZhongId", pinZhongId);
        return toJson(params);
    }

    public String creaQXZiXun(String channel, String column) {
        Map<String, Object> params = createParams("QuXiaoZiXun");
        params.put("Channel", channel);
        params.put("Column", column);
        return toJson(params);
    }

    public String createCancelCunstomHangQingList(String brandID, String catalogID, String isShort, String stlID) {
        Map<String, Object> params = createParams("CancelCustomHangQing");
        params.put("BrandID", brandID);
        params.put("CatalogID", catalogID);
        params.put("IsShort", isShort);
        params.put("StlID", stlID);
        return toJson(params);
    }

    public String createGetCustomHangQingList(int musType) {
        // MusType is an int and is written as a JSON number, as in createCustomInformation.
        Map<String, Object> params = createParams("GetCustomHangQingList");
        params.put("MusType", musType);
        return toJson(params);
    }

    public String createCustomInformation(int musType) {
        Map<String, Object> params = createParams("GetCustomInformation");
        params.put("MusType", musType);
        return toJson(params);
    }

    public String createInfoList2(String page, String pageSize) {
        // Page and PageSize are strings, so they are sent quoted: a page of "2" gives "Page":"2",
        // while int pages elsewhere give "Page":2.
        Map<String, Object> params = createParams("GetInfoList2");
        params.put("Page", page);
        params.put("PageSize", pageSize);
        return toJson(params);
    }

    /*********************** 行情 ***********************/

    public String createGetMaketList(String channelId, String cityName, String pinZhongId, String page,
                                     String pageSize, String type, String isImport) {
        // Every paging and filter value is a string here, so all seven are quoted, and null ones
        // are left out.
        Map<String, Object> params = createParams("GetMaketList");
        params.put("ChannelId", channelId);
        params.put("CityName", cityName);
        params.put("PinZhongId", pinZhongId);
        params.put("Page", page);
        params.put("PageSize", pageSize);
        params.put("Type", type);
        params.put("IsImport", isImport);
        return toJson(params);
    }

    public String createGetHangQingList(String channelId, String cityName, PinZhongS pinZhong, int page, String isImport) {
        Map<String, Object> params = createParams("GetHangQingList");
        params.put("ChannelId", channelId);
        params.put("CityName", cityName);
        // Only the id of pinZhong is sent. A null pinZhong throws NullPointerException before any
        // JSON is produced.
        params.put("PinZhongId", pinZhong.getId());
        params.put("Page", page);
        params.put("IsImport", isImport);
        return toJson(params);
    }

    public String createGetMaketDetails(String cityName, String pzIds, String title, String date, String checkCode) {
        Map<String, Object> params = createParams("GetMaketDetails");
        params.put("CityName", cityName);
        params.put("PinZhongIds", pzIds);
        params.put("Title", title);
        params.put("Date", date);
        params.put("CheckCode", checkCode);
        return toJson(params);
    }

    public String createDinYue(String pinMing, String caiZhi, String guiGe, String factory, String cityId,
                               String remark, String dinYue, String guiGeTitle) {
        Map<String, Object> params = createParams("DuanXinDingYue");
        // All eight subscription fields are strings and are put in parameter order; null ones are
        // omitted.
        params.put("PinMing", pinMing);
        params.put("CaiZhi", caiZhi);
        params.put("GuiGe", guiGe);
        params.put("Factory", factory);
        params.put("CityId", cityId);
        params.put("Remark", remark);
        params.put("DingYue", dinYue);
        params.put("GuiGeTitle", guiGeTitle);
        return toJson(params);
    }

    public String creaDuanXinList(String mobile) {
        Map<String, Object> params = createParams("GetDuanXinList");
        params.put("MobileNumber", mobile);
        return toJson(params);
    }

    public String createGetPinZhongs(String channelId, String type) {
        Map<String, Object> params = createParams("GetPinZhongs");
        params.put("ChannelId", channelId);
        params.put("Type", type);
        return toJson(params);
    }

    public String createGetCitys1(String channelId, String type, String pinZhongId) {
        // GetCitys1 and GetCitys2 take the same three values in different parameter orders. The
        // JSON keys are named, so only the Java call order differs, and swapping two arguments
        // silently swaps their values.
        Map<String, Object> params = createParams("GetCitys1");
        params.put("ChannelId", channelId);
        params.put("Type", type);
        params.put("PinZhongId", pinZhongId);
        return toJson(params);
    }

    public String createGetCitys2(String channelId, String pinZhongId, String type) {
        Map<String, Object> params = createParams("GetCitys2");
        params.put("ChannelId", channelId);
        params.put("PinZhongId", pinZhongId);
        params.put("Type", type);
        return toJson(params);
    }

    public String createGetCitys3(String gid, String channelId, String portName) {
        // PortName is sent alongside Gid and ChannelId; a null portName just leaves that key out.
        Map<String, Object> params = createParams("GetCitys3");
        params.put("Gid", gid);
        params.put("ChannelId", channelId);
        params.put("PortName", portName);
        return toJson(params);
    }

    /*********************** 钢厂地图 ***********************/

    public String createGcMapData(String mapType) {
        Map<String, Object> params = createParams("GcMapData");
        params.put("MapType", mapType);
        return toJson(params);
    }

    public String createGcMapDataByCode(String mapType, String mstCode) {
        // Adds MstCode to the same MapType used by createGcMapData, under a separate action.
        Map<String, Object> params = createParams("GcMapDataByCode");
        params.put("MapType", mapType);
        params.put("MstCode", mstCode);
        return toJson(params);
    }

    public String creaDetectionUpdates(String type) {
        Map<String, Object> params = createParams("DetectionUpdates");
        params.put("Type", type);
        return toJson(params);
    }

    /*********************** 搜索 收藏 ***********************/

    /**
     * @param date 未选日期时为 null
     */
    public String createGetNewsOrMrhqList(String title, int type, DateBean date, int page) {
        Map<String, Object> params = createParams("GetNewsOrMrhqList");
        params.put("Title", title);
        params.put("Type", type);
        // Year, Month and Day are added only for a non-null date, and they come before Page in the
        // output because of insertion order.
        if (date != null) {
            params.put("Year", date.getYear());
            params.put("Month", date.getMonth());
            params.put("Day", date.getDay());
        }
        params.put("Page", page);
        return toJson(params);
    }

    public String createShouCang(News news) {
        // ShouCang and CancelShouCang bodies differ only in the action, so the same News
        // identifies the item in both.
        Map<String, Object> params = createParams("ShouCang");
        params.put("NewsId", news.getNewsid());
        params.put("Type", news.getType());
        return toJson(params);
    }

    public String createCancelShouCang(News news) {
        Map<String, Object> params = createParams("CancelShouCang");
        params.put("NewsId", news.getNewsid());
        params.put("Type", news.getType());
        return toJson(params);
    }

    public String createGetFavoriteNewsOrHQList(int page) {
        Map<String, Object> params = createParams("GetFavoriteNewsOrHQList");
        params.put("Page", page);
        return toJson(params);
    }

    /*********************** 短信套餐 ***********************/

    public String createSmsPackageList(int smsType, String keyword, String cityShortName, String dateFlag,
                                       String newSource, int flag, int pageIndex) {
        // SmsType, Flag and PageIndex are ints and become JSON numbers, while DateFlag and
        // NewSource are strings and are quoted.
        Map<String, Object> params = createParams("GetSmsPackageList");
        params.put("SmsType", smsType);
        params.put("Keyword", keyword);
        params.put("CityShortName", cityShortName);
        params.put("DateFlag", dateFlag);
        params.put("NewSource", newSource);
        params.put("Flag", flag);
        params.put("PageIndex", pageIndex);
        return toJson(params);
    }

    public String createOperateCartPackageSms(int operation, String smsIds) {
        // Operation is an int. SmsIds is a single string that carries whatever list of ids the
        // caller has joined into it.
        Map<String, Object> params = createParams("OperateCartPackageSms");
        params.put("Operation", operation);
        params.put("SmsIds", smsIds);
        return toJson(params);
    }

    public String createGetDingYueCartSmsList() {
        return toJson(createParams("GetDingYueCartSmsList"));
    }

    /**
     * Sends only the common fields, with no order data of its own.
     */
    public String createCreateSmsOrder() {
        return toJson(createParams("CreateSmsOrder"));
    }

    public String createSmsSingleOrder(String orderId) {
        Map<String, Object> params = createParams("CreateSmsSingleOrder");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String getSmsSingleOrderidList(String orderId) {
        Map<String, Object> params = createParams("GetSmsSingleOrderidList");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String createGetSmsOrderidList(String orderId) {
        Map<String, Object> params = createParams("GetSmsOrderidList");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String createGetSmsOrderDetailList(String orderId) {
        Map<String, Object> params = createParams("GetSmsOrderDetailList");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String createCancelSmsOrder(String smsId, int type) {
        // Type is an int here, whereas createCancelSmsOrderDetail below sends SmsId alone.
        Map<String, Object> params = createParams("CancelSmsOrder");
        params.put("SmsId", smsId);
        params.put("Type", type);
        return toJson(params);
    }

    public String createCancelSmsOrderDetail(String smsId) {
        Map<String, Object> params = createParams("CancelSmsOrderDetail");
        params.put("SmsId", smsId);
        return toJson(params);
    }

    public String createLockFuQianLaOrderId(String orderId, String fqlId, int type) {
        // Puts OrderId and the given fqlId under the key FuQianLaOrderId, plus an int Type.
        Map<String, Object> params = createParams("LockFuQianLaOrderId");
        params.put("OrderId", orderId);
        params.put("FuQianLaOrderId", fqlId);
        params.put("Type", type);
        return toJson(params);
    }

    public String tryPurchaseSmsOrderByYuE(String orderId) {
        // This action and TryPurchaseYearSmsOrderByYuE below send identical bodies apart from the
        // action name.
        Map<String, Object> params = createParams("TryPurchaseSmsOrderByYuE");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String TryPurchaseYearSmsOrderByYuE(String orderId) {
        Map<String, Object> params = createParams("TryPurchaseYearSmsOrderByYuE");
        params.put("OrderId", orderId);
        return toJson(params);
    }

    public String getSmsDesc(String smsId) {
        Map<String, Object> params = createParams("GetSmsDesc");
        params.put("SmsId", smsId);
        return toJson(params);
    }

    public String createSmsVarsFactsCities(String areaId) {
        // AreaId is passed as given; a null areaId leaves only the common fields.
        Map<String, Object> params = createParams("GetSmsVarsFactsCities");
        params.put("AreaId", areaId);
        return toJson(params);
    }
}
