/*
 * Binds PagerFragment's three view fields by looking up their ids in the given root view, and
 * clears them again in unbind. The constructor does all the binding and throws if a required view
 * is missing or of the wrong type. unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.zenmevan.icarec.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevan.icarec.R;

public class PagerFragment_ViewBinding implements Unbinder {
  private PagerFragment target;

  @UiThread
  public PagerFragment_ViewBinding(PagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // field name goes into that error message.
    target.btnMoveRight = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnMoveRight'", ImageView.class);
    target.btnMoveLeft = Utils.findRequiredViewAsType(source, R.id.btnleft, "field 'btnMoveLeft'", ImageView.class);
    target.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvDayTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.btnMoveRight = null;
    target.btnMoveLeft = null;
    target.tvDayTitle = null;
  }
}
