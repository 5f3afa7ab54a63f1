/*
 * Feeds a RecyclerView of function entries in which each FunctionItem's function type picks the
 * row kind: section titles, clickable tool items, native or banner ad slots and text rows, plus
 * one optional footer row after the data. getItemViewType returns the type and also records the
 * native and banner ad positions it sees, and refreshAds later rebinds those positions so bindData
 * can request a new ad. Ads are requested only after enableAds has been called. The ready flags
 * are cleared when a request starts and set again by the close or failure callbacks, so refreshAds
 * skips a slot whose ad is pending or showing.
 */
package com.jalrevan.superclean.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.IBannerCallBack;
import com.pksmo.lib_ads.INativeCallBack;
import com.pksmo.lib_ads.enums.SizeType;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.FunctionItem;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class FunctionListAdapter extends BaseListAdapter<FunctionItem> {

    /**
     * Row kinds returned by getItemViewType; for data rows they must match the values
     * FunctionItem.getFunctionType returns, since that value is passed through unchanged.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_NATIVE_AD = 2;
    public static final int TYPE_NATIVE_AD_UNSTANDARD = 3;
    public static final int TYPE_BANNER_AD = 4;


    /**
     * 底部View父容器
     */
    private LinearLayout footerLayout;

    /**
     * 是否有 footerview
     */
    public boolean hasFooter;
    /**
     * TYPE_FOOTER is never stored in the data list; it is reported only for the extra position one
     * past the last data row while hasFooter is set.
     */
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_FOOTER = 6;
            /**
             * Adapter positions of the native and banner ad rows, set as a side effect of
             * getItemViewType; they stay 0 until an ad row's type has been queried, and if several
             * rows share one ad type, the last one queried wins.
             */
            private int nativeAdPosition;
    private int bannerAdPosition;
    /**
     * Set by enableAds and never cleared here; until then bindData leaves ad containers empty.
     */
    private boolean canShowAd;
    /**
     * True when the slot may be refreshed: cleared as an ad request starts and set again by
     * OnClose or OnShowFailed, so refreshAds skips a slot whose request is pending or showing.
     */
    private boolean nativeAdReady=true;
    private boolean bannerAdReady=true;
    private ItemClickListener listener;
    /**
     * listener may be null; item clicks are then ignored.
     */
    public FunctionListAdapter(Context context,ItemClickListener listener) {
        super(context);
        this.listener=listener;
    }

    /**
     * 加入footer view
     *
     * @param itemView 视图
     * @param index    位置
     * @param orientation 布局方向(决定footer的填充方向)
     * @return 已添加view的位置
     */
    public int insertFooterView(View itemView, int index, int orientation) {

        // The container is built on the first footer, and its orientation and layout params are
        // fixed at that point, so the orientation argument of later calls has no effect.
        if (footerLayout == null) {
            footerLayout = new LinearLayout(itemView.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout
                        .setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                footerLayout.setOrientation(LinearLayout.HORIZONTAL);
                footerLayout
                        .setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        final int childCount = footerLayout.getChildCount();
        // Out-of-range indexes append: with 2 children, an index of -1 or 5 becomes 2.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        footerLayout.addView(itemView, index);
        final int size = getDataList().size();
        // Only the first child adds the footer row and notifies an insertion at position size, the
        // slot after the last data row; later children just grow the existing footer view. With 10
        // data rows, the first footer is inserted at position 10.
        if (footerLayout.getChildCount() == 1 && size != -1) {
            hasFooter = true;
            notifyItemInserted(size);
        }
        return index;
    }

    /**
     * 加入footer view
     *
     * @param itemView 视图
     * @return 已添加view的位置
     */
    public int addFooterView(@NonNull View itemView) {
        // Appends to the end of a vertical footer; insertFooterView turns -1 into the current
        // child count.
        return insertFooterView(itemView, -1, LinearLayout.VERTICAL);
    }


    @Override
    public int getItemLayout(int viewType) {
        // Both ad types reuse the same wrapper layout, which holds the native_ad_container that
        // bindData fills; TYPE_ITEM, TYPE_FOOTER and unknown types fall to the default function
        // layout.
        switch (viewType) {
            case TYPE_NATIVE_AD:
                return R.layout.layout_func_ad_wrap;
            case TYPE_TEXT:
                return R.layout.item_func_text;
            case TYPE_NATIVE_AD_UNSTANDARD:
                return R.layout.layout_func_ad_unstandar;
            case TYPE_BANNER_AD:
                return R.layout.layout_func_ad_wrap;
            case TYPE_TITLE:
                return R.layout.item_func_title;
            default:
                return R.layout.item_func_layout;
        }
    }


    @Override
    public int getItemCount() {

        // Adds one slot for the footer row while hasFooter is set, placed after all data rows.
        return super.getItemCount() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because position size lies past the data list and would
        // otherwise fall through to TYPE_TITLE.
        if (hasFooter && position == getDataList().size()) {
            //最后一个，应该加载Footer
            return TYPE_FOOTER;
        }
        if (getDataList() != null && getDataList().size() > position) {
            FunctionItem item = getDataList().get(position);
            if (item != null) {
                int type = item.getFunctionType();
                if (type == TYPE_NATIVE_AD) {
                    // Because the position is recorded only when RecyclerView asks for a row's
                    // type, refreshAds targets the ad row most recently queried.
                    nativeAdPosition = position;
                }else if (type == TYPE_BANNER_AD) {
                    bannerAdPosition = position;
                }
                return item.getFunctionType();
            }
        }
        // Positions beyond the data, and positions holding null items, are treated as title rows.
        return TYPE_TITLE;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer row wraps the single shared footerLayout instead of the view passed in,
            // so all footer children sit in one row.
            return new BaseListHolder(footerLayout);
        }
        return new BaseListHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseListHolder holder, int position) {
        // Footer rows have no FunctionItem behind them, so the base binding is skipped for them.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseListHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            // Makes the footer span every column when the list uses a StaggeredGridLayoutManager;
            // with other layout managers the params are left unchanged.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                p.setFullSpan(true);
            }
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void bindData(BaseListHolder holder, FunctionItem item, int viewType, int position) {
        // When the config enables ConfigHelper.AD_POSITION_AF_2 and ads are enabled, an empty
        // container starts one request; a container that already holds an ad is left as it is, so
        // rebinding does not stack ads.
        if (viewType == TYPE_NATIVE_AD) {
            FrameLayout container = (NativeAdContainer) holder.getView(R.id.native_ad_container);
            if (ConfigHelper.getInstance().isAdShow(ConfigHelper.AD_POSITION_AF_2)) {
                if (container.getChildCount() == 0 && canShowAd) {
                    // Cleared before the request so that refreshAds will not rebind this row until
                    // one of the callbacks below sets it back.
                    nativeAdReady=false;
                    Log.d("111122222", "showNativeAd");
                    // context is cast to Activity for the ad call, so this adapter must be built
                    // with an Activity context or the cast throws ClassCastException.
                    AdsManager.GetInstance().showNativeAd("native", (Activity) context, SizeType.Percent, container, 100, 100, false, new INativeCallBack() {
                        @Override
                        public void OnShow(String s) {
                            Log.d("111122222", "OnShow:"+s);
                        }

                        @Override
                        public void OnClose(String s, String s1) {

                            Log.d("111122222", "OnClose:"+s+"="+s1);
                            // Closing or failing frees the slot for the next refreshAds; showing
                            // or clicking does not.
                            nativeAdReady=true;
                        }

                        @Override
                        public void OnShowFailed(String s) {
                            Log.d("111122222", "OnShowFailed:"+s);
                            nativeAdReady=true;
                        }

                        @Override
                        public void OnClick(String s) {
                            Log.d("111122222", "OnClick:"+s);
                        }

                        @Override
                        public void OnDislike(String s) {
                            Log.d("111122222", "OnDislike:"+s);
                        }
                    });
                }
            } else {
                // When the config disables this position, the container is hidden instead of
                // filled.
                container.setVisibility(View.GONE);
            }
        } else if (viewType == TYPE_BANNER_AD) {
            FrameLayout container = (NativeAdContainer) holder.getView(R.id.native_ad_container);
            // Banner rows use the same config position check as native rows, and their own ready
            // flag.
            if (ConfigHelper.getInstance().isAdShow(ConfigHelper.AD_POSITION_AF_2)) {
                if (container.getChildCount() == 0 && canShowAd) {
                    bannerAdReady=false;
                    AdsManager.GetInstance().showBanner("banner",(Activity) context,container,100,100,6.4f,new IBannerCallBack(){

                        @Override
                        public void OnShow(String s) {
                            Log.d("111122222", "OnShow:"+s);
                        }

                        @Override
                        public void OnClose(String s, String s1) {
                            Log.d("111122222", "OnClose:"+s+"="+s1);
                            bannerAdReady=true;
                        }

                        @Override
                        public void OnShowFailed(String s, String s1) {
                            Log.d("111122222", "OnShowFailed:"+s+"="+s1);
                            bannerAdReady=true;
                        }

                        @Override
                        public void OnClick(String s) {
                            Log.d("111122222", "OnClick:"+s);
                        }
                    });
                }
            } else {
                container.setVisibility(View.GONE);
            }
        } else if (viewType == TYPE_TITLE) {
            // Title rows show only the item's name string resource.
            holder.setTextRes(R.id.tv_title, item.getNameRes());
        } else if (viewType == TYPE_ITEM) {
            holder.setTextRes(R.id.tv_func, item.getNameRes());
            ((TextView) holder.getView(R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            // A new listener is set on every bind, so a recycled view always reports the item it
            // currently shows.
            holder.getView(R.id.tv_func).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    {
                        listener.onItemClick(item);
                    }
                }
            });
        }

    }

    /**
     * Receives the FunctionItem of a tapped TYPE_ITEM row.
     */
    public interface ItemClickListener {

        void onItemClick(FunctionItem item);
    }

    /**
     * 刷新广告
     */
    public void refreshAds() {
        // Each flag is checked on its own, so one slot can refresh while the other waits;
        // rebinding calls bindData, which requests a new ad only if the container is empty.
        if (nativeAdReady){
            notifyItemChanged(nativeAdPosition);
        }
        if (bannerAdReady) {
            notifyItemChanged(bannerAdPosition);
        }
    }

    /**
     * 允许展示广告
     */
    public void enableAds() {
        // Takes effect on the next bind; ad rows that are already bound stay empty until they are
        // refreshed or rebound.
        canShowAd = true;
    }

    public int getFooterCount() {

        // Counts the footer as one row whenever footerLayout has children, however many it holds.
        return (footerLayout == null || footerLayout.getChildCount() == 0) ? 0 : 1;
    }
}
