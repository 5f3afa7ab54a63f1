/*
 * Shows a four-column grid of function entries and opens a matching screen when one is tapped.
 * initView builds the grid layout manager, the adapter with its click handler and the span lookup,
 * then asks the presenter to load functions. The presenter answers through showFunctions, which
 * fills the adapter and appends a footer giving the number of days since install. onResume and
 * setUserVisibleHint ask the adapter to refresh its ads when the page is shown again.
 */
package com.jalrevan.superclean.view.fragment.func;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.model.FunctionItem;
import com.jalrevan.superclean.view.activity.optimization.CpuScanActivity;
import com.jalrevan.superclean.view.activity.optimization.NCIntroActivity;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;
import com.jalrevan.superclean.view.activity.optimization.SettingActivity;
import com.jalrevan.superclean.view.adapter.FunctionListAdapter;
import com.jalrevan.superclean.view.widget.StableGridLayoutManager;

import app.cleaner.core.presenter.FunctionPresenter;
import app.cleaner.core.presenter.contract.function.FunctionView;
import app.cleaner.core.common.handler.MessageHandler;

import java.util.List;

public class FunctionFragment extends BaseMVPFragment<FunctionPresenter> implements FunctionView {
  /**
   * These fields are public and non-final because FunctionFragment_ViewBinding writes them
   * straight from the inflated layout and sets them to null again on unbind.
   */
  @BindView(R.id.iv_right) public ImageView ivRight;

  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.shadow) public View shadow;
  @BindView(R.id.rv_func) public RecyclerView rvFunc;

  @BindView(R.id.view_slip_down) public View viewSlipDown;
  @BindView(R.id.view_slip_up) public View viewSlipUp;
  /**
   * Kept in a field so the span lookup can read its span count of 4 for full-width rows.
   */
  private StableGridLayoutManager spanLayoutManager;
  private FunctionListAdapter adapter;

  private final MessageHandler messageHandler = new MessageHandler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      switch (msg.what) {
        default:
      }
      return false;
    }
  });

  public static FunctionFragment newInstance() {
    Bundle args = new Bundle();
    FunctionFragment fragment = new FunctionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showFunctions(List<FunctionItem> functionItems) {
    adapter.setData(functionItems);
    View footView = getLayoutInflater().inflate(R.layout.func_foot_view, null, false);
    TextView tvDesc = footView.findViewById(R.id.tv_app_install_date);
    tvDesc.setText(getString(R.string.app_install_date, DayTotalHelper.getInstalledDay() + ""));
    adapter.addFooterView(footView);
  }

  @Override public void onCreateInner(@Nullable Bundle savedInstanceState) {
    super.onCreateInner(savedInstanceState);
  }

  @Override public void initView(View rootView) {

    spanLayoutManager = new StableGridLayoutManager(getContext(), 4);
    rvFunc.setLayoutManager(spanLayoutManager);
    // The click handler dispatches on the item's name resource id. Four ids each open their own
    // activity, and an item whose id matches none of them is ignored.
    adapter = new FunctionListAdapter(getActivity(), new FunctionListAdapter.ItemClickListener() {
      @Override public void onItemClick(FunctionItem data) {
        switch (data.getNameRes()) {
          case R.string.cpu_cooler: {
            Intent intent = new Intent(getActivity(), CpuScanActivity.class);
            startActivity(intent);
            break;
          }
          case R.string.name_battery_save: {
            Intent intent = new Intent(getActivity(), SavePowerActivity.class);
            startActivity(intent);
            break;
          }
          case R.string.junk_memory: {
            Intent intent = new Intent(getActivity(), NotificationBoostActivity.class);
            startActivity(intent);
            break;
          }
          case R.string.string_notification_clean: {
            Intent intent = new Intent(getActivity(), NCIntroActivity.class);
            startActivity(intent);
            break;
          }
        }
      }
    });
    rvFunc.setAdapter(adapter);
    rvFunc.setItemAnimator(null);
    // Items of view type 1 take one column, all others span the full row
    spanLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (adapter != null) {
          // A TYPE_ITEM cell returns 1, so four of them fit in a row. A footer or any other view
          // type returns the span count, 4, and fills a whole row by itself.
          boolean isFunctionItem = adapter.getItemViewType(position) == FunctionListAdapter.TYPE_ITEM;
          if (isFunctionItem) {
            return 1;
          } else {
            return spanLayoutManager.getSpanCount();
          }
        }
        return 0;
      }
    });
    // The load is requested only after the adapter and the span lookup exist, because
    // showFunctions writes straight into adapter.
    presenter.loadFunctions();
    // The right-hand header icon opens the settings screen.
    ivRight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent it = new Intent(getActivity(), SettingActivity.class);
        startActivity(it);
      }
    });
  }

  @Override public FunctionPresenter createPresenter() {
    return new FunctionPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_func_new;
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("4545454545", "onResume");
    // adapter stays null until initView has run, so no ad refresh happens before then.
    if (adapter != null) {
      adapter.refreshAds();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.d("4545454545", isVisibleToUser + "");
    if (isVisibleToUser && adapter != null) {
      adapter.enableAds();
      adapter.refreshAds();
    }
  }
}
