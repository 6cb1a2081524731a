/*
 * Reads a properties file from the app's assets once, when an instance is built, and serves
 * lookups from the loaded Properties. Each newInstance call loads the file again and replaces the
 * static instance.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
	private static PropertiesUtils instance;
	private Context cxt;
	private Properties properties;
	private InputStream inputStream;

	private PropertiesUtils(Context cxt, String fileName) throws IOException {
		this.cxt = cxt;
		properties = new Properties();
		inputStream = cxt.getAssets().open(fileName);
		// The finally block closes the stream even when load throws. The values already live in
		// properties, so lookups still work after the close.
		try {
			properties.load(inputStream);
		} finally {
			inputStream.close();
		}
	}

	public static PropertiesUtils newInstance(Context cxt, String fileName)
			throws IOException {
		instance = new PropertiesUtils(cxt, fileName);
		return instance;
	}

	/**
	 * A key that is not in the file returns null.
	 */
	public String getProperty(String key) throws IOException {
		String value = properties.getProperty(key);
		inputStream.close();
		return value;
	}
}
