/*
 * Static helpers for text encoding, Base64, the current date, hiding the keyboard and price
 * formatting; they hold no state and do not call one another.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能性工具类
 */
public class CommonTools {

    /**
     * @param instr
     * @return
     * @throws UnsupportedEncodingException utf-8 转GBK
     */
    public static String UTF8ToGBK(String instr) throws UnsupportedEncodingException {
        // Encodes to UTF-8 bytes, decodes them with the platform default charset, repeats this
        // with the default and UTF-8, then round-trips the result through GBK, printing
        // intermediate strings to standard output.
        String str1 = new String(instr.getBytes("UTF-8"));

        System.out.println(str1);
        String str11 = new String(str1.getBytes(), "UTF-8");

        System.out.println(str11);

        return new String(str11.getBytes("GBK"), "GBK");
    }

    /**
     * @param str
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String GBK2UTF8(String str) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer().append(str);
        // The result is URL percent-encoding, so "a b" becomes "a+b" and each encoded non-ASCII
        // byte appears as %XX.
        String result = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")), "UTF-8");

        return result;
    }

    /**
     * @param str
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String decode2String(String str) throws UnsupportedEncodingException {
        // The decoded bytes are read as GB2312 text, the charset that encodeString2Base2(String)
        // uses when encoding.
        return new String(Base64.decode(str, Base64.DEFAULT), "GB2312");
    }

    public static byte[] decode2Byte(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * @param str
     * @return
     * @throws UnsupportedEncodingException 把字符串base64编码
     */
    public static String encodeString2Base(String str) throws UnsupportedEncodingException {
        // Uses the platform default charset, and Base64.DEFAULT output includes line breaks.
        return new String(android.util.Base64.encodeToString(str.getBytes(), Base64.DEFAULT));
    }

    public static String encodeString2Base2(String str) throws UnsupportedEncodingException {
        return new String(android.util.Base64.encodeToString(str.getBytes("GB2312"), Base64.DEFAULT));
    }

    public static String encodeString2Base2(byte[] bytes) throws UnsupportedEncodingException {
        return new String(android.util.Base64.encodeToString(bytes, Base64.DEFAULT));
    }

    /**
     * @param str
     * @throws UnsupportedEncodingException
     */
    public static String getEncoding(String str) throws UnsupportedEncodingException {
        String encode = "GB2312";
        // Each later check overrides earlier ones, so the last charset that round-trips str wins;
        // plain ASCII such as "abc" passes all four and yields "GBK", and "meiyou" remains only if
        // none passes.
        encode = str.equals(new String(str.getBytes("GB2312"), "GB2312")) == true ? "GB2312" : "meiyou";
        encode = str.equals(new String(str.getBytes("ISO-8859-1"), "ISO-8859-1")) == true ? "ISO-8859-1" : encode;
        encode = str.equals(new String(str.getBytes("UTF-8"), "UTF-8")) == true ? "UTF-8" : encode;
        encode = str.equals(new String(str.getBytes("GBK"), "GBK")) == true ? "GBK" : encode;
        return encode;
    }

    /**
     * @return
     */
    public static String getNowDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Pattern yyyy-M-d does not zero-pad, so month 3, day 5 prints as -3-5 after the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        String stringDate = dateFormat.format(calendar.getTime());
        return stringDate;
    }




    /**
     * view supplies the window token whose soft keyboard is hidden.
     */
    public static void hideInput(Context concontext, View view) {
        InputMethodManager imm =(InputMethodManager)concontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * @param price 处理保留两位小数
     * @return
     */
    public static String numFormat(double price) {
        String str=""+price;
        DecimalFormat format = null;
        // Example: 3.0 becomes the text "3.0", matches ".0" and prints "3"; 2.5 does not match and
        // prints "2.50".
        if (str.endsWith(".00")||str.endsWith(".0")){
            format=new DecimalFormat("#0");
        }else {
            format  = new DecimalFormat("#0.00");
        }
        return  format.format(price);
    }

}
