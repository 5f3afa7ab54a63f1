/*
 * Two-button dialog with a theme chosen by the caller; each button calls its own optional
 * listener. Listeners may be set before or after show, because each click reads its field at that
 * moment.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalrevan.superclean.R;

/**
 * Share choice: "no" shares to a WeChat chat, "yes" to the timeline. The listeners close it.
 */
public class ShareDialog extends Dialog {
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    /**
     * theme is a style resource id passed straight to Dialog.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        noOnclickListener = listener;
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        yesOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // With no listener set, a click does nothing and the dialog stays open.
        findViewById(R.id.no).setOnClickListener(v -> {
            if (noOnclickListener != null) noOnclickListener.onNoClick();
        });
        findViewById(R.id.yes).setOnClickListener(v -> {
            if (yesOnclickListener != null) yesOnclickListener.onYesClick();
        });
    }
}
