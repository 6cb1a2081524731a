/*
 * Loads four data sets (market items, price summaries, info articles and SMS messages) into one
 * shared QuDingZhiEntity and shows them in a RecyclerView. getData merges the four requests, and
 * setDate places each response into the entity according to its runtime type. A new adapter is
 * built over the entity only when every request has completed. getData runs on every onResume and
 * on each pull-to-refresh. A second path runs the same four requests one after another through
 * their onCompleted callbacks; each step calls netUnsubscribe before replacing netSubscription,
 * and the last step sets aBoolean.
 */
package cn.bravidor.handinfo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.QuDingZhiRecycViewAdapter;
import cn.bravidor.handinfo.bean.Preice2List;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.bean.QuDinZhiMessageResult;
import cn.bravidor.handinfo.bean.QuDinZhiMessages;
import cn.bravidor.handinfo.bean.QuDingZhiEntity;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.NetWorkTools;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class QuDingZhi_MaketFragment extends BaseFragment
{
    @BindView(R.id.qudingzhi_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.customent_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager mLayoutManager;//线性布局管理者
    /**
     * Replaced by a new instance after each fully completed getData load, and null until the first
     * one.
     */
    private QuDingZhiRecycViewAdapter quDingZhiRecycViewAdapter;    //adapter对象
    FragmentManager fragmentManager;    //fragment的管理者
    /**
     * Created once in init and reused across reloads, so each reload overwrites its four lists one
     * at a time. If a reload fails partway, the entity keeps a mix of new and earlier lists and
     * the adapter is not rebuilt.
     */
    private QuDingZhiEntity entity;
    /**
     * Starts false and is set to true only by getSmsList's onCompleted, the last step of the
     * chained requests.
     */
    private boolean aBoolean = false;
    private com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder dialogBuilder;//对话框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.qudingzhi_maketfragment, null);
        // Binding must come before init, which uses recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    /**
     * 初始化控件
     */
    private void init()
    {
        fragmentManager = getFragmentManager();
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        //初始化get到的实体类
        entity = new QuDingZhiEntity();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off here and switched back on by getData's doOnSubscribe
                // once the merged request is subscribed. It stays visible until all four requests
                // finish or one fails.
                swipeRefreshLayout.setRefreshing(false);
                getData();
            }
        });
    }

    /**
     * 获取页面展示的信息
     */
    private void getData()
    {
        //合并4个请求的结果
        netSubscription = Observable.merge(NetWork.getisDinzhi(getActivity()).getQuDingZhiMaket(ParamFactory.createFratory().createDingZhiMaket()),
                NetWork.getPriceHuiZongApi(getActivity()).getPriceList2(paramFactory.createDingZhiJieGeHuiZong()),
                NetWork.getisDinzhi(getActivity()).getQuDingZhiInfoList(paramFactory.createDingZhiInfo()),
                NetWork.getSmsList(getActivity()).GetSmsList(paramFactory.creaGetSmsList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits below subscribeOn, so this action runs on the thread that
                    // calls subscribe, which is the main thread from onResume or a refresh. That
                    // lets it touch the spinner.
                    @Override
                    public void call()
                    {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    // Merge emits responses in whatever order they arrive, so setDate cannot rely
                    // on arrival order. onCompleted fires only after all four sources complete,
                    // and an error from any one of them ends the stream without it.
                    @Override
                    public void onCompleted()
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        // A fresh adapter is built over the shared entity on every successful
                        // load, rather than reusing the previous adapter.
                        quDingZhiRecycViewAdapter = new QuDingZhiRecycViewAdapter(getActivity(), entity);
                        recyclerView.setAdapter(quDingZhiRecycViewAdapter);
                    }

                    // Reached when any of the four requests fails. The remaining ones are dropped,
                    // the adapter is left as it was, and lists already stored in entity by earlier
                    // onNext calls stay there.
                    @Override
                    public void onError(Throwable e)
                    {
                        // The spinner must also be stopped here, because onCompleted, which
                        // otherwise stops it, does not run after an error.
                        NetWorkTools.NetException(getActivity(), e, getView());
                        swipeRefreshLayout.setRefreshing(false);
                        e.getMessage();
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        setDate(o);
                    }
                });

    }
    /**
     * 根据返回数据类型设置数据
     *
     * @param o 返回的数据
     */
    private void setDate(Object o)
    {
        // Routes a merged response by its runtime type, and objects of any other type are ignored.
        // In every branch a null list is replaced by a new empty list, so a response that arrives
        // never leaves null in its entity slot. For example, a Price2Results whose pinZhongs is
        // null sets list2 to an empty ArrayList of Preice2List.
        if (o instanceof QuDingZhiHomePage)
        {
            if (((QuDingZhiHomePage) o).getMaket != null)
            {
                entity.setList1(((QuDingZhiHomePage) o).getMaket);
            } else
            {
                ArrayList<QuDingZhiMakets.CityPinZhongIDsBean> list = new ArrayList<>();
                entity.setList1(list);
            }
        } else if (o instanceof Price2Results)
        {
            if (((Price2Results) o).pinZhongs != null)
            {
                entity.setList2(((Price2Results) o).pinZhongs);
            } else
            {
                ArrayList<Preice2List> list = new ArrayList<>();
                entity.setList2(list);
            }
        } else if (o instanceof QuDingZhiInfoListResults)
        {
            if (((QuDingZhiInfoListResults) o).getInfoList != null)
            {
                entity.setList3(((QuDingZhiInfoListResults) o).getInfoList);
            } else
            {
                ArrayList<QuDingZhiInfoList> list = new ArrayList<>();
                entity.setList3(list);
            }
        } else if (o instanceof QuDinZhiMessageResult)
        {
            if (((QuDinZhiMessageResult) o).smsList != null)
            {
                entity.setList4(((QuDinZhiMessageResult) o).smsList);
            } else
            {
                ArrayList<QuDinZhiMessages> list = new ArrayList<>();
                entity.setList4(list);
            }
        }
    }

    /**
     * 定制行情页面数据请求
     */

    private void getQuDingZhi_Maket()
    {
        // Starts the chained load: market first, then price summary, info list and SMS, each
        // started from the previous one's onCompleted. Here and in every later step,
        // netUnsubscribe is called before netSubscription is replaced.
        netUnsubscribe();
        netSubscription = NetWork.getisDinzhi(getActivity()).getQuDingZhiMaket(paramFactory.createDingZhiMaket())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuDingZhiHomePage>() {
                    @Override
                    public void onNext(QuDingZhiHomePage quDingZhiHomePage)
                    {
                        // Same null-to-empty rule as setDate, applied to list1.
                        if (quDingZhiHomePage.getMaket != null)
                        {
                            entity.setList1(quDingZhiHomePage.getMaket);
                        } else
                        {
                            ArrayList<QuDingZhiMakets.CityPinZhongIDsBean> list = new ArrayList<>();
                            entity.setList1(list);
                        }

                    }

                    @Override
                    public void onCompleted()
                    {
                        // The next request starts only from here, so an error at any step stops
                        // the chain, and the later lists keep their previous values.
                        getPrice_HuiZong();
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        NetWorkTools.NetException(getActivity(), e, getView());
                        Log.e("TAG", e.toString());
                    }
                });

    }

    /**
     * Price2 价格汇总数据请求
     */
    public void getPrice_HuiZong()
    {
        // Second step of the chain. Because it is public, calling it directly runs only the last
        // three steps.
        netUnsubscribe();
        netSubscription = NetWork.getPriceHuiZongApi(getActivity()).getPriceList2(paramFactory.createDingZhiJieGeHuiZong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Price2Results>() {
                    @Override
                    public void onNext(Price2Results price2Results)
                    {
                        if (price2Results.pinZhongs != null)
                        {
                            entity.setList2(price2Results.pinZhongs);
                        } else
                        {
                            ArrayList<Preice2List> list = new ArrayList<>();
                            entity.setList2(list);
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                        Log.e("TAG", "成功");
                        getQuDingZhi_InfoList();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        NetWorkTools.NetException(getActivity(), e, getView());
                        Log.e("TAG", String.valueOf(e.getMessage()));
                    }
                });

    }

    /**
     * 定制页面视讯资讯数据请求
     */
    private void getQuDingZhi_InfoList()
    {
        // Third step; its onCompleted starts getSmsList.
        netUnsubscribe();
        netSubscription = NetWork.getisDinzhi(getActivity()).getQuDingZhiInfoList(paramFactory.createDingZhiInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuDingZhiInfoListResults>() {
                    @Override
                    public void onNext(QuDingZhiInfoListResults quDingZhiInfoListResults)
                    {
                        if (quDingZhiInfoListResults.getInfoList != null)
                        {
                            entity.setList3(quDingZhiInfoListResults.getInfoList);
                        } else
                        {
                            ArrayList<QuDingZhiInfoList> list = new ArrayList<>();
                            entity.setList3(list);
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                        Log.e("TAG", "成功");
                        getSmsList();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        NetWorkTools.NetException(getActivity(), e, getView());
                        Log.e("TAG", String.valueOf(e.getMessage()));
                    }
                });

    }

    /**
     * 定制页面短信
     */
    private void getSmsList()
    {
        // Last step. Unlike getData, completing it builds no adapter; it only sets aBoolean.
        netUnsubscribe();
        netSubscription = NetWork.getSmsList(getActivity()).GetSmsList(paramFactory.creaGetSmsList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuDinZhiMessageResult>() {
                    @Override
                    public void onNext(QuDinZhiMessageResult quDinZhiMessageResult)
                    {
                        if (quDinZhiMessageResult.smsList != null)
                        {
                            entity.setList4(quDinZhiMessageResult.smsList);
                        } else
                        {
                            ArrayList<QuDinZhiMessages> list = new ArrayList<>();
                            entity.setList4(list);
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                        Log.e("TAG", "成功");
                        aBoolean = true;
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        NetWorkTools.NetException(getActivity(), e, getView());
                        Log.e("TAG", String.valueOf(e.getMessage()));
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment refetches all four data sets and rebuilds the adapter once
        // they have all completed.
        getData();
    }
}
