/*
 * Builds a price-summary screen that shows variety names as a grid of three cells per row and, on
 * the custom page type, also shows a second grid of varieties already customised. init reads the
 * channel id and page type from the arguments bundle, and getPricePinZhongs then either uses a
 * fixed one-name list for channels 8 and 10 or fetches the names over the network. On the custom
 * path a second request for the customised list is chained after the first. Tapping a cell opens
 * the detail activity in summary mode, or in custom mode opens a confirm dialog that posts the
 * name and, on the success message, appends it to hasDingZhiPinZhongs and redraws that grid.
 */
package cn.bravidor.handinfo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.PingZhong;
import cn.bravidor.handinfo.bean.Preice2List;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.tools.XiangSuTranslated;
import cn.bravidor.handinfo.view.AutoFitTextView;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceHuiZongFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back by init, getPricePinZhongs and the cell
     * click handler.
     */
    public static final String TAG = "PriceHuiZongFragment";
    public static final String CHANNELID = "ChannelId";
    public static final String PAGETYPE = "PageType";
    /**
     * Values stored under PAGETYPE; any other value gets the summary layout and data, but tapping
     * a cell then does nothing.
     */
    public static final int PAGETYPE_HUIZONG = 1;
    public static final int PAGETYPE_DINGZHI = 2;
    @BindView(R.id.pingmingparent)
    LinearLayout pingmingparent;
    /**
     * Cells per row, not a row count; it matches the weight sum of 3 given to each row layout.
     */
    private static final int DEFAULTROW=3;
    @BindView(R.id.haspingmingparent)
    LinearLayout haspingmingparent;
    /**
     * Varieties already customised, replaced by each list response and appended to after a
     * successful post; its size is checked against 10 before a new post, and it stays null until a
     * response arrives or the dialog is confirmed.
     */
    private List<Preice2List> hasDingZhiPinZhongs;
    @BindView(R.id.dingzhi_maket_linearlayout)
    LinearLayout dingzhi_maket_linearlayout;
    private BaseFragment fragment;
    /**
     * Name of the last tapped variety, read by jumpPriceHuiZongDetailActivity.
     */
    private String current_pm;

    /**
     * Last response from dingZhiPrice, stored in onNext so that onCompleted can toast its message.
     */
    private BaseResults baseResult;

    public PriceHuiZongFragment() {
    }

    /**
     * The fragment must be created here, because init and the click handlers call getArguments()
     * without a null check.
     */
    public static PriceHuiZongFragment newInstance(int channelId, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(CHANNELID, channelId);
        bundle.putInt(PAGETYPE, pageType);
        PriceHuiZongFragment fragment = new PriceHuiZongFragment();
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricehuizong, null);
        // Binding must come before init, since the loading and grid code writes into the bound
        // layouts.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Loading starts before the visibility is set; results arrive later on the main thread and
        // fill the layouts then.
        getPricePinZhongs(getArguments().getInt(CHANNELID));
        if (getArguments().getInt(PAGETYPE) == PAGETYPE_DINGZHI) {
            initDingZhiView();
            initDingZhiPager();
        } else {
            initHuiZhongView();
        }


    }

    private void initDingZhiView() {
        dingzhi_maket_linearlayout.setVisibility(View.VISIBLE);
    }

    private void initHuiZhongView() {
        dingzhi_maket_linearlayout.setVisibility(View.GONE);
    }

    private void initDingZhiPager() {
    }

    private void getPricePinZhongs(int channelId) {
        // Channels 8 and 10 use a fixed single variety instead of a network lookup
        if (channelId == 8 || channelId == 10) {
            List<String> list = new ArrayList<>();
            if (channelId == 8) {
                list.add("有色");
            } else {
                list.add("水泥");
            }
            // Wrapping the fixed name in a PingZhong lets setPingZhong draw it as a single cell;
            // getDingZhi then loads the customised list whatever the page type.
            PingZhong pingZhong = new PingZhong();
            pingZhong.setInfoList(list);
            setPingZhong(pingZhong, pingmingparent);
            getDingZhi();
        } else if (getArguments().getInt(PAGETYPE) == PAGETYPE_DINGZHI) {
            getDataAndDingZhi(getArguments().getInt(CHANNELID));
        } else {
            getData(getArguments().getInt(CHANNELID));
        }
    }

    private void setPingZhong(PingZhong pingZhong, ViewGroup parent) {
        // Clears the previous cells so that a repeated load does not stack new rows under old
        // ones.
        parent.removeAllViewsInLayout();
        // Ceiling of size divided by 3: seven names give 7/3 = 2, plus 1 for the remainder, so 3.
        int row = pingZhong.getInfoList().size() / DEFAULTROW;
        if (pingZhong.getInfoList().size() % DEFAULTROW != 0) {
            row = row + 1;
        }
        // Each cell gets zero width and weight 1, so the three cells share a row equally; a short
        // last row keeps empty space because its weight sum stays at 3.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout linearLayout = null;
        int num = 0;
        for (int i = 0; i < pingZhong.getInfoList().size(); i++) {
            TextView textView = this.createTextView(pingZhong.getInfoList().get(i), true);
            // num counts the cells in the current row, and a new row starts when it is 0 or 3;
            // with seven names, rows start at i = 0, 3 and 6, holding 3, 3 and 1 cells.
            if (num == 0 || num == DEFAULTROW) {
                num = 0;
                linearLayout = this.createLinearLayout(parent);
                linearLayout.setWeightSum(3f);
            }
            num++;
            linearLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Adds the horizontal row to parent right away and returns it, so the caller only fills it
     * with cells.
     */
    private LinearLayout createLinearLayout(ViewGroup parent) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(linearLayout, layoutParams);
        return linearLayout;
    }

    /**
     * Divider 2 pixels high (not dp) with 16 dp margins above and below, in the colorLine colour.
     */
    private void addLine(ViewGroup parent) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        View view = new View(getActivity());
        layoutParams.setMargins(0, XiangSuTranslated.dip2px(getActivity(), 16), 0, XiangSuTranslated.dip2px(getActivity(), 16));
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.colorLine));
        parent.addView(view, layoutParams);
    }

    /**
     * Single-line, ellipsized AutoFitTextView with 8 dp padding; only cells with isClickable set
     * get a click handler, so the customised grid is display-only.
     */
    private TextView createTextView(final String text, boolean isClickable) {
        TextView textView = new AutoFitTextView(getActivity());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setPadding(XiangSuTranslated.dip2px(getActivity(), 8), XiangSuTranslated.dip2px(getActivity(), 8), XiangSuTranslated.dip2px(getActivity(), 8), XiangSuTranslated.dip2px(getActivity(), 8));
        textView.setTextColor(getResources().getColor(R.color.colorBlack));
        if (isClickable)
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Summary mode uses the captured text, while custom mode reads the view's own
                    // text; both hold the same name.
                    if (getArguments().getInt(PAGETYPE) == PAGETYPE_HUIZONG) {
                        current_pm = text;
                        jumpPriceHuiZongDetailActivity();
                    } else if (getArguments().getInt(PAGETYPE) == PAGETYPE_DINGZHI) {
                        setDingZhiDialog(((TextView) view).getText().toString());
                    }
                }
            });
        return textView;
    }

    /**
     * Shows the chosen name and posts it only on confirm; cancel just closes the dialog.
     */
    private void setDingZhiDialog(final String pinZhongName) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.dingzhihuizong))
                .setMessage(pinZhongName)
                .setPositiveButton(getResources().getString(R.string.queren), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Created lazily here, so that dingZhiPrice can append to it even when no
                        // list response has arrived yet.
                        if (hasDingZhiPinZhongs == null)
                            hasDingZhiPinZhongs = new ArrayList<>();
                        try {
                            // When exactly 10 names are held, a toast is shown instead of sending
                            // a request.
                            if (hasDingZhiPinZhongs.size() == 10)
                                ToastUtil.showMsg_By_String(getActivity(),getResources().getString(R.string.outmore),Toast.LENGTH_SHORT);
                            else
                                dingZhiPrice(pinZhongName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("PriceHuiZongFragment", "确认");
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    private void jumpPriceHuiZongDetailActivity() {
        // The detail screen receives the name under the key "pingming"; current_pm must be set
        // before this call, which the click handler does.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PriceHuiZongDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pingming", current_pm);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    private void setImage(TextView view, int imageRoot) {
        Drawable drawable = getResources().getDrawable(imageRoot);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the bounds already on the drawable; it is placed on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    // 设置已定制的品种名称集合

    public void setHasDingZhi(List<Preice2List> preice2Lists) {
        if (preice2Lists != null)
            setHasDingZhiPingZhong(preice2Lists,haspingmingparent);
    }

    /**
     * Same three-per-row layout as setPingZhong, using each entry's getPingZhongName with
     * non-clickable cells.
     */
    private void setHasDingZhiPingZhong(List<Preice2List> preice2Lists,ViewGroup parent){
        parent.removeAllViewsInLayout();
        int row = preice2Lists.size() / DEFAULTROW;
        if (preice2Lists.size() % DEFAULTROW != 0) {
            row = row + 1;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout linearLayout = null;
        int num = 0;
        for (int i = 0; i < preice2Lists.size(); i++) {
            TextView textView = this.createTextView(preice2Lists.get(i).getPingZhongName(), false);
            if (num == 0 || num == DEFAULTROW) {
                num = 0;
                linearLayout = this.createLinearLayout(parent);
                linearLayout.setWeightSum(3f);
            }
            num++;
            linearLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Fetches the variety names and only then, from onNext, starts getDataAndDingZhi2, so both
     * grids fill in order; on an error the second request is never made, and the error is only
     * printed.
     */
    private void getDataAndDingZhi(int channelId) {
        netSubscription = NetWork.getPriceHuiZongApi(getActivity())
                .getPricePinZhongs(ParamFactory.createFratory().createPricePinZhongs(channelId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof PingZhong) {
                            setPingZhong((PingZhong) o, pingmingparent);
                        }
                        // Runs even when the response is not a PingZhong, so the customised list
                        // still loads.
                        getDataAndDingZhi2();
                    }
                });
        addSubscription(netSubscription);
    }

    /**
     * Fetches the customised list; errors go to NetWorkTools.NetException, which gets the
     * fragment's root view.
     */
    private void getDataAndDingZhi2() {
        netSubscription = NetWork.getPriceHuiZongApi(getActivity())
                .getPriceList2(ParamFactory.createFratory().createDingZhiJieGeHuiZong())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        NetWorkTools.NetException(getActivity(), throwable, getView());
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof Price2Results) {
                            hasDingZhiPinZhongs = ((Price2Results) o).pinZhongs;
                            // A null list becomes an empty one, so later appends in dingZhiPrice
                            // and the size check have a list to work on.
                            if (hasDingZhiPinZhongs == null) hasDingZhiPinZhongs = new ArrayList<>();
                            setHasDingZhi(hasDingZhiPinZhongs);
                        }

                    }
                });
        addSubscription(netSubscription);
    }

    /**
     * Sends the same request as getDataAndDingZhi2, but errors are only printed and the response
     * is cast without a type check.
     */
    private void getDingZhi() {
        netSubscription = NetWork.getPriceHuiZongApi(getActivity())
                .getPriceList2(ParamFactory.createFratory().createDingZhiJieGeHuiZong())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        hasDingZhiPinZhongs = ((Price2Results) o).pinZhongs;
                        if (hasDingZhiPinZhongs == null) hasDingZhiPinZhongs = new ArrayList<Preice2List>();
                        setHasDingZhi(hasDingZhiPinZhongs);
                    }
                });
        addSubscription(netSubscription);
    }

    /**
     * Summary path: fetches the variety names for the channel and draws them as clickable cells.
     */
    private void getData(int channelId) {
        netSubscription = NetWork.getPriceHuiZongApi(getActivity())
                .getPricePinZhongs(ParamFactory.createFratory().createPricePinZhongs(channelId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        NetWorkTools.NetException(getActivity(), throwable, getView());
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        setPingZhong((PingZhong) o, pingmingparent);
                    }
                });
        addSubscription(netSubscription);
    }


    /**
     * The body is a JSON array holding one object, so a name X is sent as [{"pinZhongName":"X"}]
     * in string form.
     */
    private void dingZhiPrice(final String pinZhongName) throws JSONException {
        JSONArray pinZhongsArray = new JSONArray();
        JSONObject pingZongObject = new JSONObject();
        pingZongObject.put("pinZhongName", pinZhongName);
        pinZhongsArray.put(pingZongObject);

        netSubscription = NetWork.getPriceHuiZongApi(getActivity())
                .sendDingZhiPrice(paramFactory.creaJiaGeHuizong(pinZhongsArray.toString()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so baseResult holds this response's message
                        // when the toast is shown.
                        ToastUtil.showMsg_By_String(getActivity(), baseResult.getMessage(), Toast.LENGTH_SHORT);
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        baseResult = results;
                        // Only an exact match of the fixed success message appends the name
                        // locally and redraws the grid, without fetching the list again.
                        if (results.getMessage().equals("定制价格汇总成功！")) {
                            Preice2List preice2List = new Preice2List();
                            preice2List.setPingZhongName(pinZhongName);
                            hasDingZhiPinZhongs.add(preice2List);
                            setHasDingZhiPingZhong(hasDingZhiPinZhongs,haspingmingparent);
                        }
                    }
                });
        addSubscription(netSubscription);
    }

}
