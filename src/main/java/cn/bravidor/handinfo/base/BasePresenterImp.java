/*
 * Holds the attached view and turns ad lookups into network requests whose results go back to that
 * view. getAds builds an ApiSubscriber that forwards the response to showAdView or reports a
 * failure through showMsg. It also builds an ApiRequest that creates the HomePageApi call against
 * ProjectConfig.BASEURL, then passes both to doConnect. doConnect picks how to run the request
 * from the runtime type of mView, so attachView must be called before getAds.
 */
package cn.bravidor.handinfo.base;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.HomePageApi;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public abstract class BasePresenterImp<T extends BaseView> implements BasePresenter<T> {

    /**
     * Read by both callbacks and by doConnect; while it is still null, both instanceof checks in
     * doConnect fail and no request is made.
     */
    protected T mView;

    @Override
    public void attachView(T view) {
        mView=view;
    }

    /**
     * 获取广告
     *
     * @throws JSONException
     */
    protected void getAds(final String adType,final String adPosition) throws JSONException {
        //定义回调
        ApiSubscriber resultCallback = new ApiSubscriber<AdResults>() {
            @Override
            public void onNext(AdResults adResults) {
                mView.showAdView(adResults);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs after the base handling, so the user sees a fixed failure message whatever
                // the underlying error was.
                mView.showMsg("图片加载失败");
            }
        };

        //定义请求
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(HomePageApi.class).getAdvList
                        (ParamFactory.createFratory().createGetAdvList(adType, adPosition));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        //发起网络请求
        doConnect(resultCallback, apiRequest);

    }

    /**
     * 连接网络
     *
     * @param resultCallback
     * @param apiRequest
     * @throws JSONException
     */
    protected void doConnect(ApiSubscriber resultCallback, ApiRequest apiRequest) throws JSONException {
        // An activity view runs the request with execute and a fragment view with
        // executeForFragment; for any other view type nothing is sent and neither callback ever
        // fires.
        if (mView instanceof RxAppCompatActivity) {
            new ApiExecutor(resultCallback, (RxAppCompatActivity) mView)
                    .execute(apiRequest);
        } else if (mView instanceof com.trello.rxlifecycle.components.support.RxFragment) {
            new ApiExecutor(resultCallback, (com.trello.rxlifecycle.components.support.RxFragment) mView)
                    .executeForFragment(apiRequest);
        }
    }
}
