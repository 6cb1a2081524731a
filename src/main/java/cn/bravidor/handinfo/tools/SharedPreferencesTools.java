/*
 * Stores arbitrary objects in a named SharedPreferences file as Base64 text of Java serialization.
 * saveInfo encodes through obj2Str, and getInfo decodes through str2Obj. An empty KEY_NULL value
 * stands for null in both directions, so stored objects must be Serializable, and reading needs
 * their classes to still be compatible.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

/**
 * 储存信息工具类，以String类型储存对象信息,但序列化过程较繁琐，慎用！
 * 
 * 
 */
public class SharedPreferencesTools {
	private static SharedPreferencesTools instance;
	public static final String KEY_CURRENT_USER = "currentUser";
	public static final String KEY_USER = "info_user";
	public static final String KEY_REMEMBER = "info_login";
	public static final String KEY_DEVICE = "device";
	public static final String KEY_TAG = "tag";
	/**
	 * The same value serves as the default for missing keys, as the stored form of a null object
	 * and as the value deleteInfo writes, so getInfo returns null in all three cases.
	 */
	public static final String KEY_NULL = "";
	public static final String KEY_RUN = "isFirstRun";
	public static final String SHARE_CURRENT = "shareCurrent";
	public static final String SHARE_USER = "allUser";
	public static final String SHARE_APP = "appinfo";
	public static final String PHONE_INFO = "phoneInfo";
	public static final String LAST_XG_BING_DATE = "xg_bing_date";
	public static final String LASTUPDATA_DATE = "lastupdata_date";
	public static final String IS_YINSI = "is_yinsi";
	public static final String LOGIN_TYPE = "login_type";
	public static final String LOGIN_YZM = "login_yzm";
	public static final String KEY_XG_TOKEN = "xg_push_token";
	public static final String CONST_TOKNE = "constToken";
	public static final String OPEN_FINGER= "open_finger" ;
	public static final String ChANGE_FINGER = "change_finger" ;
	public static final String FONT_SIZE = "fongSize";

	private SharedPreferences preferences;// sharedPreferences用于保存base64的xml文本数据

	private SharedPreferencesTools(Context context, String preferencesName) {
		preferences = context.getSharedPreferences(preferencesName,
				Context.MODE_APPEND);
	}

	/**
	 * Every call opens a new wrapper for the given file name; the static instance only keeps the
	 * latest one.
	 */
	public static SharedPreferencesTools newInstance(Context context,
			String preferencesName) {
		instance = new SharedPreferencesTools(context, preferencesName);
		return instance;
	}

	/**
	 * 保存对象信息
	 * 
	 * @param obj
	 *            业务对象
	 * @param key
	 *            关键字,同时作为判断是保存还是修改的依据
	 */
	public void saveInfo(Object obj, String key) {
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// If serialization throws, for example on an object that is not Serializable, the
			// error is printed, the key is left unchanged and commit still runs.
			editor.putString(key, obj2Str(obj));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * 删除对象信息
	 * 
	 * @param key
	 *            关键字,同时作为判断是保存还是修改的依据
	 */
	public void deleteInfo(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		// The key is kept with the null marker rather than removed, so getAllInfo still lists it.
		editor.putString(key, "");
		editor.commit();
	}

	/** 清空所有信息 */
	public void clearInfo() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 根据关键字获取相应的对象信息
	 * 
	 * @param key
	 *            关键字
	 * @return
	 */
	public Object getInfo(String key) {
		String base64Str = preferences.getString(key, KEY_NULL);
		Object obj = null;
		try {
			// Any decode failure is printed and turns into a null result, the same as a missing
			// key.
			obj = str2Obj(base64Str);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/** 获取相应的所有对象信息 */
	public Map<String, ?> getAllInfo() {
		// Returns the raw stored Base64 strings, not decoded objects.
		return preferences.getAll();
	}

	/**
	 * 对象序列化成String
	 * 
	 * @param obj
	 * @return
	 * @throws IOException
	 */
	private String obj2Str(Object obj) throws IOException {
		String base64Str = "";
		if (obj == null) {
			base64Str = KEY_NULL;
		} else {
			// 序列化成base64字符串
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Base64.DEFAULT wraps long output with line breaks, and decoding in str2Obj with the
			// same flag accepts them.
			base64Str = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			oos.close();
		}
		return base64Str;
	}

	/**
	 * String反序列化成对象
	 * 
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public  Object str2Obj(String str) throws StreamCorruptedException,
			IOException, ClassNotFoundException {
		Object obj = null;
		// 若base64Str表达的不是null值则反序列化
		if (!str.equals(KEY_NULL)) {
			byte[] bytebase = Base64.decode(str.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytebase);
			ObjectInputStream ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		}
		return obj;
	}
}
