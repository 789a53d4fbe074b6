/*
 * Binds the dialog_feedback_success layout, a LinearLayout root with a single required RTextView.
 * inflate builds the layout and hands it to bind, which looks up that one view and throws if it is
 * absent.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogFeedbackSuccessBinding implements ViewBinding {
  /**
   * Outer LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public static DialogFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, so a parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogFeedbackSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView tvComplete) {
    this.rootView = rootView;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static DialogFeedbackSuccessBinding bind(@NonNull View rootView) {
    // With one lookup, no labeled block is needed: the failure is thrown directly, and its message
    // holds the full resource name of tv_complete.
    int id = R.id.tv_complete;
    RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
    if (tvComplete == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Fails with ClassCastException if the root is not a LinearLayout.
    return new DialogFeedbackSuccessBinding((LinearLayout) rootView, tvComplete);
  }
}
