/*
 * Callback interface through which a finished ad load hands over its AdResults.
 */
package cn.bravidor.handinfo.impl;

import cn.bravidor.handinfo.bean.AdResults;

public interface AdsLoadCompleteListenser {
	public void onAdsLoadComplete(AdResults ad);
}
