/*
 * Shared base for RecyclerView adapters. It puts an optional header at position 0, holding an ad
 * banner and/or a menu pager, and an optional footer that shows a loading or no-more message. All
 * other rows are left to subclasses, which supply view types through the two getItemViewType
 * hooks, create rows in onMoreCreateViewHolder, bind them in onBindViewHolderValue and override
 * getItemCount. The builder-style setters must run before the header holder is created, because
 * onCreateViewHolder reads their flags when it inflates the header. setDatas and setMoreDatas keep
 * the shared datas list and the isMoreData flag, which decides the footer text.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter {
	private static final int DEFAULTNEWSLAYOUT = R.layout.item_news;
	private static final int DEFAULTHEADERLAYOUT = R.layout.view_header;

	private static final String TAG = "BaseAdapter";
	private AdsView adsView;
	protected Context mContext;
	/**
	 * Only HEADERFLAG and FOOTERFLAG are created here; any other view type is handed to
	 * onMoreCreateViewHolder.
	 */
	protected static final int HEADERFLAG = 10000;
	protected static final int FOOTERFLAG = 11111;
	protected static final int NEWSFLAG = 10001;
	protected static final int NEWSFLAG2 = 10002;
	/**
	 * Adapter position of the first data row. Subclasses set it (1 when a header occupies position
	 * 0), and the range notifications in setDatas and setMoreDatas are offset by it.
	 */
	protected int newsStartPosition = 0;
	private int headerLayout = R.layout.view_header;
	protected AdResults adResults;
	protected List datas;
	protected List<MenuBean> menus;
	private int rows = 0;
	private int cols = 0;
	private boolean isNeedBg = false;
	protected boolean isNeedAds = false;
	protected boolean isNeedMenu = false;
	protected boolean isNeedFooter = false;// 是否需要刷新
	protected boolean isNeedHeader = false;
	protected int itemViewType = -1;
	/**
	 * True when the last page delivered at least 100 items; onBindViewHolder uses it to pick the
	 * footer's loading or no-more text.
	 */
	protected boolean isMoreData = false;
	/**
	 * Ad ids passed to the banner's getAdPic each time the header is bound, so setAdsId changes
	 * also apply to later binds.
	 */
	private String MainMenuId = "1";
	private String SubMenuId = "0";
	/**
	 * The most recently inflated header container, kept so setHeaderView can be re-applied after
	 * data changes and subclasses can look up views inside it.
	 */
	protected View headerView;
    private MenuView menuView;

	public BaseAdapter(Context mContext) {
        // One MenuView per adapter, reused by initMenuView each time a header is inflated.
        menuView = new MenuView(mContext);
        this.mContext=mContext;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header layout is inflated and then the ads and menu views are inserted into it
		// according to the flags set beforehand.
		if (viewType == HEADERFLAG) {
			View ads = LayoutInflater.from(mContext).inflate(headerLayout,
					parent, false);
			addAdsAndMenu((ViewGroup) ads);
			setHeaderView(ads);
			return new AdsViewHolder(ads);
		} else if (viewType == FOOTERFLAG) {
			View footer = LayoutInflater.from(mContext).inflate(
					R.layout.item_footer_view, parent, false);
			// With footer refresh off, the footer row is still created so position counts stay the
			// same, but it is collapsed.
			if (!isNeedFooter)
				hideView(footer);
			return new FooterViewHolder(footer);
		} else {
			return onMoreCreateViewHolder(parent, viewType);
		}
	}

	/**
	 * 隐藏view并把尺寸清零
	 * 
	 * @param view
	 */
	private void hideView(View view) {
		view.setVisibility(View.GONE);
		// GONE together with 0x0 layout params makes the collapsed row take no space in the list.
		view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
	}

	/**
	 * 添加Header
	 * 
	 * @param ads
	 */
	private void addAdsAndMenu(ViewGroup ads) {

		if (isNeedAds) {
			View view;
			// On tablets the banner gets a minimum height of one sixth of the display height; for
			// example, a 1920 px tall display gives 320 px.
			if (App.isPad()) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.view_ads_ipad, null);
				WindowManager wm = (WindowManager) mContext
						.getSystemService(Context.WINDOW_SERVICE);
				view.findViewById(R.id.convenientBanner).setMinimumHeight(
						wm.getDefaultDisplay().getHeight() / 6);

			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.view_ads,
						null);
			}
			// Inserted at index 0 so the banner sits above everything the header layout already
			// contains.
			ads.addView(view, 0);
		}

		// The menu goes directly under the banner (index 1) when ads are shown, or at the top
		// (index 0) when they are not.
		if (isNeedMenu && isNeedAds) {
			View menuLayout = LayoutInflater.from(mContext).inflate(
					R.layout.item_menu, null);
            initMenuView(menuLayout);
			ads.addView(menuLayout, 1);
		} else if (isNeedMenu && !isNeedAds) {
			View menuLayout = LayoutInflater.from(mContext).inflate(
					R.layout.item_menu, null);
            initMenuView(menuLayout);
			ads.addView(menuLayout, 0);
		}

		headerView = ads;
	}

    private void initMenuView(View v) {
        MenuViewPager mvp = (MenuViewPager) v.findViewById(R.id.menuview);
		// The pager is filled only when the inflated layout contains it and setMenuItem has
		// already supplied menus; otherwise it stays empty.
		if (mvp != null && menus != null) {
			menuView.isNeedChangeBg(true);
            menuView.getViews(menus, rows, cols, mvp);
		}

	}

	protected abstract int getItemViewTypeWithHeader(int position);

	protected abstract int getItemViewTypeWithoutHeader(int position);

	/**
	 * Default returns null, so a subclass that reports view types other than header and footer
	 * must override this.
	 */
	protected RecyclerView.ViewHolder onMoreCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	/**
	 * Hook with an empty default, called with each freshly inflated header and again from setDatas
	 * for DuanXinRecycAdapter.
	 */
	protected void setHeaderView(View ads) {

	}

	@Override
	public int getItemViewType(int position) {
		// The isNeedHeader flag selects which subclass hook maps positions to view types.
		if (!isNeedHeader)
			return getItemViewTypeWithoutHeader(position);
		else
			return getItemViewTypeWithHeader(position);
	}

	protected abstract void onBindViewHolderValue(RecyclerView.ViewHolder holder, int position);

	/**
	 * @param headerLayout
	 *            可自定义头部view
	 */
	public BaseAdapter addHeaderView(int headerLayout) {
		this.headerLayout = headerLayout;
		return this;

	}

	/**
	 * @param isNeedAds
	 *            是否有滚动广告栏
	 * @param isNeedMenu
	 *            是否有menu
	 */
	public BaseAdapter isNeedAdsAndMenu(boolean isNeedAds, boolean isNeedMenu) {
		this.isNeedAds = isNeedAds;
		this.isNeedMenu = isNeedMenu;

		// Turning on ads or menu forces the header on; passing both false leaves isNeedHeader as
		// it was.
		if (isNeedAds || isNeedMenu)
			isNeedHeader = true;

		return this;
	}

	/**
	 * @param isNeedFooter
	 *            是否Footer刷新
	 */

	public BaseAdapter isNeedFooterRefresh(boolean isNeedFooter) {
		this.isNeedFooter = isNeedFooter;
		return this;
	}

	/**
	 * @param isNeedHeader
	 *            是否加Header
	 */
	public BaseAdapter isNeedHeader(boolean isNeedHeader) {
		this.isNeedHeader = isNeedHeader;
		return this;
	}

	/**
	 * @param menus
	 *            设置menu数据
	 * @param rows
	 *            设置menu行数
	 * @param cols
	 *            设置menu列数
	 */
	public BaseAdapter setMenuItem(List<MenuBean> menus, int rows, int cols,
			boolean isNeedBg) {
		this.isNeedBg = isNeedBg;
		this.rows = rows;
		this.cols = cols;
		this.menus = menus;
		return this;
	}

	public void stopBanner() {
		if (adsView != null)
			adsView.stopTurning();
	}

	public void startBanner() {
		// Only a banner that has already been bound in onBindViewHolder can be restarted; before
		// that the call does nothing.
		if (adsView != null)
			adsView.startTurning(5000);
	}

	/**
	 * @param mAdResults
	 *            给广告栏传数据
	 */
	public void setAdData(AdResults mAdResults) {
		this.adResults = mAdResults;
		// Position 0 is the header, so rebinding it lets the banner pick up the new ad data.
		notifyItemChanged(0);
	}

	/**
	 * @param MainMenuId
	 * @param SubMenuId
	 *            给广告栏赋值ID
	 */
	public void setAdsId(String MainMenuId, String SubMenuId) {
		this.MainMenuId = MainMenuId;
		this.SubMenuId = SubMenuId;
		// If a banner is already bound it reloads at once; otherwise the new ids are used at the
		// next header bind.
		if (adsView != null)
			adsView.getAdPic(this.MainMenuId, this.SubMenuId);
	}

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public void setDatas(List datas) {
		Log.e(TAG, "条数" + datas.size());
		this.datas = datas;
		// 100 is the page-size threshold: a 100-item page means more may follow, while a 37-item
		// page marks the end.
		if (datas.size() < 100) {
			isMoreData = false;
		} else
			isMoreData = true;
		// An empty list still refreshes one row at newsStartPosition, so the row after the header
		// is redrawn.
		if (datas.size()==0)
			notifyItemRangeChanged(newsStartPosition, 1);
		else
			notifyItemRangeChanged(newsStartPosition, datas.size());
		if (this instanceof DuanXinRecycAdapter)
			setHeaderView(headerView);
	}

	public void setMoreDatas(List list) {
		Log.e(TAG, "总条数" + list.size());
		if (list.size() < 100)
			isMoreData = false;
		else
			isMoreData = true;
		datas.addAll(list);
		// Once 1000 rows are loaded, paging stops regardless of the last page's size.
		if (datas.size() >= 1000)
			isMoreData = false;
		// The insert starts where the new items begin; for example, start 1, 200 rows after adding
		// a 100-item page gives insertion at 101 for 100 rows.
		notifyItemRangeInserted(newsStartPosition + datas.size() - list.size(), list.size());
	}

	public int getNewsStartPosition() {
		return newsStartPosition;
	}

	public boolean isMore() {
		return isMoreData;
	}

	@Override
	public int getItemCount() {
		// Returns 0 here; each concrete adapter overrides it with its real row count.
		return 0;
	}

	class AdsViewHolder extends RecyclerView.ViewHolder {
		AdsView banner;

		public AdsViewHolder(View itemView) {
			super(itemView);
			banner = (AdsView) itemView.findViewById(R.id.convenientBanner);
		}
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {
		TextView infoText;
		ProgressBar progressBar;

		public FooterViewHolder(View itemView) {
			super(itemView);
			infoText = (TextView) itemView.findViewById(R.id.footerInfo);
			progressBar = (ProgressBar) itemView.findViewById(R.id.footerPb);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer shows a spinner and loading text while more data is expected, only the
		// no-more text once paging ends, and nothing when footer refresh is off.
		if (holder instanceof FooterViewHolder) {
			if (isNeedFooter) {

				if (isMoreData) {
					((FooterViewHolder) holder).progressBar
							.setVisibility(View.VISIBLE);
					((FooterViewHolder) holder).infoText
							.setText(mContext.getResources().getString(
									R.string.loading));
					((FooterViewHolder) holder).infoText
							.setVisibility(View.VISIBLE);
				} else {
					((FooterViewHolder) holder).infoText
							.setVisibility(View.VISIBLE);
					((FooterViewHolder) holder).infoText
							.setText(mContext.getResources().getString(
									R.string.nomore));
					((FooterViewHolder) holder).progressBar
							.setVisibility(View.GONE);
				}
			} else {
				((FooterViewHolder) holder).progressBar
						.setVisibility(View.GONE);
				((FooterViewHolder) holder).infoText.setVisibility(View.GONE);
			}
		} else if (holder instanceof AdsViewHolder) {
			// The bound banner is remembered so startBanner, stopBanner and setAdsId can reach it
			// later.
			adsView = ((AdsViewHolder) holder).banner;
			if (((AdsViewHolder) holder).banner != null)
				((AdsViewHolder) holder).banner.getAdPic(MainMenuId, SubMenuId);
		}

		// Runs for every holder, including header and footer, so subclass implementations must
		// check the holder type.
		onBindViewHolderValue(holder, position);
	}
}
