/*
 * A ConvenientBanner that shows advertisement images and opens a web page when one is tapped.
 * getAdPic loads the ad list through CommonRx on the IO scheduler and keeps the last result in the
 * ads field. When the stream completes on the main thread, it calls jump if the list is non-empty
 * and hides the banner otherwise; setData skips the request and calls jump directly. jump chooses
 * looping or single-page mode from the list size and installs the pages and the click handler. The
 * click handler rewrites ad URLs with getValueByName before starting HtmlActivity, or
 * LoginActivity for a user without a GUID.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.holder.ImageHolderView;
import cn.bravidor.handinfo.rxjava.CommonRx;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import com.bigkoo.convenientbanner.ConvenientBanner;

import rx.Subscriber;

public class AdsView extends ConvenientBanner {

    /**
     * Last ad list received; getAdsCount and the click handler read it, and both getAdPic and
     * setData replace it.
     */
    private AdResults ads;
    /**
     * Current user read from shared preferences at click time, only for ads whose URL carries
     * SignCS.
     */
    private UserResult userResult;

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsView(Context context) {
        super(context);
    }

    public void getAdPic(String reqPalce,String location){
        CommonRx.newInstance().getAdsPic(getContext(),reqPalce,location)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdResults>(){
                    @Override
                    public void onCompleted() {
                        // onNext only stores the result, so visibility is decided here once the
                        // stream completes.
                        if(ads.ads!=null&&ads.ads.size()>0){
                            setVisibility(View.VISIBLE);
                            jump();
                        }else{
                            setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any load failure hides the banner and leaves the previous ads field as
                        // it was.
                        setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AdResults result) {
                        ads=result;
                    }
                });
    }


    public void setData(AdResults result){
        ads=result;
        jump();
    }

    public int getAdsCount(){
        // Returns 0 before any result has been stored.
        if(ads!=null){
            return ads.ads.size();
        }
        return 0;
    }

    private void jump() {
        // More than one ad loops and turns pages every 5000 ms, exactly one ad is shown without
        // looping, and an empty list hides the view. Pages are set in every case, including the
        // empty one.
        if(ads.ads.size()>1){
            setVisibility(View.VISIBLE);
            setCanLoop(true);
            startTurning(5000);
        }else if(ads.ads.size()==1){
            setVisibility(View.VISIBLE);
            setCanLoop(false);
        }else {
            setVisibility(GONE);
            requestLayout();
        }
        setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public ImageHolderView createHolder() {
                        return  new ImageHolderView();
                    }
                }, ads.ads)
                .setPageIndicator(new int[]{R.drawable.dot_unselected,R.drawable.dot_selected})
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Ads with an empty URL ignore taps.
                        if(!"".equals(ads.ads.get(position).getURL())){
                            // signCS is the full URL with its SignCS pair replaced by the app's
                            // SIGNCS value, or null when the URL has no SignCS pair.
                            String signCS=getValueByName(ads.ads.get(position).getURL(), "SignCS");
                            Intent intent = new Intent();
                            if(signCS!=null){//链接带SignCS参数
                                // Without a GUID the user is sent to LoginActivity instead of the
                                // ad page.
                                if (App.GUID==null) {
                                    intent.setClass(getContext(), LoginActivity.class);
                                    getContext().startActivity(intent);
                                }else {
                                    userResult= (UserResult) SharedPreferencesTools.newInstance(getContext(),"shareCurrent").getInfo("currentUser");
                                    // Replaces a query pair containing the placeholder "<{GUID}>"
                                    // with the current GUID; when no pair contains it, urlKx is
                                    // null and nothing opens.
                                    String urlKx=getValueByName(signCS,("<{GUID}>"));
                                    // Users whose userInfo mid is "1" get no page for signed ads.
                                    if(!userResult.userInfo.getMid().equals("1")) {
                                        if(urlKx!=null){
                                            intent.setClass(getContext(), HtmlActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url",urlKx);
                                            bundle.putInt("htmlType",3);
                                            bundle.putString("title","活动详情");
                                            intent.putExtras(bundle);
                                            getContext().startActivity(intent);
                                        }
                                    }
                                }
                            }else {
                                // Unsigned URLs open as given, with the title taken from the
                                // addetail string resource.
                                intent.setClass(getContext(), HtmlActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url",ads.ads.get(position).getURL());
                                bundle.putInt("htmlType",3);
                                bundle.putString("title",getContext().getResources().getString(R.string.addetail));
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Splits the text after the first "?" on "&" and, at the first pair containing name, returns
     * the whole URL with that pair replaced: "SignCS" gives "SignCS=" plus App.SIGNCS, and
     * "<{GUID}>" gives "GUID=" plus App.GUID. For "page?a=1&SignCS=x" and "SignCS", the result is
     * "page?a=1&SignCS=" followed by App.SIGNCS. Returns null when no pair contains name; without
     * "?", indexOf gives -1 and the whole string is split.
     */
    public static String  getValueByName(String url ,String name){
        int start=url.indexOf("?");
        String[] sp=url.substring(start+1).split("&");
        for (String str:sp){
            if(str.contains(name)){
                if(name=="SignCS"){
                    // String.replace swaps every occurrence of the matched pair's text in the URL,
                    // not only the one in the query.
                    url=url.toString().replace(str,"SignCS="+ App.SIGNCS);
                    return url;
                }else if(name=="<{GUID}>"){
                    url=url.toString().replace(str,"GUID="+App.GUID);
                    return url;
                }
             }
        }

       return null;
    }
}
