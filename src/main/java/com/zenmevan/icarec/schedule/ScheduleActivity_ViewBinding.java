/*
 * Binds and releases the three view fields of the schedule activity, looking each one up by id in
 * a root view.
 */
package com.zenmevan.icarec.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.customwidgets.TouchImageView;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Without an explicit root, the activity's decor view is searched, which covers the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Throws if any id is missing or its view is not of the requested class.
    target.scheduleImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'scheduleImage'", TouchImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_dialogTitle, "field 'title'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'shareButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // Unbinding twice throws, because the first call leaves target null; subclasses that override
    // unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleImage = null;
    target.title = null;
    target.shareButton = null;
  }
}
