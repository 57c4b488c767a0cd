/*
 * Binds the fragment_note layout into a holder whose clContainer is the root view itself,
 * alongside the required EditText and ScrollView. inflate creates the tree and passes the root to
 * bind, which resolves the two children or throws with the missing id's name.
 */
package com.fentanor.simplenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentanor.simplenote.R;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root; it is exposed under a second name rather than found by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ScrollView svMain;

  private FragmentNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etNote,
      @NonNull ScrollView svMain) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.etNote = etNote;
    this.svMain = svMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // clContainer is taken from the root by casting, not searched for. A root that is not a
    // ConstraintLayout fails with ClassCastException, not the missing-view message.
    missingId: {
      // The root view itself is the container.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // If etNote is missing, id holds R.id.etNote at the break and svMain is never looked up.
      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // rootView and clContainer refer to the same view.
      return new FragmentNoteBinding((ConstraintLayout) rootView, clContainer, etNote, svMain);
    }
    // Turns the kept numeric id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
