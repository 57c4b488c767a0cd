/*
 * Binds the dialog_options layout into a holder of twenty typed child references behind a
 * ConstraintLayout root. The inflate overloads build the view tree and forward its root to bind.
 * bind searches for each id in declaration order and constructs the holder only when all twenty
 * are present. The first absent id is reported by resource name in a NullPointerException. The
 * children are public final fields, so code that uses the dialog reads them directly and never
 * checks for null.
 */
package com.fentanor.simplenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fentanor.simplenote.R;

public final class DialogOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.btn_backup, the only id here that is not camelCase; renaming it in the
   * layout means changing the lookup in bind too.
   */
  @NonNull
  public final MaterialButton btnBackup;

  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAutoSyncEnabled;

  @NonNull
  public final LinearLayout llFontSizes;

  @NonNull
  public final LinearLayout llFonts;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvFontSize;

  /**
   * The four size entries are separate required views; removing any one from the layout makes bind
   * throw.
   */
  @NonNull
  public final TextView tvFontSize1;

  @NonNull
  public final TextView tvFontSize2;

  @NonNull
  public final TextView tvFontSize3;

  @NonNull
  public final TextView tvFontSize4;

  @NonNull
  public final TextView tvFontStyle;

  /**
   * The three style entries, like the size entries, are each required individually.
   */
  @NonNull
  public final TextView tvFontStyle1;

  @NonNull
  public final TextView tvFontStyle2;

  @NonNull
  public final TextView tvFontStyle3;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvLogout;

  /**
   * Declared as a plain View, so the layout may use any view type under this id without a cast
   * failure.
   */
  @NonNull
  public final View vLine1;

  /**
   * Reachable only from bind, which passes views it has already found.
   */
  private DialogOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBackup, @NonNull MaterialButton btnRestore,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llAccount,
      @NonNull LinearLayout llAutoSyncEnabled, @NonNull LinearLayout llFontSizes,
      @NonNull LinearLayout llFonts, @NonNull TextView tvAccount, @NonNull TextView tvFontSize,
      @NonNull TextView tvFontSize1, @NonNull TextView tvFontSize2, @NonNull TextView tvFontSize3,
      @NonNull TextView tvFontSize4, @NonNull TextView tvFontStyle, @NonNull TextView tvFontStyle1,
      @NonNull TextView tvFontStyle2, @NonNull TextView tvFontStyle3, @NonNull TextView tvLastSync,
      @NonNull TextView tvLogout, @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.btnRestore = btnRestore;
    this.ivClose = ivClose;
    this.llAccount = llAccount;
    this.llAutoSyncEnabled = llAutoSyncEnabled;
    this.llFontSizes = llFontSizes;
    this.llFonts = llFonts;
    this.tvAccount = tvAccount;
    this.tvFontSize = tvFontSize;
    this.tvFontSize1 = tvFontSize1;
    this.tvFontSize2 = tvFontSize2;
    this.tvFontSize3 = tvFontSize3;
    this.tvFontSize4 = tvFontSize4;
    this.tvFontStyle = tvFontStyle;
    this.tvFontStyle1 = tvFontStyle1;
    this.tvFontStyle2 = tvFontStyle2;
    this.tvFontStyle3 = tvFontStyle3;
    this.tvLastSync = tvLastSync;
    this.tvLogout = tvLogout;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Because of the fixed order, a layout missing both tvLastSync and tvLogout reports only
    // tvLastSync, and the second gap shows up after the first is fixed. Each typed local
    // assignment also throws ClassCastException if a view of another type carries the id.
    missingId: {
      // The field is btnBackup but the resource id is btn_backup.
      id = R.id.btn_backup;
      MaterialButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.llAutoSyncEnabled;
      LinearLayout llAutoSyncEnabled = ViewBindings.findChildViewById(rootView, id);
      if (llAutoSyncEnabled == null) {
        break missingId;
      }

      id = R.id.llFontSizes;
      LinearLayout llFontSizes = ViewBindings.findChildViewById(rootView, id);
      if (llFontSizes == null) {
        break missingId;
      }

      id = R.id.llFonts;
      LinearLayout llFonts = ViewBindings.findChildViewById(rootView, id);
      if (llFonts == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvFontSize;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tvFontSize1;
      TextView tvFontSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize1 == null) {
        break missingId;
      }

      id = R.id.tvFontSize2;
      TextView tvFontSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize2 == null) {
        break missingId;
      }

      id = R.id.tvFontSize3;
      TextView tvFontSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize3 == null) {
        break missingId;
      }

      id = R.id.tvFontSize4;
      TextView tvFontSize4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize4 == null) {
        break missingId;
      }

      id = R.id.tvFontStyle;
      TextView tvFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontStyle == null) {
        break missingId;
      }

      id = R.id.tvFontStyle1;
      TextView tvFontStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontStyle1 == null) {
        break missingId;
      }

      id = R.id.tvFontStyle2;
      TextView tvFontStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontStyle2 == null) {
        break missingId;
      }

      id = R.id.tvFontStyle3;
      TextView tvFontStyle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontStyle3 == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.vLine1;
      // No type constraint beyond View, so this lookup can only fail by absence.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown before any holder exists.
      return new DialogOptionsBinding((ConstraintLayout) rootView, btnBackup, btnRestore, ivClose,
          llAccount, llAutoSyncEnabled, llFontSizes, llFonts, tvAccount, tvFontSize, tvFontSize1,
          tvFontSize2, tvFontSize3, tvFontSize4, tvFontStyle, tvFontStyle1, tvFontStyle2,
          tvFontStyle3, tvLastSync, tvLogout, vLine1);
    }
    // Only a break from the block reaches this point; id then holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
