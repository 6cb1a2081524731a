/*
 * Asks the server whether a news item is free, then opens its detail screen, first sending the
 * user to login when the item is not free and no login exists. getIsFreeForNewsOrMrhq fills the
 * instance's Bundle with the item's url, titles, id and an ErWeiMa. It then runs the isFree
 * request on an IO thread and handles the result on the main thread. onNext records the flag;
 * onCompleted turns it into needPay and hands off to setIntentWithFragment or setIntentWithAc,
 * which call jump. Bundle, intent and isFree are instance fields shared by these steps, so a fresh
 * instance from newInstance keeps separate requests apart.
 */
package cn.bravidor.handinfo.rxjava;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.bean.ErWeiMa;
import cn.bravidor.handinfo.bean.IsFreeResults;
import cn.bravidor.handinfo.bean.Purchased;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.LoginTools;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * RxJava 轻封装工具类
 */

public class CommonRx {
    /**
     * Extras for the target screen: filled before the request, extended with needPay after it,
     * then copied into whichever intent is started.
     */
    private Bundle bundle = new Bundle();
    /**
     * Intent given by the caller, or null; jump creates one lazily when none was given and reuses
     * it otherwise.
     */
    private Intent intent;
    /**
     * Held in a field so the subscriber callbacks can unsubscribe the very subscription that
     * delivered them.
     */
    Subscription subscription;
    private String msg;
    /**
     * Raw flag from the last isFree response; onNext writes it and onCompleted reads it, where "0"
     * marks an item needing payment.
     */
    private String isFree;

    private CommonRx(){
    }
    /**
     * Each call returns a new object, so the fields above are never shared between callers.
     */
    public static CommonRx newInstance(){
        return new CommonRx();
    }
    /**
     * 判断该新闻是否需要付费
     *
     * @param intent
     * @param cls
     * @param frg
     * @param context
     * @param news_id
     * @param type
     * @param title
     * @param url
     * @param pos
     * @param fromType
     * @param sharetitle
     * @return
     */
    public Subscription getIsFreeForNewsOrMrhq(final Intent intent, final Class cls, final Fragment frg, final Context context, final String news_id, final String type, final String title, final String url, final int pos, final int fromType, final String sharetitle) {
        bundle.putString("url", url);
        bundle.putString("titelname", title);
        bundle.putString("newsTitle", sharetitle);
        bundle.putString("newsId", news_id);
        // The ErWeiMa carries news id and type together under erweimaflag, alongside the flat keys
        // above.
        ErWeiMa em = new ErWeiMa();
        em.newsid = news_id;
        em.ntype = type;
        bundle.putSerializable("erweimaflag", em);
        // A caller-supplied intent gets the extras now, before the network result; jump copies
        // them again once needPay is known.
        this.intent = intent;
        if (this.intent != null) {
            this.intent.putExtras(bundle);
        }

        // Request parameters come from news_id and type; the call runs on Schedulers.io and every
        // callback below runs on the Android main thread, where startActivity is allowed.
        subscription = NetWork.isFree(context).isFree(ParamFactory.createFratory().creaIsFree(news_id, type))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsFreeResults>() {

                    @Override
                    public void onCompleted() {
                        subscription.unsubscribe();
                        // Example: a response with isFree "0" stores needPay "1"; any other value,
                        // such as "1", stores needPay "0".
                        if (isFree.equals("0")) {
                            bundle.putString("needPay", "1");
                        } else {
                            bundle.putString("needPay", "0");
                        }
                        // The bundle is also merged into the host Activity's own intent because
                        // LoginTools reuses that intent to open the login screen, so a detour
                        // through login carries the news extras too.
                        if (frg != null) {
                            frg.getActivity().getIntent().putExtras(bundle);
                            setIntentWithFragment(cls, frg, news_id, type, isFree, title, url, pos, sharetitle);
                        } else {
                            ((Activity) context).getIntent().putExtras(bundle);
                            setIntentWithAc(cls, (Activity) context, news_id, type, isFree, title, url, pos, sharetitle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is opened and the error is only printed.
                        subscription.unsubscribe();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IsFreeResults isFreeResults) {
                        // If several results arrive, only the last flag is kept for onCompleted.
                        isFree = isFreeResults.getIsFree();
                    }
                });
        // Returned so the caller can cancel the request, for example when its screen goes away.
        return subscription;

    }

    /**
     * Shorthand with no caller intent and HtmlActivity as target, so jump builds a new Intent.
     */
    public Subscription getIsFreeForNewsOrMrhq(final Fragment frg, final Context context, final String news_id, final String type, final String title, final String url, final int pos, final int fromType, final String sharetitle) {
        return getIsFreeForNewsOrMrhq(null, HtmlActivity.class, frg, context, news_id, type, title, url, pos, fromType, sharetitle);
    }

    /**
     * @param em
     * @param context
     * @param needLoginCode
     * @param res            跳转的页面
     * @param obj              需要判断是否登录的对象
     */
    private void IsNewsHasPurchased(ErWeiMa em, final Context context, final int needLoginCode, final Class res, final Object obj) {
        // Asks whether the news described by em was already bought, with the result handled on the
        // main thread.
        NetWork.getPayMentApi(context).IsNewsHasPurchased(ParamFactory.createFratory().createIsNewsHasPurchased(em, 0))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Purchased>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Purchased purchased) {
                        // A value of 1 opens res directly; otherwise res opens only when
                        // setNeedLogin finds a login, else the login screen opens with
                        // needLoginCode as request code.
                        if (purchased.Purchased == 1) {
                            jump(context, res);
                        } else {//需要判断是否登录
                            // obj picks the LoginTools factory: an Activity goes to
                            // newInstanceWithAc, and anything else is cast to Fragment.
                            if (obj instanceof Activity) {
                                if (!LoginTools.newInstanceWithAc((Activity) obj).setNeedLogin(needLoginCode)) {
                                    jump(context, res);
                                }
                            } else {
                                if (!LoginTools.newInstanceWithFragMent((Fragment) obj).setNeedLogin(needLoginCode)) {
                                    jump(context, res);
                                }
                            }
                        }

                    }
                });
    }


    /**
     * Items with isFree "0" open cls only when setNeedLogin finds a login, using 1001 as the login
     * request code; any other value opens cls at once.
     */
    private void setIntentWithFragment(Class cls, Fragment frg, String news_id, String type, String isFree, String title, String url, int pos, String sharetitle) {
        if (isFree.equals("0")) {//需要登陆后才能进行的操作
            if (!LoginTools.newInstanceWithFragMent(frg).setNeedLogin(1001)) {
                jump(frg.getActivity(), cls);
            }
        } else {//不需要登陆就可以进行的操作
            jump(frg.getActivity(), cls);
        }
    }

    /**
     * Same decision as setIntentWithFragment, with the Activity itself launching either the login
     * screen or cls.
     */
    private void setIntentWithAc(Class cls, Activity ac, String news_id, String type, String isFree, String title, String url, int pos, String sharetitle) {
        if (isFree.equals("0")) {//需要登陆后才能进行的操作
            if (!LoginTools.newInstanceWithAc(ac).setNeedLogin(1001)) {
                jump(ac, cls);
            }
        } else {//不需要登陆就可以进行的操作
            jump(ac, cls);
        }

    }

    /**
     * @param context
     * @param cls     跳转的对象
     */
    private void jump(Context context, Class cls) {
        // The lazily created Intent stays in the field, so a later jump on this instance reuses
        // it.
        if (intent == null) {
            intent = new Intent();
        }
        // Extras are copied again here so needPay, added after the first copy, reaches the started
        // screen.
        intent.putExtras(bundle);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public void getCheckCode(final Context context, String videoId) {
    }

    /**
     * @param context
     * @param advType  app的广告位ID
     * @param pageType 页面名称
     */
    public Observable getAdsPic(Context context, String advType, String pageType) {
        // Returns an Observable already set to request on Schedulers.io and deliver on the main
        // thread; the caller subscribes to receive the advert list.
        return NetWork.getHomePageApi(context,false).getAdvList(ParamFactory.createFratory().createGetAdvList(advType, pageType))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
