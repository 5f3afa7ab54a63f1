/*
 * Radio group that, once inflation finishes, finds CompoundButtons at any depth among its children
 * and hooks each one, so that checking it unchecks the previously checked id. Only children
 * present at that moment are hooked. check() does the same from code, and both paths record the id
 * and notify the listener. protectFromCheckedChange silences the hook while the group changes a
 * button itself, so its own setChecked calls do not re-enter.
 */
package com.jalrevan.superclean.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Radio group whose buttons may sit at any depth inside it; one at a time is checked.
 */
public class RadioGroupPro extends LinearLayout {
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPro radioGroup, int checkedId);
    }

    public RadioGroupPro(Context context) {
        super(context);
    }

    public RadioGroupPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(this);
    }

    private void attach(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    // Unchecks are ignored, so only the newly checked button drives a change. For
                    // example, with A checked, tapping B unchecks A silently and records B.
                    if (protectFromCheckedChange || !isChecked) return;
                    setChecked(checkedId, false);
                    setCheckedId(button.getId());
                });
            } else if (child instanceof ViewGroup) {
                attach((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void check(int id) {
        // Checking the current id again is a no-op and sends no callback.
        if (id == checkedId) return;
        setChecked(checkedId, false);
        setChecked(id, true);
        setCheckedId(id);
    }

    private void setChecked(int id, boolean checked) {
        // NO_ID, or an id that resolves to no CompoundButton, is skipped, so check(NO_ID) unchecks
        // the current button and reports NO_ID.
        View view = id == View.NO_ID ? null : findViewById(id);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }
}
