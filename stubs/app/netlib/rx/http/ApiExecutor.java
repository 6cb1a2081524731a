/*
 * Stand-in for the executor of the unpublished in-house HTTP helper library (netlib.rx.http):
 * builds Retrofit for the request's base URL (as the app's NetWork does), runs the request's
 * Observable on the io scheduler bound to the owner's lifecycle, shows a progress dialog while a
 * request with setShwoPd(true) runs, and hands result, error and completion to the ApiSubscriber.
 */
package netlib.rx.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.concurrent.TimeUnit;

import cn.bravidor.handinfo.config.ProjectConfig;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;
import okhttp3.OkHttpClient;
import org.json.JSONException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiExecutor {
    private final ApiSubscriber subscriber;
    private RxAppCompatActivity activity;
    private RxFragment fragment;

    public ApiExecutor(ApiSubscriber subscriber, RxAppCompatActivity activity) {
        this.subscriber = subscriber;
        this.activity = activity;
    }

    public ApiExecutor(ApiSubscriber subscriber, RxFragment fragment) {
        this.subscriber = subscriber;
        this.fragment = fragment;
    }

    /** Runs the request bound to the activity's lifecycle. */
    public void execute(ApiRequest request) throws JSONException {
        run(request, activity.bindToLifecycle(), activity);
    }

    /** Runs the request bound to the fragment's lifecycle. */
    public void executeForFragment(ApiRequest request) throws JSONException {
        run(request, fragment.bindToLifecycle(), fragment.getActivity());
    }

    private void run(ApiRequest request, LifecycleTransformer lifecycle, Context context) throws JSONException {
        // No base URL set on the request: the app's server.
        String baseUrl = request.getBaseUrl() != null ? request.getBaseUrl() : ProjectConfig.BASEURL;
        Observable observable = request.getObservable(getRetrofit(baseUrl));
        final ProgressDialog progressDialog = request.isShwoPd() && context != null
                ? ProgressDialog.show(context, null, "加载中...") : null;
        // Bound after observeOn, so a reply already on its way to the main thread is dropped too.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        subscriber.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(progressDialog);
                        subscriber.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(progressDialog);
                        subscriber.onCompleted();
                    }
                });
    }

    private static void dismiss(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static Retrofit getRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
