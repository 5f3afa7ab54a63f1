/*
 * Fills the view fields of an EndCallOpenActivity and later clears them. The one-argument
 * constructor passes the window's decor view to the two-argument one. That constructor looks up
 * five views by id and casts each to its field type. unbind nulls the same five fields, and may
 * run only once per instance.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class EndCallOpenActivity_ViewBinding implements Unbinder {
  private EndCallOpenActivity target;

  @androidx.annotation.UiThread
  public EndCallOpenActivity_ViewBinding(EndCallOpenActivity target) {
    // The decor view is the window's root, so every id in the inflated content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @androidx.annotation.UiThread
  public EndCallOpenActivity_ViewBinding(EndCallOpenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.fl_outter_call_ad_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_outter_call_ad_container, "field 'fl_outter_call_ad_container'", NativeAdContainer.class);
    target.iv_outter_call_close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_outter_call_close, "field 'iv_outter_call_close'", ImageView.class);
    target.tv_outter_cache_size = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_outter_cache_size, "field 'tv_outter_cache_size'", TextView.class);
    target.tv_outter_call_open = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_outter_call_open, "field 'tv_outter_call_open'", TextView.class);
    target.tv_outter_call_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_outter_call_text, "field 'tv_outter_call_text'", TextView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    EndCallOpenActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_outter_call_ad_container = null;
    target.iv_outter_call_close = null;
    target.tv_outter_cache_size = null;
    target.tv_outter_call_open = null;
    target.tv_outter_call_text = null;
  }
}
