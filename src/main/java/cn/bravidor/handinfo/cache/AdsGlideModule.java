/*
 * Sets up Glide at startup. applyOptions hands the builder to initGlide, which puts Glide's disk
 * cache in customCache/ads under the app's internal cache directory, caps it at
 * Config.DISKCACHESIZE, and prefers ARGB_8888 decoding.
 */
package cn.bravidor.handinfo.cache;

import android.content.Context;

import cn.bravidor.handinfo.config.Config;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class AdsGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        initGlide(context, builder);
    }


    /**
     * No components are registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    private void initGlide(Context context, GlideBuilder builder) {
        //保存的目录，最大缓存200m
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, Config.ADSCACHEPATH, Config.DISKCACHESIZE));
     // 设置位图格式
          builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

}
