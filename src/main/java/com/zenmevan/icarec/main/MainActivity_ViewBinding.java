/*
 * Binds MainActivity's seven dynamic buttons, their seven labels, the more button and its label,
 * and the notifications RecyclerView to the views under a source view, and clears them again. Each
 * lookup throws, with the quoted field description in the message, when the id is missing or the
 * view has another class. unbind nulls every bound field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.zenmevan.icarec.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevan.icarec.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so this constructor works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the view is absent or not a
    // RelativeLayout.
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMoreElements, "field 'btnMore'", RelativeLayout.class);
    target.dynamicButton1 = Utils.findRequiredViewAsType(source, R.id.btnDynamic1, "field 'dynamicButton1'", RelativeLayout.class);
    target.dynamicButton2 = Utils.findRequiredViewAsType(source, R.id.btnDynamic2, "field 'dynamicButton2'", RelativeLayout.class);
    target.dynamicButton3 = Utils.findRequiredViewAsType(source, R.id.btnDynamic3, "field 'dynamicButton3'", RelativeLayout.class);
    target.dynamicButton4 = Utils.findRequiredViewAsType(source, R.id.btnDynamic4, "field 'dynamicButton4'", RelativeLayout.class);
    target.dynamicButton5 = Utils.findRequiredViewAsType(source, R.id.btnDynamic5, "field 'dynamicButton5'", RelativeLayout.class);
    target.dynamicButton6 = Utils.findRequiredViewAsType(source, R.id.btnDynamic6, "field 'dynamicButton6'", RelativeLayout.class);
    target.dynamicButton7 = Utils.findRequiredViewAsType(source, R.id.btnDynamic7, "field 'dynamicButton7'", RelativeLayout.class);
    target.dynamicMenuText1 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText1, "field 'dynamicMenuText1'", TextView.class);
    target.dynamicMenuText2 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText2, "field 'dynamicMenuText2'", TextView.class);
    target.dynamicMenuText3 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText3, "field 'dynamicMenuText3'", TextView.class);
    target.dynamicMenuText4 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText4, "field 'dynamicMenuText4'", TextView.class);
    target.dynamicMenuText5 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText5, "field 'dynamicMenuText5'", TextView.class);
    target.dynamicMenuText6 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText6, "field 'dynamicMenuText6'", TextView.class);
    target.dynamicMenuText7 = Utils.findRequiredViewAsType(source, R.id.tvDynamicText7, "field 'dynamicMenuText7'", TextView.class);
    target.moreText = Utils.findRequiredViewAsType(source, R.id.tvMoreText, "field 'moreText'", TextView.class);
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target being null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    // Nulling each field leaves the activity holding no references to the views after unbinding.
    target.btnMore = null;
    target.dynamicButton1 = null;
    target.dynamicButton2 = null;
    target.dynamicButton3 = null;
    target.dynamicButton4 = null;
    target.dynamicButton5 = null;
    target.dynamicButton6 = null;
    target.dynamicButton7 = null;
    target.dynamicMenuText1 = null;
    target.dynamicMenuText2 = null;
    target.dynamicMenuText3 = null;
    target.dynamicMenuText4 = null;
    target.dynamicMenuText5 = null;
    target.dynamicMenuText6 = null;
    target.dynamicMenuText7 = null;
    target.moreText = null;
    target.rvNotifications = null;
  }
}
