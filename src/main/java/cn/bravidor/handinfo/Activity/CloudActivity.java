/*
 * Shows an AMap map with the user's location and a set of points fetched from the server, and
 * opens a custom info window with a point's details when its marker is tapped. onCreate sets up
 * the map and turns on the location layer, with this activity as its LocationSource. If GPS or
 * network location is on, it then requests permissions, and granting all of them loads the points
 * of map type "1". Each point becomes a marker whose snippet holds the point's code, plus a text
 * label. A marker tap requests details by that code and stores the first result in
 * current_gcDataDetailInfo; only after that is the info window opened, and render fills it from
 * this shared field. Lifecycle callbacks are forwarded to the MapView and the location client.
 */
package cn.bravidor.handinfo.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.GcDataDetailBean;
import cn.bravidor.handinfo.bean.GcDataDetailResult;
import cn.bravidor.handinfo.bean.GcMapBean;
import cn.bravidor.handinfo.bean.GcMapResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.network.api.GcMapDateApi;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudSearch;

import rx.Observable;
import rx.Subscriber;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

public class CloudActivity extends BaseActivity implements AMapLocationListener,
        AMap.InfoWindowAdapter, LocationSource {
    private static final int LOCATIONPERMISSION_CODE = 1000;//定位权限回调
    /**
     * Requested together; RxPermissions emits a single true only when every permission in the list
     * is granted.
     */
    private static final String[] LOCATIONPERMISSION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    //定位相关
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and cleared in deactivate; null means no location requests are
     * running.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MapView mapView;
    private AMap mAMap;
    private String mTableID = "YOUR_AMAP_TABLE_ID";
    private String mId = "1";//要查找的id
    private String mKeyWord = "";//查询的关键字
    private CloudSearch mCloudSearch;
    private List<CloudItem> mCloudItems;

    private CloudSearch.Query mQuery;
    private ProgressDialog progDialog = null;// 搜索时进度条
    private String TAG = "AMapYunTuDemo";
    private ArrayList<CloudItem> items = new ArrayList<>();
    /**
     * Sent both when loading the point list and when fetching a point's details, so both requests
     * use the same map type.
     */
    private String defluatMapType = "1";//初始化要加载的地图类型
    /**
     * Holds the most recent point-list request; each getMapLoction call replaces it.
     */
    private netlib.rx.http.api.ApiRequest gcMapDateApi;
    com.tbruyelle.rxpermissions.RxPermissions rxPermissions = null;
    /**
     * Details of the last tapped point, written by getGcMapDataByCode and read by render; until
     * the first detail arrives it is null and the window keeps the layout's own texts.
     */
    private GcDataDetailBean current_gcDataDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        init();//初始化地图
        // The map view gets the saved state and must also receive the activity's resume, pause and
        // destroy calls, which are forwarded below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        initDingWei();
        rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(this);
        // Points are loaded only through this chain: a location provider is on, then all
        // permissions are granted.
        openGPS();
    }

    /**
     * 判断GPS是否开启，GPS或者网络定位开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public final boolean isGpsOPen() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled counts as on, so a device with only network location
        // passes.
        boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean agps = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || agps;
    }

    /**
     * GPS开启时申请定位权限，否则提示用户
     */
    private void openGPS() {
        if (isGpsOPen()) {
            setPermission();
        } else {
            ToastUtil.showMsg_By_String(this, getResources().getString(R.string.gps_permission_info), Toast.LENGTH_SHORT);
        }
    }

    private void setPermission() {
        rxPermissions.request(LOCATIONPERMISSION)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean grant) {
                        handlePermissionResult(grant);
                    }

                    public void handlePermissionResult(Boolean grant) {
                        // On grant only the default map type is loaded; on denial nothing is
                        // loaded and a toast explains why.
                        if (grant) {
                            getMapLoction(defluatMapType);
                        } else {
                            ToastUtil.showMsg_By_String(CloudActivity.this, getResources().getString(R.string.permission_info), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 加载指定类型的地图点
     */
    private void getMapLoction(final String maptype) {
        netlib.rx.http.listener.ApiSubscriber<GcMapResults> resultCallBack = new netlib.rx.http.listener.ApiSubscriber<GcMapResults>() {
            @Override
            public void onNext(GcMapResults results) {
                try {
                    setMarker(results);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; only an unknown-host failure gets a connectivity
                // toast, and other errors just print a stack trace. Dismissing the dialog does
                // nothing if none was created.
                super.onError(e);
                e.printStackTrace();
                if (e instanceof UnknownHostException) {//连不上服务器
                    ToastUtil.showMsg_By_String(CloudActivity.this, "似乎已断开与互联网的连接", Toast.LENGTH_SHORT);
                }
                dissmissProgressDialog();
            }
        };
        // The executor gets the result callback and this activity; the request object below
        // supplies the Retrofit observable that the executor runs.
        netlib.rx.http.ApiExecutor executor = new netlib.rx.http.ApiExecutor(resultCallBack, this);
        gcMapDateApi = new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // maptype is final so this anonymous class can capture it; the request parameters
                // are built when getObservable runs, not when the request object is created.
                return retrofit.create(GcMapDateApi.class).GcMapData(ParamFactory.createFratory().createGcMapData(maptype));
            }
        };
        // The base URL is set before execute so the request carries it when run.
        gcMapDateApi.setBaseUrl(ProjectConfig.BASEURL);
        try {
            executor.execute(gcMapDateApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置多个点
    private void setMarker(GcMapResults gcMapResults) throws UnsupportedEncodingException {
        // Builds one marker option per point. The server's y value is passed as latitude and x as
        // longitude: mapdoty 31.2 and mapdotx 121.4 place the marker at latitude 31.2, longitude
        // 121.4. The markers reach the map only in addPosition.
        Iterator<GcMapBean> iterator = gcMapResults.gcMapBeanList.iterator();
        List<MarkerOptions> markerOptions = new ArrayList<>();
        while (iterator.hasNext()) {
            GcMapBean gcMapBean = iterator.next();
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(gcMapBean.getMapdoty(), gcMapBean.getMapdotx()));
            marker.title(gcMapBean.getName());
            //因为点击事件获得是title，所以使用到snippet保存一些基本信息
            marker.draggable(true);
            // The point code is kept in the snippet because the click handler receives only the
            // Marker; getGcMapDataByCode reads it back to request the details.
            marker.snippet(gcMapBean.getSt_code());
            // A flat marker lies against the map surface, so it turns and tilts with the map
            // instead of facing the screen.
            marker.setFlat(true);
            markerOptions.add(marker);
        }
        //在地图上显示这些点
        addPosition(markerOptions);
    }


    /**
     * 初始化地图
     */
    private void init() {
        mapView = (MapView) findViewById(R.id.map);
        // Gets the map only once per instance; initDingWei later reads it again from the same
        // MapView.
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
    }

    /**
     * 定位相关
     */
    private void initDingWei() {
        mAMap = mapView.getMap();
        //设置定位监听
        mAMap.setLocationSource(this);
        // 显示定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次
        // Marker windows come from getInfoWindow below instead of the map's default window.
        mAMap.setInfoWindowAdapter(this);

    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(String message) {
        progDialog = new ProgressDialog(this);
        progDialog.setMessage("正在搜索。。。");//显示提示
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        // Does nothing when no dialog has been created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view must follow the activity's lifecycle, so each callback is passed on after
        // the superclass call.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null if the map called deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location requests stop while the activity is not visible; the client itself is kept
        // until deactivate or onDestroy.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped while the map has no listener. Error code 0 means success and the fix
        // is passed to the map; any other code is logged with its code, info and detail, and the
        // map is not updated.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo() + ": " + aMapLocation.getLocationDetail();
                Log.e("AmapErr", errText);
            }
        }
    }

    //重写定位事件的回调
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every activation, but the client is built only when none
        // exists, so a second activate reuses the running client. With the 2000 ms interval it
        // keeps asking for a fix every two seconds until stopLocation.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mLocationOption.setInterval(2000);
            mlocationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    //显示多个点的坐标
    private void addPosition(List<MarkerOptions> markerOptions) {
        for (MarkerOptions option : markerOptions) {
            // Each marker also gets a bold black-on-gray text label with its title at the same
            // position, drawn at zIndex 1.
            Marker marker1 = mAMap.addMarker(option);
            TextOptions textOptions = new TextOptions()
                    .position(marker1.getPosition())
                    .text(marker1.getTitle())
                    .fontColor(Color.BLACK)
                    .backgroundColor(Color.GRAY)
                    .fontSize(30)
                    .align(4, 32)
                    .zIndex(1.f)
                    .typeface(Typeface.DEFAULT_BOLD);
            mAMap.addText(textOptions);
        }
        // Setting these listeners again on a later load replaces the previous ones rather than
        // adding more.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, "点击了" + marker.getSnippet());
                getGcMapDataByCode(marker, defluatMapType, marker.getSnippet());
                // Returning true skips the map's default marker-click handling, so the info window
                // opens only after the detail request completes.
                return true;
            }
        });
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the info window of every marker currently on screen.
                List<Marker> markertemp = mAMap.getMapScreenMarkers();
                for (Marker marker : markertemp) {
                    marker.hideInfoWindow();
                }
            }
        });
    }


    @Override
    public View getInfoWindow(Marker arg0) {
        // A fresh layout is inflated on each call and filled from current_gcDataDetailInfo; since
        // this method returns the whole window, getInfoContents returns null.
        View windowView = getLayoutInflater().inflate(R.layout.view_map_window_dialog, null);
        try {
            render(arg0, windowView);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return windowView;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * Each row is set only when its field is non-empty; otherwise the layout's own text stays.
     * Name, address and description go through decode2String, the phone number through UTF8ToGBK,
     * and the postcode is used as is.
     */
    public void render(Marker marker, View view) throws UnsupportedEncodingException {
        TextView gcName = (TextView) view.findViewById(R.id.gcName);
        TextView gcAddress = (TextView) view.findViewById(R.id.gcAddress);
        TextView phonenum = (TextView) view.findViewById(R.id.phonenum);
        TextView youbian = (TextView) view.findViewById(R.id.youbian);
        TextView gcintroduce = (TextView) view.findViewById(R.id.gcintroduce);
        if (current_gcDataDetailInfo != null) {
            if (!current_gcDataDetailInfo.getFullname().equals("")) {
                gcName.setText(getResources().getString(R.string.gc_name, CommonTools.decode2String(current_gcDataDetailInfo.getFullname())));
            }
            if (!current_gcDataDetailInfo.getAddress().equals("")) {
                gcAddress.setText(getResources().getString(R.string.gc_address, CommonTools.decode2String(current_gcDataDetailInfo.getAddress())));
            }

            if (!current_gcDataDetailInfo.getTelnumber().equals("")) {
                String tel = getResources().getString(R.string.gc_tel, CommonTools.UTF8ToGBK(current_gcDataDetailInfo.getTelnumber()));
                SpannableString tempSpannableString = new SpannableString(tel);
                ClickableSpan clickableSpanLeft = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(CloudActivity.this).setTitle("是否拨打电话")
                                .setMessage(current_gcDataDetailInfo.getTelnumber())
                                .setPositiveButton(getResources().getString(R.string.queren), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call itself; it uses the raw
                                        // telnumber value, not the converted one shown on screen.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + current_gcDataDetailInfo.getTelnumber());
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.cancel), null)
                                .show();
                    }
                };
                // The span starts at character 5 of the formatted text and runs to its end, so the
                // first five characters stay plain and the rest becomes the blue underlined link.
                tempSpannableString.setSpan(clickableSpanLeft, 5, tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                phonenum.setText(tempSpannableString);
                // Without LinkMovementMethod the ClickableSpan would never receive taps.
                phonenum.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (!current_gcDataDetailInfo.getPostcode().equals("")) {
                youbian.setText(getResources().getString(R.string.gc_youbian, current_gcDataDetailInfo.getPostcode()));
            }

            if (!current_gcDataDetailInfo.getMapdesc().equals("")) {
                // The description is decoded, "&nbsp;" entities are stripped, and trim applies to
                // the whole formatted string.
                gcintroduce.setText(getResources().getString(R.string.gc_introduce, CommonTools.decode2String(current_gcDataDetailInfo.getMapdesc()).replace("&nbsp;", "")).trim());
            }
        }
    }

    /**
     * 根据编号获取详细信息
     */
    private void getGcMapDataByCode(final Marker marker, String maptype, String mstcode) {
        // The window opens in onCompleted, after onNext has stored the detail, so render sees the
        // new data. On error no window opens and current_gcDataDetailInfo keeps the previous
        // point's detail.
        netSubscription = NetWork.getGcMapDateApi(this)
                .GcMapDataByCode(paramFactory.createGcMapDataByCode(maptype, mstcode))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GcDataDetailResult>() {
                    @Override
                    public void onCompleted() {
                        marker.showInfoWindow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showMsg_By_String(CloudActivity.this, "获取详细信息失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(GcDataDetailResult gcDataDetailResult) {
                        // Only the first entry of the returned list is used.
                        current_gcDataDetailInfo = gcDataDetailResult.GcDataDetailBeans.get(0);
                    }
                });
        // Registered through the inherited addSubscription, alongside the field assignment above.
        addSubscription(netSubscription);
    }
}
