/*
 * Part of the backend stand-in (stubs.backend.Backend): the pages and files of the app's other jobs
 * (share the app, error feedback, update download). Built with the tests; not part of the app.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.Backend.Req;

/**
 * Pages system/GetShareAppToFriendURL (share the app: its button calls the app's JS bridge
 * friendObj.Share(link)) and system/SubmitError (error feedback form with a screenshot), the action
 * SubmitError the feedback form posts, and the installation packages named by the "versions" state
 * (GET download/&lt;file&gt;); GetMaketList, the report list of MaketListActivity.
 */
public class OtherActions implements Backend.Area {

    /** The package the installation packages hold (the app's manifest package). */
    public static final String PACKAGE = "cn.bravidor.handinfo";
    /** Size of the filler entry of an installation package, so a download takes several reads. */
    static final int PAYLOAD = 256 * 1024;
    /** Time of the entries of an installation package (the same bytes for the same version). */
    static final long BUILT = 1715299200000L;

    @Override
    public void register(Backend b) {
        b.page("system", "GetShareAppToFriendURL", req -> sharePage(b, req));
        b.page("system", "SubmitError", req -> submitErrorPage(b, req));
        b.action("SubmitError", req -> submitError(b, req));
        b.get("download/", req -> download(b, req));
        // the older name of the market report list (MaketListActivity): the same tables, PageSize per page
        b.action("GetMaketList", req -> MarketActions.getHangQingList(b, req));
    }

    /*********************** 分享 ***********************/

    /** The download link of the newest version for Mode (the system type), or null. */
    static String appLink(Backend b, String mode) {
        JsonElement v = b.map("versions").get(mode == null ? "2" : mode);
        return v == null || !v.isJsonObject() ? null : b.withBase(Backend.text(v.getAsJsonObject(), "VersionUrl"));
    }

    /** Share page: the app's download link and a button that hands it to the app (friendObj.Share). */
    static Object sharePage(Backend b, Req req) {
        String link = appLink(b, req.query("Mode"));
        if (link == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>分享给好友</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>"
                + "<h3>把掌上资讯分享给好友</h3>"
                + "<p>钢材、炉料、有色等行情资讯随时看。下载地址：</p>"
                + "<p id=\"link\">" + html(link) + "</p>"
                + "<button id=\"share\" onclick=\"friendObj.Share('" + js(link) + "')\">分享给好友</button>"
                + "</body></html>";
    }

    /*********************** 错误反馈 ***********************/

    /**
     * Feedback form: a description and a screenshot (file input, answered by the app's image
     * chooser); the script posts them as the action SubmitError with the query's SignCS, GUID,
     * Version and OS.
     */
    static Object submitErrorPage(Backend b, Req req) {
        JsonObject fields = new JsonObject();
        fields.addProperty("action", "SubmitError");
        for (String k : new String[] {"SignCS", "GUID", "Version", "OS"}) {
            fields.addProperty(k, req.query(k) == null ? "" : req.query(k));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>错误反馈</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>"
                + "<h3>错误反馈</h3>"
                + "<p>版本：" + html(req.query("Version")) + "　系统：" + html(req.query("OS")) + "</p>"
                + "<textarea id=\"content\" rows=\"6\" style=\"width:100%\" placeholder=\"请描述您遇到的问题\"></textarea>"
                + "<p>截图：<input id=\"image\" type=\"file\" accept=\"image/*\"></p>"
                + "<button onclick=\"send()\">提交</button><p id=\"msg\"></p>"
                + "<script>var base=" + Backend.GSON.toJson(fields) + ";"
                + "function post(image){var p=JSON.parse(JSON.stringify(base));"
                + "p.Content=document.getElementById('content').value;p.Image=image;"
                + "var x=new XMLHttpRequest();x.open('POST','index.php');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){document.getElementById('msg').innerText=JSON.parse(x.responseText).Message;};"
                + "x.send('param='+encodeURIComponent(JSON.stringify(p)));}"
                + "function send(){var f=document.getElementById('image').files[0];"
                + "if(!f){post('');return;}var r=new FileReader();r.onload=function(){post(r.result);};r.readAsDataURL(f);}"
                + "</script></body></html>";
    }

    /** Keeps a feedback (description required; the screenshot as its type and size) in "feedback". */
    static JsonObject submitError(Backend b, Req req) {
        String content = req.strOr("Content", "").trim();
        if (content.isEmpty()) {
            return Backend.result(0, "请描述您遇到的问题");
        }
        JsonObject fb = new JsonObject();
        fb.addProperty("SignCS", req.signCS());
        JsonObject user = req.user();
        fb.addProperty("Uid", user == null ? "" : Backend.text(user, "Uid"));
        fb.addProperty("Version", req.strOr("Version", ""));
        fb.addProperty("OS", req.strOr("OS", ""));
        fb.addProperty("Content", content);
        String image = req.strOr("Image", "");
        int comma = image.indexOf(',');
        if (image.startsWith("data:") && comma > 0) {
            fb.addProperty("ImageType", image.substring(5, image.indexOf(';') > 0 ? image.indexOf(';') : comma));
            fb.addProperty("ImageSize", Base64.getDecoder().decode(image.substring(comma + 1)).length);
        }
        fb.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        b.list("feedback").add(fb);
        return Backend.result(1, "提交成功，感谢您的反馈");
    }

    /*********************** 安装包 ***********************/

    /** The installation package of the version whose VersionUrl names this path; 404 otherwise. */
    static Object download(Backend b, Req req) throws IOException {
        for (Map.Entry<String, JsonElement> e : b.map("versions").entrySet()) {
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject v = e.getValue().getAsJsonObject();
            String url = b.withBase(Backend.text(v, "VersionUrl"));
            if (url != null && url.equals(b.baseUrl() + req.path)) {
                return new Backend.Reply(200, "application/vnd.android.package-archive", apk(Backend.text(v, "VersionLast")));
            }
        }
        return null;
    }

    /**
     * An APK-shaped zip of the given version: a manifest naming the package and version, and a
     * stored filler entry. It is not signed: what the phone's package parser reports for it (its
     * package, version and signing certificate) is for the test to say.
     */
    public static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(BUILT);
            zip.putNextEntry(manifest);
            zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<manifest package=\"" + PACKAGE
                    + "\" versionName=\"" + versionName + "\" />\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] filler = new byte[PAYLOAD];
            for (int i = 0; i < filler.length; i++) {
                filler[i] = (byte) (i * 31 + (i >> 8));
            }
            ZipEntry stored = new ZipEntry("assets/data.bin");
            stored.setTime(BUILT);
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(filler.length);
            CRC32 crc = new CRC32();
            crc.update(filler);
            stored.setCrc(crc.getValue());
            zip.putNextEntry(stored);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /*********************** HTML ***********************/

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;");
    }
}
