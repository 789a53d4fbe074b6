/*
 * Binds the dialog_record_summary layout, a RelativeLayout root with four TextViews:
 * labelDistance, labelTime, tvDistance and tvTime. The static inflate and bind methods are the
 * only way to get an instance. bind ensures all four fields are set before it returns.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogRecordSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelDistance;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  private DialogRecordSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelDistance, @NonNull TextView labelTime, @NonNull TextView tvDistance,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.labelDistance = labelDistance;
    this.labelTime = labelTime;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; it is equivalent to passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the later bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_record_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run label_distance, label_time, tv_distance, tv_time. The first absent one ends the
    // block with its ID still in id.
    missingId: {
      id = R.id.label_distance;
      TextView labelDistance = ViewBindings.findChildViewById(rootView, id);
      if (labelDistance == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; anything else throws ClassCastException.
      return new DialogRecordSummaryBinding((RelativeLayout) rootView, labelDistance, labelTime,
          tvDistance, tvTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
