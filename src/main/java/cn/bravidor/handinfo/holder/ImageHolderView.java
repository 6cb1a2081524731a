/*
 * Banner page holder for Ad items: createView inflates the item layout as an ImageView and keeps
 * it, and UpdateUI then loads that ad's picture into it, so createView must run first on each
 * instance.
 */
package cn.bravidor.handinfo.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.Ad;
import cn.bravidor.handinfo.cache.ImageLoadManager;
import cn.bravidor.handinfo.config.ProjectConfig;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

public  class ImageHolderView implements Holder<Ad> {
	private ImageView view=null;
	
	private String[] images = {
		
		        "http://m.xxxiao.com/wp-content/uploads/sites/3/2015/04/m.xxxiao.com_6bb61e3b7bce0931da574d19d1d82c88-690x500.jpg",
			    
		};
	private ImageLoadManager imageLoadManager;
	private int height;
	@Override
	public View createView(Context cn) {
			view=(ImageView) LayoutInflater.from(cn).inflate(R.layout.item_banner, null, false);
		imageLoadManager=ImageLoadManager.getInstance(cn);
		return view;
	}
	@Override
	public void UpdateUI(Context cn, int position, Ad data) {
         // The URL is ProjectConfig.ADVPICURL with the ad's path appended; Glide skips its memory
         // cache but keeps both the original and the transformed image on disk.
         Glide.with(cn).load(ProjectConfig.ADVPICURL+data.getPath()).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(view);
	}
	

}
