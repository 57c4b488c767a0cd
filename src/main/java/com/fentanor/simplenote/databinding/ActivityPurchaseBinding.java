/*
 * Binds the activity_purchase layout to a holder of typed references. inflate creates the views
 * from the resource and hands the root to bind. bind resolves nine children by id in a fixed order
 * and builds the holder only if all of them exist; otherwise it throws with the name of the first
 * id it could not find. Callers reach the root through getRoot and the children through public
 * final fields.
 */
package com.fentanor.simplenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentanor.simplenote.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llPurchase;

  @NonNull
  public final LinearLayout llPurchaser;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvIapPrice;

  @NonNull
  public final TextView tvIapTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRestore;

  /**
   * Only bind calls this, after it has confirmed that every view is present.
   */
  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llPurchase, @NonNull LinearLayout llPurchaser,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvIapPrice, @NonNull TextView tvIapTitle,
      @NonNull TextView tvPrivacy, @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.llPurchase = llPurchase;
    this.llPurchaser = llPurchaser;
    this.pbLoading = pbLoading;
    this.tvIapPrice = tvIapPrice;
    this.tvIapTitle = tvIapTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the explicit addView below performs the
    // attach, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each found view is assigned to a typed local. A view of another type under a listed id
    // throws ClassCastException at that assignment instead of breaking out. llPurchase and
    // llPurchaser are both LinearLayout, so their ids being swapped in the layout would pass
    // unnoticed. If ivClose is found and llContainer is not, id still holds R.id.llContainer when
    // the break runs.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llPurchase;
      LinearLayout llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) {
        break missingId;
      }

      id = R.id.llPurchaser;
      LinearLayout llPurchaser = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaser == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvIapPrice;
      TextView tvIapPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvIapPrice == null) {
        break missingId;
      }

      id = R.id.tvIapTitle;
      TextView tvIapTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIapTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, ivClose, llContainer,
          llPurchase, llPurchaser, pbLoading, tvIapPrice, tvIapTitle, tvPrivacy, tvRestore);
    }
    // Converts the id kept from the failed lookup into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
