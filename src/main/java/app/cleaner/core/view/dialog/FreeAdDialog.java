/*
 * Shows the free-ad layout in the MyDialog theme; its only wired action is the close button.
 */
package app.cleaner.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalrevan.superclean.R;

/**
 * Offers the ad-free mode; the close button dismisses it.
 */
public class FreeAdDialog extends Dialog {

    public FreeAdDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_ad);
        // Views exist only after setContentView, so the lookup must come after it.
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }
}
