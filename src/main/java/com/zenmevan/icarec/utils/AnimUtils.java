/*
 * Flips a menu button in two animator stages loaded from resources, with both stages given the
 * duration in R.integer.menu_flip_anim_duration. When stage one ends, its listener starts stage
 * two. In the same callback, while the button is turned away, it swaps the text, the background
 * and the text view's rotation. The public overloads first set or clear the button's click
 * listener and then run the private flip. flipMenuButton turns the text to 180 degrees, and
 * flipMenuButtonBack returns it to 0.
 */
package com.zenmevan.icarec.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.icarec.R;

public class AnimUtils {

  /**
   * A null view is ignored, so callers can pass a view that may be absent from the current layout.
   */
  public static void updateViewAlpha(View view, float alpha) {
    if (view != null) {
      view.setAlpha(alpha);
    }
  }

  /**
   * Shared forward flip. The parameters are final because the anonymous listener reads them after
   * this method has returned.
   */
  private static void flipMenuButton(final Context context, final RelativeLayout menuButton, final TextView textView, final int textResourceID, final int menuBackgroundResourceID) {
    ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flip_stage_1);
    final ObjectAnimator animStage2 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flip_stage_2);
    animator.setTarget(menuButton);
    animStage2.setTarget(menuButton);
    // This resource duration replaces whatever duration the animator XML sets, so both halves run
    // for the same time.
    int duration = context.getResources().getInteger(R.integer.menu_flip_anim_duration);
    animator.setDuration(duration);
    animStage2.setDuration(duration);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        animStage2.start();
        // Stage two is started in the same callback that changes the text, the 180-degree rotation
        // and the background, so the change lands between the two halves of the flip.
        textView.setRotationY(180);
        textView.setText(context.getString(textResourceID));
        menuButton.setBackground(ContextCompat.getDrawable(context, menuBackgroundResourceID));
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  /**
   * Clears the click listener so the button ignores taps while flipped. It then shows the
   * emptyString text on the ic_menu_empty background.
   */
  public static void flipMenuButton(Context context, RelativeLayout menuButton, TextView textView) {
    menuButton.setOnClickListener(null);
    flipMenuButton(context, menuButton, textView, R.string.emptyString, R.drawable.ic_menu_empty);
  }

  /**
   * Mirror of the forward flip using the flip_back animators; it resets rotationY to 0 instead of
   * 180.
   */
  private static void flipMenuButtonBack(final Context context, final RelativeLayout menuButton, final TextView textView, final int textResourceID, final int menuBackgroundResourceID) {
    ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flip_back_stage_1);
    final ObjectAnimator animStage2 = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flip_back_stage_2);
    animator.setTarget(menuButton);
    animStage2.setTarget(menuButton);
    int duration = context.getResources().getInteger(R.integer.menu_flip_anim_duration);
    animator.setDuration(duration);
    animStage2.setDuration(duration);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        animStage2.start();
        textView.setRotationY(0);
        textView.setText(context.getString(textResourceID));
        menuButton.setBackground(ContextCompat.getDrawable(context, menuBackgroundResourceID));
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  public static void flipMenuButtonBack(Context context, RelativeLayout menuButton, TextView textView, int textResourceID,
                                        int menuBackgroundResourceID, View.OnClickListener onClickListener) {
    // The given listener is attached before the animation starts, so the button already responds
    // to taps during the flip back.
    menuButton.setOnClickListener(onClickListener);
    flipMenuButtonBack(context, menuButton, textView, textResourceID, menuBackgroundResourceID);
  }

  public static void flipMenuButton(Context context, RelativeLayout menuButton, TextView textView, int textResourceID,
                                    int menuBackgroundResourceID, View.OnClickListener onClickListener) {
    // Forward counterpart with a text, background and listener chosen by the caller.
    menuButton.setOnClickListener(onClickListener);
    flipMenuButton(context, menuButton, textView, textResourceID, menuBackgroundResourceID);
  }
}
