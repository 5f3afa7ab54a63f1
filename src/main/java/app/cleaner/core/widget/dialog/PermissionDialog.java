/*
 * Shows the permission layout in the MyDialog theme and reports the confirm button to an optional
 * listener. Neither back nor an outside touch can close it.
 */
package app.cleaner.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalrevan.superclean.R;

/**
 * Explains the permissions the app asks for; confirming closes it and tells the listener.
 */
public class PermissionDialog extends Dialog {
    /**
     * May be null, or set any time before the click, since it is read when the click happens.
     */
    private PermissionListener listener;

    public PermissionDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Leaves confirm as the only way out of the dialog.
        setCancelable(false);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The dialog is dismissed first and the listener runs after.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public interface PermissionListener {
        void onConfirm();
    }
}
