/*
 * Wraps dialog_log_select as typed fields: a LinearLayout root holding a MaxHeightRecyclerView,
 * cancel and complete RTextViews, and a title. inflate builds the tree and hands it to bind, which
 * looks up the four children in order and throws, naming the first one absent.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.MaxHeightRecyclerView;
import com.oblebex.rider.widget.RTextView;

public final class DialogLogSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rvLog;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvTitle;

  private DialogLogSelectBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView rvLog, @NonNull RTextView tvCancel,
      @NonNull RTextView tvComplete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvLog = rvLog;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here with addView rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_log_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing child breaks out of this block past the return, leaving id set to that child's id
    // for the message below.
    missingId: {
      id = R.id.rv_log;
      // The local's declared class sets the generic return type, so an rv_log view of another
      // class fails with ClassCastException.
      MaxHeightRecyclerView rvLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLogSelectBinding((LinearLayout) rootView, rvLog, tvCancel, tvComplete,
          tvTitle);
    }
    // getResourceName gives the id's full resource name, which ends in id/tv_complete when, for
    // example, that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
