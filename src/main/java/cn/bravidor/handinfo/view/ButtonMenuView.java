/*
 * A bottom navigation bar of six equally weighted TextView tabs, each with a label and a top icon,
 * that swaps the fragment shown in a host container. A click or setFragmentByIndex turns the
 * previous tab's icon off, highlights the new tab and calls initFragment. initFragment asks
 * setFragment to build the fragment for that index and replaces the content of the layout given to
 * setFragmentLayout. Tabs 3 and 4 send users without a GUID to LoginActivity for a result instead
 * of changing the fragment.
 */
package cn.bravidor.handinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.BusinessFragmemt;
import cn.bravidor.handinfo.fragment.NewCustomFragment;
import cn.bravidor.handinfo.fragment.NewHangQingFragment;
import cn.bravidor.handinfo.fragment.NewHomeFragemt;
import cn.bravidor.handinfo.fragment.NewInformationFragment;
import cn.bravidor.handinfo.fragment.NewMessageFragment;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

public class ButtonMenuView extends LinearLayout implements View.OnClickListener{
    private static final int PADDINGT0P = 5;
    private static final String TAG = ButtonMenuView.class.getName();//获取tag
    /**
     * Labels, off icons, on icons and view IDs use the same order, so an index from getTvIndex
     * selects matching entries in all four arrays.
     */
    private static final String[] names = {//名字数组
            "首页",
            "资讯",
            "行情",
            "定制",
            "短信",
            "商务",
    };
    private static final int[] images_off = {//图片数组
            R.drawable.ic_buttom_meun_item1,
            R.drawable.ic_buttom_meun_item2,
            R.drawable.ic_buttom_meun_item3,
            R.drawable.ic_buttom_meun_item4,
            R.drawable.ic_buttom_meun_item5,
            R.drawable.ic_buttom_meun_item6,
    };
    private static final int[] images_on = {//图片数组
            R.drawable.ic_buttom_meun_item1_on,
            R.drawable.ic_buttom_meun_item2_on,
            R.drawable.ic_buttom_meun_item3_on,
            R.drawable.ic_buttom_meun_item4_on,
            R.drawable.ic_buttom_meun_item5_on,
            R.drawable.ic_buttom_meun_item6_on,
    };
    private static final int[] tv_ids={//点击id
            R.id.buttom_menu_item,
            R.id.buttom_menu_item2,
            R.id.buttom_menu_item3,
            R.id.buttom_menu_item4,
            R.id.buttom_menu_item5,
            R.id.buttom_menu_item6,
    };
    /**
     * Request codes 4097 and 4098 are passed to startActivityForResult when tab 3 or tab 4 needs a
     * login, so the host activity can tell which tab asked.
     */
    public static final int REQUEST_CUSTOM_CODE = 4096 + 1;   // 定制请求码
    public static final int REQUEST_MSG_CODE = 4096 + 2;   // 短信请求码
    public static final int RESULT_BUTTOMMENU_CODE = 17762;

    /**
     * The constructor casts the context to Activity and init casts it to FragmentActivity, so
     * inflating the view in any other context throws ClassCastException.
     */
    private Activity mContext;//上下文对象
    private static final int fontColor= android.R.color.white;//字体颜色
    private static final int fontColor_On= R.color.colorButtomMenuFont;//字体颜色
    private FragmentManager fragmentManager;//碎片管理器
    /**
     * Container whose content initFragment replaces; it stays 0 until setFragmentLayout is called,
     * and only -1 is treated as unset.
     */
    private int targetContentID=0;//资源布局ID
    /**
     * Fragment most recently built by setFragment; a login redirect leaves the previous one in
     * place.
     */
    private Fragment fragment=null;//要显示的碎片
    private Intent intent=null;
    /**
     * Tab currently treated as selected; initButtonMenu points it at the first tab, which still
     * starts with its off icon.
     */
    private TextView selectedView;
    private int currentIndex;




    public ButtonMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        setBackgroundColor(mContext.getResources().getColor(R.color.colorButtomMenuBg));//设置菜单背景色
        fragmentManager = ((FragmentActivity)mContext).getSupportFragmentManager();//实例化初始化碎片管理器
        setPadding(0, XiangSuTranslated.dip2px(mContext,5),0,0);//设置父容器内边距
        initButtonMenu();//初始化菜单
    }

    /**
     * Moves the selected view to the tab at index and gives it the on icon of index.
     */
    public void setFragmentByIndex(int index){
        Log.e(TAG, "setFragmentByIndex: 当前count =" + index + "   guid =" + (App.GUID != null ? "***" : "null"));
        currentIndex=index;
        if(selectedView!=null){
            setImage(selectedView,images_off[getTvIndex(selectedView.getId())],fontColor);
        }
          // Indexes 0, 3 and 4 resolve to the same IDs that tv_ids would give; an index outside 0
          // to 5 throws ArrayIndexOutOfBoundsException.
          if(index==0){
            selectedView= (TextView) findViewById(R.id.buttom_menu_item);
        }else if(index==3){
            selectedView= (TextView) findViewById(R.id.buttom_menu_item4);
        }else if(index==4){
            selectedView= (TextView) findViewById(R.id.buttom_menu_item5);
        }else{
            selectedView= (TextView) findViewById(tv_ids[index]);
        }
        setImage(selectedView,images_on[index],fontColor_On);
        initFragment(index);//初始化碎片
    }


    /**
     * 初始化底部导航菜单
     */
    private void initButtonMenu() {
        // Width 0 with weight 1 gives each of the six tabs an equal share of the bar.
        LayoutParams lp=new LayoutParams(0,LayoutParams.MATCH_PARENT,1);//创建布局参数
        for (int i = 0; i <names.length; i++) {
            TextView textView=new TextView(mContext);//创建tv
            if(i==0){
                selectedView=textView;
            }
            textView.setGravity(Gravity.CENTER);//设置tv文字位置
            setTv(textView,fontColor,i);
            addView(textView,lp);//将tv添加至父容器
        }
    }

    /**
     * Colors the label and sets the icon as a top compound drawable; setCompoundDrawables needs
     * explicit bounds, which here are the drawable's own minimum size.
     */
    private void setImage(TextView tv,int res,int fontColor){
        Drawable drawable= getResources().getDrawable(res);//获取图片
        tv.setTextColor(mContext.getResources().getColor(fontColor));
        //获得其实际大小
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置图片
        tv.setCompoundDrawables(null,drawable,null,null);
    }

    private void setTv(TextView tv,int fontColor,int i) {
        tv.setText(names[i]);//设置文字
        // getTvIndex and onClick later use this ID to find the tab's index.
        tv.setId(tv_ids[i]);
        tv.setOnClickListener(this);
        setImage(tv,images_off[i],fontColor);
    }

    //初始化碎片
    private void initFragment(int index) {
        // The transaction is begun every time but committed only when setFragment returns false,
        // meaning a fragment was built for the index.
        FragmentTransaction transaction=fragmentManager.beginTransaction();//获取碎片管理器的 FragmentTransaction对象
        if(targetContentID==-1){
            Log.e(TAG, "没有设置没目标布局");
        }else {
            // For tab 3 or 4 with no GUID, setFragment starts LoginActivity and returns true, so
            // the container keeps its current fragment while the tab is still highlighted.
            if(!setFragment(index)){
                transaction.replace(targetContentID,fragment);
                transaction.commit();
            }
        }
    }
    /**
     * 通过tv的id获得该item的index
     * @param id
     * @return
     */
    private int getTvIndex(int id){
        // An ID that belongs to no tab gives -1.
        int index=-1;
        switch (id){
            case R.id.buttom_menu_item:
                index=0;
                break;
            case R.id.buttom_menu_item2:
                index=1;
                break;
            case R.id.buttom_menu_item3:
                index=2;
                break;
            case R.id.buttom_menu_item4:
                index=3;
                break;
            case R.id.buttom_menu_item5:
                index=4;
                break;
            case R.id.buttom_menu_item6:
                index=5;
                break;
        }
        return index;
    }
    /**
     * 设置显示碎片
     * @param index
     */
    private boolean setFragment(int index) {
        // flag becomes true only when a login screen was started instead of building a fragment;
        // an index outside 0 to 5 leaves flag false and fragment unchanged.
        boolean flag=false;
        Bundle bundle=new Bundle();
        switch (index){
            case 0:
                fragment=new NewHomeFragemt();
                break;
            case 2:
                // Tab 2 passes marketType 2 and tab 1 passes adaptertype 1 as fragment arguments.
                bundle.putInt("marketType",2);
                fragment=new NewHangQingFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                bundle.putInt("adaptertype",1);
                fragment=new NewInformationFragment();
                fragment.setArguments(bundle);
                break;
            case 3:
                if(App.GUID==null){
                    flag=true;
                    intent=new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivityForResult(intent, REQUEST_CUSTOM_CODE);//是否登录验证  未登录去登录界面
                }else {
                    fragment=new NewCustomFragment();
                }
                break;
            case 5:
                fragment=new BusinessFragmemt();
                break;
            case 4:
                if(App.GUID==null){
                    flag=true;
                    intent=new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivityForResult(intent, REQUEST_MSG_CODE);//是否登录验证  未登录去登录界面
                }else {
                    fragment=new NewMessageFragment();
                }
                break;
        }
        return flag;
    }
    public Fragment getcurrentFragment(){
        return fragment;
    }

    /**
     * 要替换布局的id
     * @param layoutID
     */
    public void setFragmentLayout(int layoutID) {
        targetContentID=layoutID;
    }

    @Override
    public void onClick(View v) {
        // Only tab views get this listener, through setTv, so getTvIndex here returns 0 to 5.
        currentIndex=getTvIndex(v.getId());
        Log.e(TAG, "当前index"+currentIndex );
        if(selectedView!=null){
            Log.e(TAG, "上一个index"+getTvIndex(selectedView.getId()) );
            // Clicking the tab that is already selected turns it off and on again and rebuilds its
            // fragment.
            setImage(selectedView,images_off[getTvIndex(selectedView.getId())],fontColor);
        }
        selectedView= (TextView) v;
        setImage((TextView)v,images_on[currentIndex],fontColor_On);
        initFragment(currentIndex);//初始化碎片
    }

    public int getCurrentIndex(){
        return currentIndex;
    }
}
