/*
 * Builds one scrolling list of the user's subscriptions, split into four sections. Each section is
 * a header row followed by its items, and all rows come from the lists held by one entity.
 * getItemCount and getItemViewType map a flat adapter position onto a section, and
 * onBindViewHolder passes the row to that section's bind method. The bind method uses the same
 * position arithmetic to decide whether the row is the header or an item, and which list index an
 * item shows. Header buttons open the matching screen, and an item's action button posts the item
 * object on the RxBus. The entity's lists must not change size without a refresh, because every
 * position is derived from their current sizes.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.PriceHuiZongActivity;
import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.Activity.QuDingZhiInfoAndMakertActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.Preice2List;
import cn.bravidor.handinfo.bean.QuDinZhiMessages;
import cn.bravidor.handinfo.bean.QuDingZhiEntity;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

public class QuDingZhiRecycViewAdapter extends RecyclerView.Adapter {

  private static final int VIEW_TYPE_MAKET = 1;

  private static final int VIEW_TYPE_HUIZONG = 2;

  private static final int VIEW_TYPE_INFO = 3;

  private static final int VIEW_TYPE_SMS = 4;

  /**
   * Source of all four sections. list1 through list4 feed, in order, the market, price summary,
   * info and SMS sections, and their sizes fix every row position.
   */
  private QuDingZhiEntity entity;

  /**
   * Used to inflate row layouts, read string and colour resources, and start activities from the
   * click handlers.
   */
  private Context context;

  private myClick mItemOnClickListener;

  private View headerView;

  private View footerView;


  public QuDingZhiRecycViewAdapter(Context context, QuDingZhiEntity entity) {
    this.context = context;
    this.entity = entity;
  }

  /**
   * The first three types inflate the same row layout and differ only in holder class, which lets
   * onBindViewHolder route them by instanceof. The SMS section picks a tablet or phone layout
   * through App.isPad().
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;

    switch (viewType) {
      case VIEW_TYPE_MAKET:
        View makerView = LayoutInflater.from(context)
            .inflate(R.layout.qudingzhi_list_item, parent, false);
        holder = new MarketViewHolder(makerView);
        break;

      case VIEW_TYPE_HUIZONG:
        View huizonggView = LayoutInflater.from(context)
            .inflate(R.layout.qudingzhi_list_item, parent, false);
        holder = new PriceSummaryViewHolder(huizonggView);
        break;
      case VIEW_TYPE_INFO:
        View ziXunView = LayoutInflater.from(context)
            .inflate(R.layout.qudingzhi_list_item, parent, false);
        holder = new DingZhiViewHolder(ziXunView);
        break;
      case VIEW_TYPE_SMS:
        View duanxinView;
        if (App.isPad()) {
          duanxinView = LayoutInflater.from(context).inflate(R.layout.item_news_ipad, parent, false);
        } else {
          duanxinView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        }
        holder = new SmsViewHolder(duanxinView);
        break;
    }
    return holder;
  }

  /**
   * Routes by holder class rather than by position. The class was fixed in onCreateViewHolder from
   * getItemViewType, so the section bounds there and in the bind methods must agree.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MarketViewHolder) {
      Maket(position, holder);
    } else if (holder instanceof PriceSummaryViewHolder) {
      JiaGeHuZong(position, holder);
    } else if (holder instanceof DingZhiViewHolder) {
      ZiXun(position, holder);
    } else if (holder instanceof SmsViewHolder) {
      DuanXin(position, holder);
    }
  }

  /**
   * Each section spans its header plus its items. With sizes 2, 1, 0 and 3 for list1 to list4, the
   * market section covers positions 0 to 2, price summary 3 to 4, info only its header at 5, and
   * SMS 6 to 9. Ranges are tested in this order, and a position matching none keeps type 0.
   */
  @Override
  public int getItemViewType(int position) {
    int viewTYpe = 0;
    if (position >= 0 && position <= entity.getList1().size()) {
      viewTYpe = VIEW_TYPE_MAKET;
    } else if (position >= entity.getList1().size() + 1 && position <= entity.getList2().size()
        + entity.getList1().size() + 1) {
      viewTYpe = VIEW_TYPE_HUIZONG;
    } else if (position >= entity.getList2().size() + 2 + entity.getList1().size()
        && position <= entity.getList3().size() + entity.getList1().size() + entity.getList2()
        .size() + 2) {
      viewTYpe = VIEW_TYPE_INFO;
    } else if (position >= entity.getList3().size() + 3 + entity.getList2().size()
        && position <= entity.getList4().size() + entity.getList3().size() + entity.getList1()
        .size() + entity.getList2().size() + 3) {
      viewTYpe = VIEW_TYPE_SMS;
    }
    return viewTYpe;
  }

  public void setmItemOnClickListener(myClick listener) {
    this.mItemOnClickListener = listener;
  }

  /**
   * Gives 0 while any of the four lists is null, so not even a header is shown until all are
   * loaded. With sizes 2, 1, 0 and 3 the count is 6 + 4 = 10.
   */
  @Override
  public int getItemCount() {
    int count = 0;
    if (entity.getList1() != null && entity.getList2() != null && entity.getList3() != null
        && entity.getList4() != null) {
      // one header row per section
      count =
          count + (entity.getList1().size() + entity.getList2().size()) + entity.getList3().size()
              + entity.getList4().size() + 4;
    }
    count += 0;
    count += 0;
    return count;
  }

  /**
   * Binds a market row: position 0 is the section header, and any later position p shows list1
   * item p - 1.
   */
  private void Maket(final int position, RecyclerView.ViewHolder holder) {
    ((MarketViewHolder) holder).actionView.setText("");
    // Holders are recycled between header and item rows. Each branch therefore sets the same text
    // size, colour, background and click listener that the other branch changes, and the action
    // text is cleared first for the header's sake.
    if (position == 0) {
      ((MarketViewHolder) holder).titleView
          .setText("我的行情定制" + "(" + entity.getList1().size() + "条)");
      ((MarketViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The header action opens the subscription screen with type "1"; the info header uses
          // the same screen with "2".
          Intent jiageDdingZhiIntent =
              new Intent(context, QuDingZhiInfoAndMakertActivity.class);
          jiageDdingZhiIntent.putExtra("type", "1");
          context.startActivity(jiageDdingZhiIntent);
        }
      });

      ((MarketViewHolder) holder).actionView.setBackgroundResource(R.drawable.ic_dingzhi);
      ((MarketViewHolder) holder).titleView.setTextColor(Color.BLACK);
      ((MarketViewHolder) holder).contentLayout.setBackgroundResource(R.color.colorBg);
      ((MarketViewHolder) holder).titleView.setTextSize(20);
    } else {
      // Item rows are shifted by one for the header, so position 3 shows list1 index 2.
      final QuDingZhiMakets.CityPinZhongIDsBean cityItem =
          entity.getList1().get(position - 1);
      ((MarketViewHolder) holder).titleView
          .setText(cityItem.getCityName() + "市场" + cityItem.getPinZhongName() + "价格行情");
      ((MarketViewHolder) holder).titleView.setTextSize(16);
      ((MarketViewHolder) holder).titleView.setTextColor(Color.BLACK);
      ((MarketViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tapped item object itself is posted on the shared RxBus for a subscriber to act
          // on. This adapter does not remove the row.
          RxBus.getDefault().post(cityItem);
        }
      });
      ((MarketViewHolder) holder).contentLayout.setBackgroundResource(R.color.colorWhite);
      ((MarketViewHolder) holder).actionView.setBackgroundResource(0);
      ((MarketViewHolder) holder).actionView
          .setText(context.getResources().getString(R.string.tuiding));
    }
  }

  /**
   * Binds the price summary section, whose header sits right after the market section at position
   * list1.size() + 1.
   */
  private void JiaGeHuZong(final int position, RecyclerView.ViewHolder holder) {
    ((PriceSummaryViewHolder) holder).actionView.setText("");
    // The header clears any title click listener that an item row may have left on a recycled
    // holder, and swaps the action background to the header icon.
    if (position == entity.getList1().size() + 1) {
      ((PriceSummaryViewHolder) holder).titleView
          .setText("我的定制汇总" + "(" + entity.getList2().size() + "条)");
      ((PriceSummaryViewHolder) holder).actionView.setCompoundDrawables(null, null, null, null);
      ((PriceSummaryViewHolder) holder).actionView.setBackgroundResource(R.drawable.ic_dingzhi);

      ((PriceSummaryViewHolder) holder).titleView.setTextColor(Color.BLACK);
      ((PriceSummaryViewHolder) holder).titleView.setTextSize(20);
      ((PriceSummaryViewHolder) holder).titleView.setOnClickListener(null);

      ((PriceSummaryViewHolder) holder).contentLayout.setBackgroundResource(R.color.colorBg);
      ((PriceSummaryViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The header action opens the price summary screen with PageType 2.
          Intent jiagehuizong = new Intent(context, PriceHuiZongActivity.class);
          jiagehuizong.putExtra("PageType", 2);
          context.startActivity(jiagehuizong);
        }
      });
    } else {
      // Items skip the market section and both headers before them. With list1 of size 2, position
      // 4 maps to list2 index 0.
      final Preice2List list = entity.getList2().get(position - entity.getList1().size() - 2);
      ((PriceSummaryViewHolder) holder).titleView
          .setText(list.getPingZhongName() + "价格汇总");
      ((PriceSummaryViewHolder) holder).titleView.setTextSize(16);
      ((PriceSummaryViewHolder) holder).titleView.setTextColor(Color.BLACK);
      ((PriceSummaryViewHolder) holder).titleView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // When tapped, looks the entry up again by its bound position and passes its product
          // name under "pingming" to the detail screen.
          Intent jiagehuizong_xq = new Intent(context, PriceHuiZongDetailActivity.class);
          jiagehuizong_xq.putExtra("pingming", entity.getList2()
              .get(position - entity.getList1().size() - 2).getPingZhongName());
          context.startActivity(jiagehuizong_xq);
        }
      });
      ((PriceSummaryViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // As in the market section, the action button posts the entry object on the RxBus.
          RxBus.getDefault().post(list);
        }
      });
      ((PriceSummaryViewHolder) holder).contentLayout.setBackgroundResource(R.color.colorWhite);
      ((PriceSummaryViewHolder) holder).actionView
          .setText(context.getResources().getString(R.string.tuiding));
      ((PriceSummaryViewHolder) holder).actionView.setBackgroundResource(0);
    }
  }

  /**
   * Binds the info section. Its header is at list1.size() + list2.size() + 2, so with sizes 2 and
   * 1 the header is position 5.
   */
  private void ZiXun(final int position, RecyclerView.ViewHolder holder) {
    ((DingZhiViewHolder) holder).subtitle.setText("");
    if (position == entity.getList1().size() + entity.getList2().size() + 2) {
      ((DingZhiViewHolder) holder).title
          .setText("我的资讯定制" + "(" + entity.getList3().size() + "条)");
      ((DingZhiViewHolder) holder).subtitle.setCompoundDrawables(null, null, null, null);
      ((DingZhiViewHolder) holder).subtitle.setBackgroundResource(R.drawable.ic_dingzhi);
      ((DingZhiViewHolder) holder).title.setTextColor(Color.BLACK);
      ((DingZhiViewHolder) holder).title.setTextSize(20);
      ((DingZhiViewHolder) holder).linearLayout.setBackgroundResource(R.color.colorBg);
      ((DingZhiViewHolder) holder).subtitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent jiageDdingZhiIntent =
              new Intent(context, QuDingZhiInfoAndMakertActivity.class);
          jiageDdingZhiIntent.putExtra("type", "2");
          context.startActivity(jiageDdingZhiIntent);
        }
      });
    } else {
      // Items subtract both earlier sections and three headers. With sizes 2 and 1, position 6
      // would be list3 index 0.
      final QuDingZhiInfoList infoItem =
          entity.getList3().get(position - entity.getList1().size() - entity.getList2().size() - 3);
      // The channel code picks the label placed before the column name. "03" and "04" share one
      // label, and a code not listed here sets no title text.
      if (infoItem.getPinDao().equals("02")) {
        ((DingZhiViewHolder) holder).title.setText("钢材频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("12")) {
        ((DingZhiViewHolder) holder).title.setText("特钢频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("10")) {
        ((DingZhiViewHolder) holder).title.setText("不锈频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("04") || infoItem.getPinDao().equals("03")) {
        ((DingZhiViewHolder) holder).title.setText("炉料频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("11")) {
        ((DingZhiViewHolder) holder).title.setText("煤焦频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("15")) {
        ((DingZhiViewHolder) holder).title.setText("铁合金频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("08")) {
        ((DingZhiViewHolder) holder).title.setText("有色频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("17")) {
        ((DingZhiViewHolder) holder).title.setText("化工频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("19")) {
        ((DingZhiViewHolder) holder).title.setText("水泥频道" + infoItem.getNColumn() + "资讯");
      } else if (infoItem.getPinDao().equals("01")) {
        ((DingZhiViewHolder) holder).title.setText("财经频道" + infoItem.getNColumn() + "资讯");

      }
      ((DingZhiViewHolder) holder).title.setTextSize(16);
      ((DingZhiViewHolder) holder).title.setTextColor(Color.BLACK);

      ((DingZhiViewHolder) holder).linearLayout.setBackgroundResource(R.color.colorWhite);
      ((DingZhiViewHolder) holder).subtitle
          .setText(context.getResources().getString(R.string.tuiding));
      ((DingZhiViewHolder) holder).subtitle.setBackgroundResource(0);
      ((DingZhiViewHolder) holder).subtitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The info entry is posted on the RxBus in the same way as the other sections' items.
          RxBus.getDefault().post(infoItem);
        }
      });
    }
  }

  /**
   * Binds the SMS section. The header is at the sum of the first three sizes plus 3, and items
   * subtract that sum plus 4. With sizes 2, 1 and 0 the header is position 6 and position 7 shows
   * list4 index 0.
   */
  private void DuanXin(final int position, RecyclerView.ViewHolder holder) {
    ((SmsViewHolder) holder).dateView.setText("");
    // The header hides the date view, which item rows use as their action button. It also pads the
    // frame by 8 dp, converted to pixels. Item rows restore the view's visibility and reset the
    // padding to zero.
    if (position == entity.getList1().size() + entity.getList2().size() + entity.getList3()
        .size() + 3) {
      ((SmsViewHolder) holder).titleView.setText("我的短信订阅" + "(" + entity.getList4().size() + "条)");
      ((SmsViewHolder) holder).dateView.setVisibility(View.GONE);
      ((SmsViewHolder) holder).titleView.setTextColor(Color.BLACK);
      ((SmsViewHolder) holder).titleView.setTextSize(20);
      ((SmsViewHolder) holder).itemFrame
          .setPadding(XiangSuTranslated.dip2px(context, 8), XiangSuTranslated.dip2px(context, 8), 0,
              XiangSuTranslated.dip2px(context,
                  8));
      ((SmsViewHolder) holder).itemFrame.setBackgroundResource(R.color.colorBg);
    } else {
      final QuDinZhiMessages messageItem = entity.getList4()
          .get(position - entity.getList3().size() - entity.getList2().size() - entity.getList1()
              .size() - 4);
      ((SmsViewHolder) holder).dateView.setVisibility(View.VISIBLE);
      ((SmsViewHolder) holder).itemFrame.setPadding(0, 0, 0, 0);
      ((SmsViewHolder) holder).itemFrame.setBackgroundResource(R.color.colorWhite);
      ((SmsViewHolder) holder).dateView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RxBus.getDefault().post(messageItem);
        }
      });
      ((SmsViewHolder) holder).titleView.setTextSize(16);
      ((SmsViewHolder) holder).titleView.setMaxEms(100);
      ((SmsViewHolder) holder).dateView.setBackgroundResource(0);
      ((SmsViewHolder) holder).dateView.setCompoundDrawables(null, null, null, null);
      ((SmsViewHolder) holder).dateView.setText(context.getResources().getString(R.string.tuiding));

      // On tablets the action text is right-aligned, and its colour comes from the accent
      // resource.
      if (App.isPad()) {
        ((SmsViewHolder) holder).dateView.setGravity(Gravity.RIGHT);
      }
      ((SmsViewHolder) holder).dateView.setTextColor(context.getResources().getColor(R.color.colorAccent));
      String guigetitle = "";
      // The spec value goes into the title only when getGuiGeTitle() returns an empty string;
      // otherwise that slot stays blank between the city and material fields.
      if (messageItem.getGuiGeTitle().equals("")) {
        guigetitle = messageItem.getGuiGe();
      }
      ((SmsViewHolder) holder).titleView.setText(
          messageItem.getCityName() + "市场 " + guigetitle + " " + messageItem.getCaiZhi() + " "
              + messageItem.getFactory() + " " + messageItem.getPinMing());
    }
  }

  /**
   * 自定义事件监听接口
   */

  public interface myClick {

    void myOnClick(View v, int index, int click);
  }


  /**
   * Holds the shared row layout's views. PriceSummaryViewHolder finds the same ids, and having a
   * separate class lets onBindViewHolder tell the two sections apart by type.
   */
  class MarketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;

    TextView actionView;

    FrameLayout itemFrame;

    LinearLayout contentLayout;

    public MarketViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.qudingzhi_list_item_tv);
      actionView = (TextView) itemView.findViewById(R.id.qudingzhi_list_item_tv2);
      itemFrame = (FrameLayout) itemView.findViewById(R.id.list_item);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.qudingzhi_linearlyout);
    }

    @Override
    public void onClick(View v) {
    }
  }

  class PriceSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;

    TextView actionView;

    FrameLayout itemFrame;

    LinearLayout contentLayout;

    public PriceSummaryViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.qudingzhi_list_item_tv);
      actionView = (TextView) itemView.findViewById(R.id.qudingzhi_list_item_tv2);
      itemFrame = (FrameLayout) itemView.findViewById(R.id.list_item);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.qudingzhi_linearlyout);
    }

    @Override
    public void onClick(View v) {
    }
  }

  /**
   * dateView is the action button in item rows and is hidden in the header row.
   */
  class SmsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView, dateView;

    FrameLayout itemFrame;

    public SmsViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.newstitle);
      dateView = (TextView) itemView.findViewById(R.id.newsdate);
      itemFrame = (FrameLayout) itemView.findViewById(R.id.list_item);
    }

    @Override
    public void onClick(View v) {
    }
  }

}
