/*
 * Checks whether the device has a usable network and, when there is none, prompts the user to open
 * the network settings. NetException and checkNetWork both route a missing active network into
 * setNetWork. setNetWork builds and shows one alert dialog. The static builder and tmpContext
 * fields are shared across all callers, so that a second failed check does not stack another
 * prompt on the same context.
 */
package cn.bravidor.handinfo.tools;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.bravidor.handinfo.R;

import java.net.SocketTimeoutException;

public class NetWorkTools {
	private static Context tmpContext;
	static View view = null;
	static AlertDialog.Builder builder;

	/**
	 * A SocketTimeoutException only shows a toast. Any other throwable runs checkNetWork and
	 * ignores its result, so the only visible effect is the settings prompt when no network is
	 * active.
	 */
	public static void NetException(Context context, Throwable e, View view) {
		if (e instanceof SocketTimeoutException) {
			ToastUtil.showMsg_By_String(context, "网络错误", 0);
		} else if (checkNetWork(context)) {
		}
	}

	/**
	 * Returns false and shows the prompt when there is no active network. Otherwise it returns the
	 * active network's isAvailable value, so a network that exists but is unavailable gives false
	 * without any prompt.
	 */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean result; // 判断网络连接是否存在 
		if (cwjManager.getActiveNetworkInfo() == null) {
			result = false;
			setNetWork(context);
		} else {
			result = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		return result;
	}

	private static void setNetWork(final Context context) {

		// builder doubles as a "prompt is showing" flag for the context in tmpContext. Any
		// dismissal of the prompt resets it to null, and only then, or from another context, can a
		// later failed check show the prompt again.
		if (builder == null || tmpContext != context) {
			tmpContext = context;
			builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.logo);
			builder.setTitle("网络提示信息");
			builder.setMessage("网络不可用，如果继续，请先设置网络！");
			builder.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = null; // 判断手机系统的版本 即API大于10 就是3.0或以上版本 
							if (Build.VERSION.SDK_INT > 10) {
								intent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
							} else {
								intent = new Intent();
								ComponentName component = new ComponentName(
										"com.android.settings",
										"com.android.settings.WirelessSettings");
								intent.setComponent(component);
								intent.setAction("android.intent.action.VIEW");
							}
							// The builder is cleared before the settings activity starts, so that
							// a check made after returning from settings can prompt again.
							builder = null;
							context.startActivity(intent);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							builder = null;
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					builder = null;
				}
			});
			builder.create();
			// The dismiss listener goes on the dialog returned by show, not on the builder. It
			// fires however the dialog closes, whether by a button or by cancelling, and it is the
			// only place tmpContext is cleared.
			builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					builder = null;
					tmpContext = null;
				}
			});

		}

	}

}
