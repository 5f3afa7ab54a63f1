/*
 * Shows the "my" page: rows for settings, customer service and sharing, plus a clean total and an
 * installed-day count that are refreshed from DayTotalHelper on every resume. ConfigHelper decides
 * which rows are visible, and every row click goes through one onClick switch. The share row opens
 * a reusable dialog whose two buttons post the configured share URL to WeChat through the two
 * static helpers, either as a chat message or to the timeline.
 */
package com.jalrevan.superclean.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.model.FunctionItem;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.activity.mine.CustomerServiceActivity;
import com.jalrevan.superclean.view.activity.optimization.SettingActivity;

import app.dialog.ShareDialog;
import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.presenter.FunctionPresenter;
import app.cleaner.core.presenter.contract.function.FunctionView;
import app.cleaner.core.util.ToastUtils;

import java.util.List;

public class MyFragment extends BaseMVPFragment<FunctionPresenter> implements FunctionView {

  @BindView(R.id.tv_name)
  public TextView tv_name;

  @BindView(R.id.rl_share)
  public RelativeLayout rl_share;

  @BindView(R.id.tv_size)
  public TextView tvSize;

  @BindView(R.id.tv_day)
  public TextView tvDay;

  @BindView(R.id.rl_customer_service)
  public RelativeLayout feedbackLayout;

  private ShareDialog shareDialog;
  private final MessageHandler messageHandler = new MessageHandler(msg -> {
    return false;
  });

  public static MyFragment newInstance() {
    Bundle args = new Bundle();
    MyFragment fragment = new MyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showFunctions(List<FunctionItem> functionItems) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my;
  }

  @Override
  public void initView(View view) {
    // Hides the customer service row when the feedback QQ value is null or empty, so the row
    // appears only when there is a contact to show.
    feedbackLayout.setVisibility(TextUtils.isEmpty(ConfigHelper.getInstance().getFeedbackQQ()) ? View.GONE : View.VISIBLE);
    tv_name.setText(getString(R.string.app_name));
    if (ConfigHelper.getInstance().isShareEnable()) {
      rl_share.setVisibility(View.VISIBLE);
    } else {
      rl_share.setVisibility(View.GONE);
    }
  }

  @Override
  public FunctionPresenter createPresenter() {
    return new FunctionPresenter();
  }


  /**
   * One handler serves all three rows. The binding class routes each debounced click here, and the
   * view id picks the action.
   */
  @OnClick({R.id.rl_set, R.id.rl_share, R.id.rl_customer_service})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_set:
        startActivity(new Intent(getContext(), SettingActivity.class));
        break;
      case R.id.rl_share:
        showShareDialog();
        break;
      case R.id.rl_customer_service:
        startActivity(new Intent(getContext(), CustomerServiceActivity.class));
        break;
      default:
        break;
    }

  }

  /**
   * The dialog is built on the first tap and reused afterward, so its listeners are registered
   * only once.
   */
  private void showShareDialog() {
    if (shareDialog == null) {
      shareDialog = new ShareDialog(getContext(), R.style.MyDialog);
      // The No button shares to a chat session and the Yes button shares to the timeline. Both
      // pass no thumbnail and close the dialog after sending.
      shareDialog.setNoOnclickListener(() -> {
        shareToSession(getContext(), ConfigHelper.getInstance().getShareUrl(), getString(R.string.setting_share_app), getString(R.string.setting_share_app_context), null);
        shareDialog.dismiss();
      });
      shareDialog.setYesOnclickListener(() -> {
        shareToTimeline(getContext(), ConfigHelper.getInstance().getShareUrl(), getString(R.string.setting_share_app), getString(R.string.setting_share_app_context), null);
        shareDialog.dismiss();
      });
    }
    shareDialog.show();
  }

  /**
   * Builds a webpage share of targetUrl with title and desc and sends it to the timeline scene. If
   * the app is not installed, it shows a toast and returns without sending.
   */
  public static void shareToTimeline(Context context, String targetUrl, String title, String desc, Bitmap icon) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    if (!api.isWXAppInstalled()) {
      ToastUtils.show("您还没有安装微信");
      return;
    }
    // 初始化一个WXWebpageObject对象
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = targetUrl;
    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = desc;
    msg.setThumbImage(icon);
    // 构造一个Req
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "webpage";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneTimeline;
    api.sendReq(req);
  }

  /**
   * Same steps as shareToTimeline, except that the request targets a chat session.
   */
  public static void shareToSession(Context context, String targetUrl, String title, String desc, Bitmap icon) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    if (!api.isWXAppInstalled()) {
      ToastUtils.show("您还没有安装微信");
      return;
    }
    // 初始化一个WXWebpageObject对象
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = targetUrl;
    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = desc;
    msg.setThumbImage(icon);
    // 构造一个Req
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "webpage";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshed on every resume rather than once in initView, so the numbers update when the user
    // comes back from other screens.
    tvSize.setText(getString(R.string.net_opt_times, DayTotalHelper.getCleanTotalStr()));
    // The installed-day number is turned into a string before it is formatted into
    // app_install_date_1.
    tvDay.setText(getString(R.string.app_install_date_1, DayTotalHelper.getInstalledDay() + ""));
  }

  @Override
  public void onViewReady(@Nullable Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);
  }
}
