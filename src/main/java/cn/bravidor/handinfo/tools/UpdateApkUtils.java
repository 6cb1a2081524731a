/*
 * Checks a server for a newer app build and, when the user agrees, downloads the APK and hands it
 * to the system installer. detectionUpdateHttp sends the request on the IO scheduler and gets the
 * reply on the main thread. There, detectionUpdate compares the installed versionName with the
 * server's latest using panduanVersionName and shows either a toast or the upgrade dialog.
 * Accepting the dialog runs downLoadApk, which streams the file on a plain background thread while
 * updating a progress dialog. installApk then checks that the archive has this app's package name
 * and signatures before opening the install screen. All methods are static and keep no state
 * between calls.
 */
package cn.bravidor.handinfo.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.bean.DetectionUpdates;
import cn.bravidor.handinfo.network.NetWork;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateApkUtils {
    public static void detectionUpdateHttp(final Context context) {
        // The request is built with argument "2" from ParamFactory. Subscribing on io() keeps the
        // network call off the UI thread, and observing on mainThread() lets the Toast and dialogs
        // be shown straight from the callbacks.
        NetWork.getDetectionUpdateApi(context).getdetectionUpdates(ParamFactory.createFratory().creaDetectionUpdates("2"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DetectionUpdates>() {
                    @Override
                    public void onCompleted() {
                        Log.e("TAG", "成功");
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e("TAG2222",String.valueOf(throwable.getMessage()));
                        unsubscribe();
                    }

                    @Override
                    public void onNext(DetectionUpdates detectionUpdates) {
                        // Only a reply whose success field equals "1" leads to a version check;
                        // any other value is dropped without notice.
                        if (detectionUpdates.getSuccess().equals("1")) {
                            detectionUpdate(context, detectionUpdates);
                        }
                    }
                });
    }

    /**
     * Reads this app's own versionName from PackageManager and passes both version strings to
     * panduanVersionName. A true result means the installed build is current, so only a toast is
     * shown; otherwise the upgrade dialog offers the server's download URL.
     */
    private static void detectionUpdate(final Context context, DetectionUpdates updates) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String appVersion = packageInfo.versionName;
        final String updateVersion = updates.getVersionLast();
        final String updateUrl = updates.getVersionUrl();
        if (panduanVersionName(appVersion, updateVersion)) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        } else {
            showUpdataDialog(context, updateUrl , appVersion , updateVersion);
        }
    }

    /**
     * Returns true when appVersion is greater than or equal to updateVersion, comparing
     * dot-separated parts as integers from left to right and stopping at the first part that
     * differs.
     */
    private static boolean panduanVersionName(String appVersion, String updateVersion) {
        boolean flag = true;

        // Each of the three passes appends ".0" to a version with fewer than three parts, so "1"
        // becomes "1.0.0" and "1.2" becomes "1.2.0" before the comparison.
        for (int i = 0; i < 3; i++) {
            String[] appSplist = appVersion.split("\\.");
            if (appSplist.length < 3) {
                appVersion = appVersion + ".0";
            }
            String[] updateVersionArry = updateVersion.split("\\.");
            if (updateVersionArry.length < 3) {
                updateVersion = updateVersion + ".0";
            }
        }

        String[] appSplist = appVersion.split("\\.");
        String[] updateVersionArry = updateVersion.split("\\.");
        // The loop runs over the installed version's parts. For "1.2" against "1.10.0" it sees 1
        // equal to 1, then 2 less than 10, and returns false, so the update is offered.
        // Non-numeric parts make Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < appSplist.length; i++) {
            if (Integer.parseInt(appSplist[i]) < Integer.parseInt(updateVersionArry[i])) {
                return false;
            } else if (Integer.parseInt(appSplist[i]) > Integer.parseInt(updateVersionArry[i])) {
                return true;
            }
        }
        // Every compared part was equal, so identical versions count as up to date.
        return flag;
    }

    private static void showUpdataDialog(final Context context, final String url, String appVersion, String updateVersion) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        // Back and outside touches cannot dismiss the prompt; only the two buttons close it, and
        // the negative button has no listener, so it just closes.
        builer.setCancelable(false);
        builer.setTitle("版本升级");
        builer.setMessage("当前版本:" + appVersion + ",最新版本:" + updateVersion + "是否下载新版本");

        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mdialog, int which) {
                downLoadApk(context, url);
            }
        });

        builer.setNegativeButton("取消", null);
        builer.create().show();
    }

    private static void downLoadApk(final Context context, final String url) {
        // The progress dialog is also not cancellable; it stays until the worker thread dismisses
        // it on success or on any exception.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
        // Download and install run on a new thread because getFileFromServer blocks on network and
        // file IO.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, progressDialog);
                    // Waits three seconds after the download finishes before starting the
                    // installer.
                    sleep(3000);
                    installApk(context, file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Returns true only when the downloaded archive parses, declares this app's package name,
     * carries at least one signature, and has a signature array equal to the installed app's,
     * element by element. A null file, as returned when external storage is not mounted, gives
     * false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void installApk(Context context, File file) {
        // An archive that fails the package and signature check is ignored without notice, and the
        // caller still dismisses the progress dialog.
        if (!isSignedLikeInstalledApp(context, file)) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is set in both branches because the Context may not be an
        // Activity, and starting an activity from such a context requires it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT>=24) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, App.applicationName + ".fileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the downloaded APK, or null when external storage is not mounted; network and IO
     * failures propagate as exceptions to downLoadApk.
     */
    private static File getFileFromServer(String path, ProgressDialog progressDialog) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                // The timeout is set before getContentLength because reading a header opens the
                // connection. A server that sends no length gives -1 as the dialog maximum.
                conn.setConnectTimeout(5000);
                progressDialog.setMax(conn.getContentLength());
                InputStream is = conn.getInputStream();
                // The file always has the same name in the external storage root, so each download
                // overwrites the previous one.
                File file = new File(
                        Environment.getExternalStorageDirectory(), "updata.apk");
                FileOutputStream fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                try {
                    byte[] buffer = new byte[1024 * 100];
                    int len = 0;
                    int total = 0;
                    // Each read returns at most 100 KB, and total accumulates the bytes written,
                    // so the bar tracks bytes received against the Content-Length maximum.
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        progressDialog.setProgress(total);
                    }
                } finally {
                    // The streams are closed even when a read or write fails, and the outer
                    // finally releases the connection.
                    fos.close();
                    bis.close();
                    is.close();
                }
                return file;
            } finally {
                conn.disconnect();
            }
        } else {
            return null;
        }
    }


}
