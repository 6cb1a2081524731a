/*
 * Creates Retrofit proxies for the app's API interfaces against ProjectConfig.BASEURL and keeps
 * most of them in static fields, so each is built once and then reused. A getter typically assigns
 * the shared static converter factory first. Then, only if its field is null, it calls
 * getRetrofit, which calls getClient for a new OkHttpClient and registers factory as the first
 * converter. Because factory is read only at that moment, a proxy keeps whichever converter was
 * current at its first creation. getLoginApi instead rebuilds on every call.
 */
package cn.bravidor.handinfo.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.BuXiuApi;
import cn.bravidor.handinfo.network.api.DetectionUpdateApi;
import cn.bravidor.handinfo.network.api.DingZhiApi;
import cn.bravidor.handinfo.network.api.DingZhiJiaGeHuiZongApi;
import cn.bravidor.handinfo.network.api.DownFileApi;
import cn.bravidor.handinfo.network.api.DuanXinApi;
import cn.bravidor.handinfo.network.api.DuanXinDingYueApi;
import cn.bravidor.handinfo.network.api.GcMapDateApi;
import cn.bravidor.handinfo.network.api.HelpPunBundLingApi;
import cn.bravidor.handinfo.network.api.HomePageApi;
import cn.bravidor.handinfo.network.api.Information2Api;
import cn.bravidor.handinfo.network.api.IsFreeApi;
import cn.bravidor.handinfo.network.api.LoginApi;
import cn.bravidor.handinfo.network.api.MaketDetailApi;
import cn.bravidor.handinfo.network.api.MaketDetailListApi;
import cn.bravidor.handinfo.network.api.MaketListAPI;
import cn.bravidor.handinfo.network.api.MaketSCListApi;
import cn.bravidor.handinfo.network.api.MaketSCListApi2;
import cn.bravidor.handinfo.network.api.MaketSCListApi3;
import cn.bravidor.handinfo.network.api.NewsOrMrhqApi;
import cn.bravidor.handinfo.network.api.PayMentApi;
import cn.bravidor.handinfo.network.api.PingJiaApi;
import cn.bravidor.handinfo.network.api.PriceHuiZongApi;
import cn.bravidor.handinfo.network.api.QiHuoShiChangApi;
import cn.bravidor.handinfo.network.api.QuDingZhiSmsApi;
import cn.bravidor.handinfo.network.api.QuXiaoDinZhiJiaGeHuiZong;
import cn.bravidor.handinfo.network.api.QuXiaoZiXun;
import cn.bravidor.handinfo.network.api.UpdatePassword;
import cn.bravidor.handinfo.tools.NetWorkTools;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetWork {
    /**
     * Shared by every getter and read only when getRetrofit builds a Retrofit. It is registered
     * before the Scalars factory, and Retrofit asks converter factories in order while Gson's
     * accepts every type, so Scalars handles bodies only when this field itself holds a Scalars
     * factory.
     */
    private static Converter.Factory factory;
    private static QiHuoShiChangApi qiHuoShiChangApi;
    private static DownFileApi downFileApi;
    private static GcMapDateApi gcMapDateApi;
    private static MaketListAPI maketListAPI;
    private static MaketSCListApi maketSCListAPI;
    private static MaketSCListApi2 maketSCListAPI2;
    private static MaketSCListApi3 maketSCListAPI3;
    private static PriceHuiZongApi priceHuiZongApi;
    private static MaketDetailApi maketDetailApi;
    private static MaketDetailListApi maketDetailListApi;
    private static DuanXinDingYueApi duanXinDingYueApi;
    private static Information2Api information2Api;
    private static DingZhiApi dingZhiApi;
    private static DingZhiJiaGeHuiZongApi dingZhiJiaGeHuiZongApi;
    private static DuanXinApi duanXinApi;
    private static QuXiaoDinZhiJiaGeHuiZong quXiaoDinZhiJiaGeHuiZong;
    private static QuXiaoZiXun quXiaoZiXun;
    private static QuDingZhiSmsApi quDingZhiSmsApi;
    private static HelpPunBundLingApi helpPunBundLingApi;
    private static IsFreeApi isFreeApi;
    private static PayMentApi payMentApi;
    private static BuXiuApi buXiuApi;
	private static HomePageApi homePageApi;
	private static LoginApi loginApi;
	private static DetectionUpdateApi detectionUpdateApi;
	private static UpdatePassword updatePassword;
	private static NewsOrMrhqApi newsOrMrhqApi;
	/**
	 * Public constant; the Retrofit built here uses ProjectConfig.BASEURL, not this value.
	 */
	public static final String BXURL="http://www.steelinfo.example/";
	/**
	 * Created once and shared by every Retrofit built here, so service methods can return RxJava
	 * Observables.
	 */
	private static CallAdapter.Factory rxJavaCallAdapterFactory;
    private static final String TAG = "NetWork";
    private static Interceptor REWRITE_RESPONSE_INTERCEPTOR;//加入自己的拦截器
	private static Interceptor REWRITE_RESPONSE_INTERCEPTOR_OFFLINE;//加入自己的拦截器

    static {
        // Gson stays the converter until a getter or setConverterFactory replaces it.
        factory=GsonConverterFactory.create();//加载Gson
        rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    }
    private static NiftyDialogBuilder dialogBuilder;

    /**
     * Builds a new client on each call, with 30-second connect, read and write timeouts.
     */
    private static OkHttpClient getClient(final Context context,boolean isXml) {

        TimeUnit connectTimeout = TimeUnit.SECONDS;
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // BODY level logs headers and full bodies of both requests and responses.
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);//显示请求体
        // Reassigns both static interceptors on every client build, each capturing the given
        // Context.
        initInterceptor(context);
        OkHttpClient.Builder builder=new OkHttpClient.Builder()
                .connectTimeout(30L,connectTimeout)
                .readTimeout(30L, connectTimeout)
                .writeTimeout(30L, connectTimeout);
        // Only debuggable builds add the logger, so release builds log no traffic.
        if (isDebuggable(context)) {
            builder.addInterceptor(loggingInterceptor);//log日志拦截
        }
        OkHttpClient client=builder.build();
		return client;
        
    }
	/**
	 * False when the context or its ApplicationInfo is null; otherwise tests the FLAG_DEBUGGABLE
	 * bit of the application flags.
	 */
	private static boolean isDebuggable(Context context) {
		return context != null && context.getApplicationInfo() != null
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	private static void initInterceptor(final Context context) {
		REWRITE_RESPONSE_INTERCEPTOR=new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				// Every request passing through is rewritten to FORCE_CACHE, which lets OkHttp
				// answer only from its cache and never from the network.
				Response response = chain.proceed(chain
              .request()
              .newBuilder()
              .cacheControl(CacheControl.FORCE_CACHE)
              .build());
				String cacheControl = response.header("Cache-Control");
				// 服务端不允许缓存时，改为缓存5000秒
				if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache")
						|| cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
					return response
              .newBuilder()
              .removeHeader("Pragma")
              .removeHeader("Cache-Control")
              .header("Cache-Control",
             "public, max-age=5000")
              .build();
				}
				return response;
			}
		};
		REWRITE_RESPONSE_INTERCEPTOR_OFFLINE=new Interceptor() {

			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
                // Only when NetWorkTools.checkNetWork reports no connection is the request
                // restricted to cached responses; with a connection it goes out unchanged.
                if (!NetWorkTools.checkNetWork(context)) {
                    CacheControl.Builder builder = new CacheControl.Builder();
                    builder.maxAge(10, TimeUnit.SECONDS)
                            .onlyIfCached();
                    CacheControl cacheControl = builder.build();
                    request = request
                            .newBuilder()
                            .cacheControl(cacheControl)
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                return chain.proceed(request);
			}
		};
		
	}


    /**
     * Each call makes a fresh Retrofit and OkHttpClient. The converter used is whatever factory
     * holds at this moment, with Scalars added as a second choice.
     */
    private static Retrofit getRetrofit(Context context,boolean isXml) {
        return new Retrofit.Builder()
                .client(getClient(context,isXml))
                .baseUrl(ProjectConfig.BASEURL)
                .addConverterFactory(factory)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
    }

    private  static Retrofit getRetrofit(Context context) {
        return getRetrofit(context,false);
    }

	/**
	 * Affects only proxies created afterwards, and most getters reset factory to Gson before
	 * creating. So calling this and then getPingJiaApi for the first time still yields a Gson
	 * proxy.
	 */
	public static void setConverterFactory() {
		factory = ScalarsConverterFactory.create();
	}

	/**
	 * The flag matters only on the first call, when it is forwarded to getRetrofit as isXml; later
	 * calls return the cached proxy whatever flag is passed.
	 */
	public static HomePageApi getHomePageApi(Context context,boolean IsClearCache) {
		factory=GsonConverterFactory.create();//加载Gson
		if (homePageApi==null) {
			homePageApi = getRetrofit(context,IsClearCache).create(HomePageApi.class);
		}
			return homePageApi;
	}
	public static HomePageApi getHomePageApi(Context context) {
			return getHomePageApi(context, false);
			    
	}
	/**
	 * Same Gson-then-create-once pattern as getHomePageApi, with the flag likewise used only on
	 * first creation.
	 */
	public static NewsOrMrhqApi getNewsOrMrhqApi(Context context,boolean IsClearCache) {
		factory=GsonConverterFactory.create();//加载Gson
		if (newsOrMrhqApi==null) {
			newsOrMrhqApi = getRetrofit(context,IsClearCache).create(NewsOrMrhqApi.class);
		}
			return newsOrMrhqApi;
	}
	/**
	 * Unlike the other getters, this builds a new proxy on every call, so the converter choice
	 * always applies. True reads responses as plain text through Scalars; false parses them with
	 * Gson. factory keeps that value afterwards, for the next proxy built.
	 */
	public static LoginApi getLoginApi(Context context,boolean isScare) {
		if (isScare) {
			factory=ScalarsConverterFactory.create();
		}else {
			factory=GsonConverterFactory.create();
		}
		loginApi = getRetrofit(context).create(LoginApi.class);
		return loginApi;
	}
	public static LoginApi getLoginApi(Context context) {
		return getLoginApi(context, false);
	}
	private static PingJiaApi pingJiaApi;
	public static PingJiaApi getPingJiaApi(Context context) {
		factory=GsonConverterFactory.create();//加载Gson
		if (pingJiaApi==null) {
			pingJiaApi = getRetrofit(context).create(PingJiaApi.class);
		}
			return pingJiaApi;
			    
	}
	public static PriceHuiZongApi getPriceHuiZongApi(Context context) {
		factory=GsonConverterFactory.create();//加载Gson
		if (priceHuiZongApi==null) {
			priceHuiZongApi = getRetrofit(context).create(PriceHuiZongApi.class);
		}
			return priceHuiZongApi;
			    
	}
	public static GcMapDateApi getGcMapDateApi(Context context) {
		factory=GsonConverterFactory.create();//加载Gson
		if (gcMapDateApi==null) {
			gcMapDateApi = getRetrofit(context).create(GcMapDateApi.class);
		}
			return gcMapDateApi;
			    
	}
  
	/**
	 * Like the getters below, this resets factory to Gson and creates the proxy on the first call
	 * only; the Context of that first call decides whether its client logs traffic.
	 */
	public static MaketListAPI getMaketListAPI(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketListAPI==null) {
			maketListAPI = getRetrofit(context).create(MaketListAPI.class);
		}
        return maketListAPI;
    }
	public static MaketSCListApi getMaketSCListAPI(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketSCListAPI==null) {
			maketSCListAPI = getRetrofit(context).create(MaketSCListApi.class);
		}
        return maketSCListAPI;
    }
	public static MaketSCListApi2 getMaketSCListAPI2(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketSCListAPI2==null) {
			maketSCListAPI2 = getRetrofit(context).create(MaketSCListApi2.class);
		}
        return maketSCListAPI2;
    }
	public static MaketSCListApi3 getMaketSCListAPI3(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketSCListAPI3==null) {
			maketSCListAPI3 = getRetrofit(context).create(MaketSCListApi3.class);
		}
        return maketSCListAPI3;
    }
    public static QiHuoShiChangApi getQiHuoShiChangApi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (qiHuoShiChangApi==null) {
			qiHuoShiChangApi = getRetrofit(context).create(QiHuoShiChangApi.class);
		}
        return qiHuoShiChangApi;
    }
    
    public static MaketDetailListApi getMaketDetailListAPI(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketDetailListApi == null) {
			maketDetailListApi = getRetrofit(context).create(MaketDetailListApi.class);
		}
        return maketDetailListApi;
    }
    
    public static MaketDetailApi getMaketDetails(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (maketDetailApi == null) {
			maketDetailApi = getRetrofit(context).create(MaketDetailApi.class);
		}
        return maketDetailApi;
    }
    public static DuanXinDingYueApi getSMSApi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (duanXinDingYueApi == null) {
			duanXinDingYueApi = getRetrofit(context).create(DuanXinDingYueApi.class);
		}
        return duanXinDingYueApi;
    }
    public static Information2Api getInfoList2(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (information2Api == null) {
			information2Api = getRetrofit(context).create(Information2Api.class);
		}
        return information2Api;
    }
    public static DingZhiApi getisDinzhi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (dingZhiApi == null) {
			dingZhiApi = getRetrofit(context).create(DingZhiApi.class);
		}
        return dingZhiApi;
    }
    public static DingZhiJiaGeHuiZongApi getDingzhiPriceHuiZongList(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (dingZhiJiaGeHuiZongApi == null) {
			dingZhiJiaGeHuiZongApi = getRetrofit(context).create(DingZhiJiaGeHuiZongApi.class);
		}
        return dingZhiJiaGeHuiZongApi;
    }
    /**
     * The one getter that does not set factory, so its proxy gets whatever converter was last
     * assigned. For example, if getLoginApi(context, true) ran just before the first call, this
     * proxy gets Scalars.
     */
    public static DuanXinApi getDuanXinList(Context context) {
		
		if  (duanXinApi == null) {
			duanXinApi = getRetrofit(context).create(DuanXinApi.class);
		}
		return duanXinApi;
	}
    public static QuXiaoDinZhiJiaGeHuiZong quxiaoJGHZ(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (quXiaoDinZhiJiaGeHuiZong== null) {
			quXiaoDinZhiJiaGeHuiZong = getRetrofit(context).create(QuXiaoDinZhiJiaGeHuiZong.class);
		}
        return quXiaoDinZhiJiaGeHuiZong;
    }
    public static QuXiaoZiXun quxiaoZiXun(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (quXiaoZiXun== null) {
			quXiaoZiXun = getRetrofit(context).create(QuXiaoZiXun.class);
		}
        return quXiaoZiXun;
    }
    public static IsFreeApi isFree(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (isFreeApi== null) {
			isFreeApi = getRetrofit(context).create(IsFreeApi.class);
		}
        return isFreeApi;
    }
    public static HelpPunBundLingApi getYangZhngMaApi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (helpPunBundLingApi== null) {
			helpPunBundLingApi = getRetrofit(context).create(HelpPunBundLingApi.class);
		}
        return helpPunBundLingApi;
    }
    public static QuDingZhiSmsApi getSmsList(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (quDingZhiSmsApi== null) {
			quDingZhiSmsApi = getRetrofit(context).create(QuDingZhiSmsApi.class);
		}
        return quDingZhiSmsApi;
    }

    
    /**
     * Created once, so after the first call a changed converter or Context has no effect on this
     * proxy.
     */
    public static PayMentApi getPayMentApi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (payMentApi== null) {
			payMentApi = getRetrofit(context).create(PayMentApi.class);
		}
        return payMentApi;
    }
    
    public static DetectionUpdateApi getDetectionUpdateApi(Context context){
        factory=GsonConverterFactory.create();//加载Gson
        if (detectionUpdateApi== null) {
        	detectionUpdateApi = getRetrofit(context).create(DetectionUpdateApi.class);
		}
        return detectionUpdateApi;
    }
	/**
	 * Same once-only creation; later calls ignore the Context passed in.
	 */
	public static UpdatePassword creatUpDataPasswordApi(Context context) {
		factory = GsonConverterFactory.create();// 加载Gson
		if (updatePassword == null) {
			updatePassword = getRetrofit(context).create(UpdatePassword.class);
		}
		return updatePassword;

	}

}
