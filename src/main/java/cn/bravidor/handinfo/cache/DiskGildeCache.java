/*
 * Measures and empties the customCache folder under the app's cache directory, and clears Glide's
 * disk cache. getCacheSize walks the folder on an io thread, adds file lengths into the shared
 * static size on the main thread and posts the formatted total through RxBus, so callers get the
 * answer as an event rather than a return value. deleteFilesByDirectory deletes the same files on
 * the caller's thread and reports by toast. Glide's cache from AdsGlideModule (customCache/ads)
 * lies inside this folder, so its files are counted and deleted here too.
 */
package cn.bravidor.handinfo.cache;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.LoadingDialog;

import com.bumptech.glide.Glide;

import rx.functions.Func1;
import rx.Subscriber;

import java.io.File;
import java.math.BigDecimal;

import static cn.bravidor.handinfo.config.Config.CACHEPATH;

public class DiskGildeCache {
    private static final String TAG="DiskGildeCache";
    /**
     * Running byte total for getFolderSize; it is reset when a walk is subscribed and read when it
     * completes, so two walks running at once share and overwrite it.
     */
    private static long size = 0;

    /**
     * Returns nothing; the size arrives later on RxBus as a string such as "1.50KB".
     */
    public static void getCacheSize(Context context) throws Exception {
        File file = new File(context.getApplicationContext().getCacheDir() + "/"+ CACHEPATH);
        getFolderSize(file);
    }

    public static void clearImageDiskCache(final Context context) {
        try {
            //非主线程 会直接进行操作
            //主线程，会开启线程去进行操作
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Glide's clearDiskCache must run off the main thread, hence the new thread here;
                // the catch covers only the calling thread, not failures inside that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No scheduler is used, so the whole walk runs before this returns. Each top-level directory
     * is expanded to its direct children and each top-level file passes through as is; every
     * emitted entry is then deleted, with the delete result ignored. The dialog is cancelled on
     * both completion and error before the toast.
     */
    static public void deleteFilesByDirectory(final Context context) {
        LoadingDialog dialog=LoadingDialog.newInstance(context);
        File directory = new File(context.getCacheDir()+ "/"+CACHEPATH);
        if(directory.exists()){
            rx.Observable.from(directory.listFiles())
                    .flatMap(new Func1<File, rx.Observable<File>>() {
                        @Override
                        public rx.Observable<File> call(File file) {
                            if (file.isDirectory()) {
                                Log.e(TAG,file.getName());

                                return rx.Observable.from(file.listFiles());
                            } else {
                                return rx.Observable.just(file);
                            }
                        }
                    }).subscribe(new Subscriber<File>() {
                @Override
                public void onCompleted() {
                    dialog.cancel();
                    ToastUtil.showMsg_By_String(context,context.getResources().getString(R.string.clear_success),0);
                }

                @Override
                public void onError(Throwable e) {
                    dialog.cancel();
                    ToastUtil.showMsg_By_String(context,context.getResources().getString(R.string.clear_fail),0);
                    e.printStackTrace();
                }

                @Override
                public void onNext(File file) {
                    Log.e(TAG,"删除的名称:"+file.toString());
                    file.delete();
                }
            });

        }else{
            // A missing folder counts as already clear, so success is reported.
            ToastUtil.showMsg_By_String(context,context.getResources().getString(R.string.clear_success),0);
        }

    }


    /**
     * Counts only files one level down: each top-level entry is replaced by its children, and a
     * top-level file gets null from listFiles, becomes an empty stream and adds nothing. A path
     * that is not a directory is only logged and nothing is posted.
     */
    private static void getFolderSize(File folder) throws Exception {
      if(folder.isDirectory()){
          rx.Observable.from(folder.listFiles())
                  .flatMap(new Func1<File, rx.Observable<File>>() {
                      @Override
                      public rx.Observable<File> call(File file) {
                          File[] children = file.listFiles();
                          return children == null ? rx.Observable.<File>empty() : rx.Observable.from(children);
                      }
                  })
                  .filter(new Func1<File, Boolean>() {
                      @Override
                      public Boolean call(File file) {
                          return file.isFile();
                      }
                  }).subscribeOn(rx.schedulers.Schedulers.io())
                  .doOnSubscribe(new rx.functions.Action0() {
                      @Override
                      public void call() {
                          size = 0;
                      }
                  })
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<File>() {
                      @Override
                      public void onCompleted() {
                          Log.e(TAG, "大小是：" + size);
                          RxBus.getDefault().post(getFormatSize(size));
                      }

                      @Override
                      public void onError(Throwable e) {
                          e.printStackTrace();
                      }

                      @Override
                      public void onNext(File file) {
                          size = size + file.length();
                      }
                  });
      }else{
          Log.e(TAG,"不是目录");
      }

    }


    /**
     * Divides by 1024 until the value is below one unit, then rounds to two places half-up, using
     * the double's decimal string so rounding acts on its printed digits. Examples: 500 gives
     * "500.0Byte" (bytes are not rounded), 1536 gives 1.5 and "1.50KB", 3145728 gives 3.0 and
     * "3.00MB".
     */
    private static String getFormatSize(double size) {
        String fileSizeString;
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            fileSizeString = size + "Byte";
            return fileSizeString;
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }
}
