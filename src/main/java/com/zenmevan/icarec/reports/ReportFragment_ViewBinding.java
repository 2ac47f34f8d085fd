/*
 * Connects the report fragment's view fields to the views in its layout and clears them again, on
 * top of the pager fragment binding. The constructor lets the superclass bind its own fields
 * first. It then looks up each report view by id in the given root and assigns it to the fragment.
 * Unbind reverses this, clearing the report fields before handing over to the superclass. The
 * fragment's fields are only usable between construction and unbind, and each binder instance can
 * be unbound only once.
 */
package com.zenmevan.icarec.reports;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.PagerFragment_ViewBinding;

public class ReportFragment_ViewBinding extends PagerFragment_ViewBinding {
  /**
   * Fragment being bound. It is set in the constructor and cleared by unbind, which relies on the
   * null value to detect a second unbind call.
   */
  private ReportFragment target;

  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    // Runs before any report lookup, so the superclass fields are bound first; if that fails,
    // construction stops before any field below is touched.
    super(target, source);
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the result to the given
    // class. A missing view, or one of another type, makes the call throw with the quoted field
    // name in the message, so the layout must contain every id below.
    target.tvPee = Utils.findRequiredViewAsType(source, R.id.tvwetnumber, "field 'tvPee'", TextView.class);
    target.tvPoop = Utils.findRequiredViewAsType(source, R.id.tvbmnumber, "field 'tvPoop'", TextView.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tvsleeptime, "field 'tvSleep'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvremarkstext, "field 'tvRemarks'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvnotestext, "field 'tvNotes'", TextView.class);
    // The mood, food, milk, drink, sleep, water and hygiene rows are bound as RelativeLayout
    // containers, so each of these ids must be that class or a subclass of it in the layout.
    target.fieldMood = Utils.findRequiredViewAsType(source, R.id.mood, "field 'fieldMood'", RelativeLayout.class);
    target.fieldFood = Utils.findRequiredViewAsType(source, R.id.food, "field 'fieldFood'", RelativeLayout.class);
    target.fieldMilk = Utils.findRequiredViewAsType(source, R.id.milk, "field 'fieldMilk'", RelativeLayout.class);
    target.fieldDrink = Utils.findRequiredViewAsType(source, R.id.drink, "field 'fieldDrink'", RelativeLayout.class);
    target.fieldSleep = Utils.findRequiredViewAsType(source, R.id.sleep, "field 'fieldSleep'", RelativeLayout.class);
    target.fieldWater = Utils.findRequiredViewAsType(source, R.id.water, "field 'fieldWater'", RelativeLayout.class);
    target.fieldHygiene = Utils.findRequiredViewAsType(source, R.id.hygeine, "field 'fieldHygiene'", RelativeLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.imgMoodMorning = Utils.findRequiredViewAsType(source, R.id.imgmorningmood, "field 'imgMoodMorning'", ImageView.class);
    target.imgMoodNoon = Utils.findRequiredViewAsType(source, R.id.imgnoonmood, "field 'imgMoodNoon'", ImageView.class);
    target.imgMoodAfterNoon = Utils.findRequiredViewAsType(source, R.id.imgafternoonmood, "field 'imgMoodAfterNoon'", ImageView.class);
    target.imgFoodBreakfast = Utils.findRequiredViewAsType(source, R.id.imgfoodbreakfast, "field 'imgFoodBreakfast'", ImageView.class);
    target.imgFoodLunch = Utils.findRequiredViewAsType(source, R.id.imgfoodlunch, "field 'imgFoodLunch'", ImageView.class);
    target.imgFoodSnack = Utils.findRequiredViewAsType(source, R.id.imgfoodsnack, "field 'imgFoodSnack'", ImageView.class);
    target.imgWater = Utils.findRequiredViewAsType(source, R.id.imgwater, "field 'imgWater'", ImageView.class);
    target.imgMilk = Utils.findRequiredViewAsType(source, R.id.imgmilk, "field 'imgMilk'", ImageView.class);
    // Four list slots, each with a ListView, a title text and an enclosing layout; the three ids
    // of a slot share its number, so List2 pairs with List2Title and List2Layout.
    target.List1 = Utils.findRequiredViewAsType(source, R.id.List1, "field 'List1'", ListView.class);
    target.List2 = Utils.findRequiredViewAsType(source, R.id.List2, "field 'List2'", ListView.class);
    target.List3 = Utils.findRequiredViewAsType(source, R.id.List3, "field 'List3'", ListView.class);
    target.List4 = Utils.findRequiredViewAsType(source, R.id.List4, "field 'List4'", ListView.class);
    target.List1Title = Utils.findRequiredViewAsType(source, R.id.List1Title, "field 'List1Title'", TextView.class);
    target.List2Title = Utils.findRequiredViewAsType(source, R.id.List2Title, "field 'List2Title'", TextView.class);
    target.List3Title = Utils.findRequiredViewAsType(source, R.id.List3Title, "field 'List3Title'", TextView.class);
    target.List4Title = Utils.findRequiredViewAsType(source, R.id.List4Title, "field 'List4Title'", TextView.class);
    target.List1Layout = Utils.findRequiredViewAsType(source, R.id.List1Layout, "field 'List1Layout'", RelativeLayout.class);
    target.List2Layout = Utils.findRequiredViewAsType(source, R.id.List2Layout, "field 'List2Layout'", RelativeLayout.class);
    target.List3Layout = Utils.findRequiredViewAsType(source, R.id.List3Layout, "field 'List3Layout'", RelativeLayout.class);
    target.List4Layout = Utils.findRequiredViewAsType(source, R.id.List4Layout, "field 'List4Layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binder as spent, so the guard above rejects any
    // later call.
    this.target = null;

    target.tvPee = null;
    target.tvPoop = null;
    target.tvSleep = null;
    target.tvRemarks = null;
    target.tvNotes = null;
    target.fieldMood = null;
    target.fieldFood = null;
    target.fieldMilk = null;
    target.fieldDrink = null;
    target.fieldSleep = null;
    target.fieldWater = null;
    target.fieldHygiene = null;
    target.parentLayout = null;
    target.imgMoodMorning = null;
    target.imgMoodNoon = null;
    target.imgMoodAfterNoon = null;
    target.imgFoodBreakfast = null;
    target.imgFoodLunch = null;
    target.imgFoodSnack = null;
    target.imgWater = null;
    target.imgMilk = null;
    target.List1 = null;
    target.List2 = null;
    target.List3 = null;
    target.List4 = null;
    target.List1Title = null;
    target.List2Title = null;
    target.List3Title = null;
    target.List4Title = null;
    target.List1Layout = null;
    target.List2Layout = null;
    target.List3Layout = null;
    target.List4Layout = null;

    // The superclass release runs last, mirroring the constructor, which bound the superclass
    // first.
    super.unbind();
  }
}
