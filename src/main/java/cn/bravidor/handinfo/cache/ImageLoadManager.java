/*
 * Two-level image cache: an in-memory LruCache of Drawables sized in bytes, backed by a
 * DiskLruCache in the app's cache directory. getInstance builds one shared instance from the
 * application context. getDrawableFromDiskCache decodes a disk entry and promotes it into memory,
 * while the remove and clean methods act on memory first, then disk. Every disk method either
 * checks for or catches a disk cache that failed to open.
 */
package cn.bravidor.handinfo.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageLoadManager {
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile ImageLoadManager mInstance;
    /**
     * 缓存
     */
    private LruCache<String, Drawable> mMemoryCache;
    /**
     * 文件缓存
     */
    private com.jakewharton.disklrucache.DiskLruCache mDiskCache;
    /**
     * Passed to DiskLruCache as the cache version; the library discards stored entries when it
     * differs from the version on disk.
     */
    private int mAppVersion;

    private ImageLoadManager(Context context) {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Budget is an eighth of the heap in bytes, e.g. a 256 MB heap gives 32 MB of drawables.
        int maxSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Drawable>(maxSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                return sizeOfBitmap(key, value);
            }
            /**
             * 计算这个值所占的字节数
             */
            protected int sizeOfBitmap(String key, Drawable value) {
                int value1;
                if (value instanceof BitmapDrawable) {
                    final Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
                    if (bitmap == null) {
                        return 0;
                    }
                    //getByteCount()方法的调用，作用是返回可用于存储这个bitmap的像素的最小字节数
                    value1 = bitmap.getByteCount();
                    return value1;
                }
                // Non-bitmap drawables fall back to LruCache's default size of 1, so they count as
                // one unit against a byte budget; a BitmapDrawable with no bitmap counts as zero.
                value1 = super.sizeOf(key, value);
                return value1;
            }
        };

        File cacheDir = context.getCacheDir();
        mAppVersion = CacheUtil.getAppVersion(context);
        try {
            // The last argument is 30 * 1024 * 1024 = 31,457,280. If opening throws, the exception
            // is logged and mDiskCache stays null.
            mDiskCache = com.jakewharton.disklrucache.DiskLruCache.open(cacheDir, mAppVersion, 1, 30 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageLoadManager getInstance(Context context) {
        // 双重校验锁定
        if (mInstance == null) {
            // Locks on Glide.class; the application context is kept so the long-lived instance
            // holds no Activity.
            synchronized (Glide.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoadManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;

    }

    /**
     * 将 Drawable 缓存到内存
     *
     * @param key   图片 url
     * @param value Drawable
     */
    private void addDrawableToMemoryCache(String key, Drawable value) {
        // An existing entry for the key is never replaced, and null drawables are skipped because
        // LruCache rejects null values.
        if (getDrawableFromMemCache(key) == null && value != null) {
            mMemoryCache.put(key, value);
        }
    }

    /**
     * 从内存缓存中获取 Drawable
     *
     * @param key   图片 url
     * @return Drawable
     */
    public Drawable getDrawableFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 从磁盘缓存中获取 Drawable
     *
     * @param key   图片 url
     * @return Drawable
     */
    public Drawable getDrawableFromDiskCache(String key) {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
        if (mDiskCache == null) {
            return null;
        }
        try {
            // A hit decodes stream 0 (each entry holds one value) and caches the result in memory
            // for later lookups; the snapshot is closed in finally. A miss, an IOException or an
            // unopened cache yields null.
            snapshot = mDiskCache.get(key);
            if (snapshot != null) {
                InputStream is = snapshot.getInputStream(0);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Drawable value = CacheUtil.bitmapToDrawable(bitmap);
                addDrawableToMemoryCache(key, value);
                return value;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return null;
    }

    /**
     * 将图片缓存到磁盘
     *
     * @param url    图片url ， 缓存文件名
     * @param buffer 图片流
     */
    private void addBitmapToDiskCache(String url, byte[] buffer) {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = null;
        OutputStream out = null;
        if (mDiskCache == null) {
            return;
        }
        try {
            // edit returns null while another editor holds the entry, and then nothing is written.
            // A null or empty buffer aborts rather than committing an empty entry; flush then
            // writes the journal.
            editor = mDiskCache.edit(url);
            if (editor != null) {
                out = editor.newOutputStream(0);
                if (buffer != null && buffer.length > 0) {
                    out.write(buffer);
                    out.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
            mDiskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CacheUtil.closeQuietly(out);
        }
    }

    /**
     * 移除某个缓存，一般都这么干
     *
     * @param url
     */
    public void removeCache(String url) {
        removeCacheFromMemory(url);
        removeCacheFromDisk(url);
    }

    /**
     * 移除内存缓存中的图片
     *
     * @param url 缓存名
     */
    public void removeCacheFromMemory(String url) {
        mMemoryCache.remove(url);
    }

    /**
     * 移除磁盘缓存中的图片
     *
     * @param url 缓存名
     */
    public void removeCacheFromDisk(String url) {
        try {
            // Any exception is swallowed, including a null mDiskCache, so removing a missing key
            // or using an unopened cache is silent.
            mDiskCache.remove(url);
        } catch (Exception e) {

        }
    }

    /**
     * 磁盘缓存大小
     *
     * @return 大小
     */
    public long diskCacheSize() {
        return mDiskCache == null ? 0 : mDiskCache.size();
    }

    /**
     * 内存缓存大小
     *
     * @return 大小
     */
    public long memoryCacheSize() {
        return mMemoryCache.size();
    }

    /**
     * 关闭磁盘流，一般在程序退出时候执行
     */
    public void closeDiskCache() {
        try {
            mDiskCache.close();
        } catch (Exception e) {

        }
    }

    /**
     * 清除所有缓存（内存缓存和磁盘缓存）
     */
    public void cleanCache() {
        cleanMemoryCCache();
        cleanDiskCache();
    }

    public void cleanDiskCache() {
        try {
            // delete wipes the directory and closes the cache; the old instance still reports its
            // directory and max size, which are reused to reopen an empty cache. If reopening
            // throws, the exception is swallowed and the field keeps the deleted instance.
            mDiskCache.delete();
            mDiskCache = com.jakewharton.disklrucache.DiskLruCache.open(mDiskCache.getDirectory(), mAppVersion, 1, mDiskCache.getMaxSize());
        } catch (Exception e) {

        }
    }

    public void cleanMemoryCCache() {
        mMemoryCache.evictAll();
    }
}
