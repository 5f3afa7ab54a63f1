/*
 * Shows a consent dialog whose message lists the data the app collects and contains two clickable
 * titles that open the user agreement and privacy policy pages. Callers set the title, button
 * texts and listeners first. Then onCreate inflates the layout, looks up the views, copies the
 * stored text into them and wires the clicks. After that, text reaches the screen only through
 * setTitle or setYesText, which write straight to views that already exist.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;

public class PrivacyDialog extends Dialog {
    /**
     * Kept so the span click handlers can start the web page activity from this dialog's context.
     */
    private Context context;
    //确定文本和取消文本的显示内容
    private String yesText, noText, titleText;

    /**
     * Filled by initViews, so these stay null and the getters return null until onCreate has run.
     */
    private Button yesButton, noButton;
    private TextView titleView, messageView;
    /**
     * Listeners are optional, and a click with none set does nothing. No click handler here
     * dismisses the dialog, so closing it is left to the listener.
     */
    private OnYesListener yesListener;
    private OnNoListener noListener;

    public interface OnYesListener {
        void onYesClick();
    }

    public interface OnNoListener {
        void onNoClick();
    }

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PrivacyDialog(Context context) {
        this(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Order matters: bindDatas and bindEvents dereference the view fields that initViews
        // fills.
        initViews();
        bindDatas();
        bindEvents();
    }

    private void bindDatas() {
        // A null title keeps the layout's own text. A null button text hides that button, so a
        // dialog given only setYesAction shows a single button.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        } else {
            yesButton.setVisibility(View.GONE);
        }
        if (noText != null) {
            noButton.setText(noText);
        } else {
            noButton.setVisibility(View.GONE);
        }
    }

    private void bindEvents() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });

    }

    private void initViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("1.在浏览使用时，我们会收集、使用设备标识信息用于推荐。\n" +
                "2.我们可能会申请位置权限,用于帮助你在发布的信息中展示位置或丰富信息推荐维度。\n" +
                "3.同时还会访问手机存储权限，用于修改个人信息。\n" +
                "4.你还可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                "如果你同意请点击下面的确定按钮接收我们的服务。");
        // Each span opens its page through ToWebViewActivity, using the context stored by the
        // constructor.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ToWebViewActivity.start(context, "https://privacy.example/permission/wifi_user.html", "用户协议");
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToWebViewActivity.start(context, "https://privacy.example/permission/wifi_privacy.html", "隐私政策");
            }
        };
        // The offsets are fixed character positions in the appended text, with the start inclusive
        // and the end exclusive. Any edit to that text must recompute them, or the wrong
        // characters become clickable.
        spannableString.setSpan(userAgreementSpan, 106, 112, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 113, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
        //下面这2句不加影响点击事件
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableString);
    }

    /**
     * 设置"确定"按钮的内容以及点击事件
     */
    public void setYesAction(String text, OnYesListener listener) {
        // Null text keeps any earlier text, but a null listener still replaces the old one. Only
        // fields are set here, so call this before the dialog is shown.
        if (text != null) {
            yesText = text;
        }
        this.yesListener = listener;
    }

    /**
     * 设置"取消"按钮的显示内容以及点击事件
     */
    public void setNoAction(String text, OnNoListener listener) {
        if (text != null) {
            noText = text;
        }
        this.noListener = listener;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getNoButton() {
        return noButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getYesButton() {
        return yesButton;
    }

    /**
     * initViews reassigns every view field, so a view set before onCreate is discarded. A view set
     * afterwards is what the getters and setTitle use.
     */
    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    public void setNoButton(Button noButton) {
        this.noButton = noButton;
    }

    public void setTitle(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setYesButton(Button yesButton) {
        this.yesButton = yesButton;
    }

    /**
     * Unlike setYesAction, this stores null and hides the button. A later non-null text sets the
     * label but never makes a hidden button visible again.
     */
    public void setYesText(String text) {
        yesText = text;
        if (yesButton == null) {
            return;
        }
        if (text != null) {
            yesButton.setText(text);
        } else {
            yesButton.setVisibility(View.GONE);
        }
    }


}
