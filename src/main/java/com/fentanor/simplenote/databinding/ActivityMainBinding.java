/*
 * Wraps the activity_main layout in a typed holder. inflate builds the view tree and passes its
 * root to bind. bind looks up the nine required children by id and either builds the holder or
 * throws. The root stays private behind getRoot, and the children are public final fields, so none
 * of them is null once a holder exists.
 */
package com.fentanor.simplenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fentanor.simplenote.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnOptions;

  @NonNull
  public final AppCompatImageView btnSpeak;

  @NonNull
  public final AppCompatImageView ivDot1;

  @NonNull
  public final AppCompatImageView ivDot2;

  @NonNull
  public final AppCompatImageView ivDot3;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlLoading;

  /**
   * Private, so every instance comes from bind, which first checks that each argument was found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnOptions, @NonNull AppCompatImageView btnSpeak,
      @NonNull AppCompatImageView ivDot1, @NonNull AppCompatImageView ivDot2,
      @NonNull AppCompatImageView ivDot3, @NonNull LinearLayout llDots, @NonNull ViewPager2 pager,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlLoading) {
    this.rootView = rootView;
    this.btnOptions = btnOptions;
    this.btnSpeak = btnSpeak;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.llDots = llDots;
    this.pager = pager;
    this.pbLoading = pbLoading;
    this.rlLoading = rlLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root comes back detached and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent without adding the view. The add is done by hand next, and only on request. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in order and each one sets id before it searches, so on failure id names the
    // first missing view. For example, if btnOptions is found but btnSpeak is not, the message
    // ends in the form package:id/btnSpeak.
    missingId: {
      id = R.id.btnOptions;
      AppCompatImageView btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      AppCompatImageView btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.ivDot1;
      AppCompatImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.ivDot2;
      AppCompatImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.ivDot3;
      AppCompatImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }

      id = R.id.llDots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; any other root fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnOptions, btnSpeak, ivDot1,
          ivDot2, ivDot3, llDots, pager, pbLoading, rlLoading);
    }
    // Reached only through a break; the numeric id is turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
