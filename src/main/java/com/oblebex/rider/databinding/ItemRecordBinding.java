/*
 * Binds the item_record layout, a ConstraintLayout row with name, date, distance, duration, speed
 * and unit text views, a time icon, an avg tag image and an inner RoundRelativeLayout. The inflate
 * overloads build the view tree and pass it to bind. bind resolves all nine children by ID in a
 * fixed order before constructing the binding. The constructor only stores the views it is given.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RoundRelativeLayout;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final ImageView ivAvgTag;

  @NonNull
  public final RoundRelativeLayout rootRecord;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUnit;

  private ItemRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgTime,
      @NonNull ImageView ivAvgTag, @NonNull RoundRelativeLayout rootRecord,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvSpeed, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.imgTime = imgTime;
    this.ivAvgTag = ivAvgTag;
    this.rootRecord = rootRecord;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSpeed = tvSpeed;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards when requested,
    // and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Each step stores the ID before its lookup so that, after a break, id identifies the first
    // view found missing; later views are not searched once one fails.
    int id;
    missingId: {
      // img_time and the tv_ IDs are snake_case while ivAvgTag and rootRecord are camelCase; each
      // lookup uses the generated R.id constant exactly as spelled.
      id = R.id.img_time;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.ivAvgTag;
      ImageView ivAvgTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgTag == null) {
        break missingId;
      }

      id = R.id.rootRecord;
      RoundRelativeLayout rootRecord = ViewBindings.findChildViewById(rootView, id);
      if (rootRecord == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a missing child
      // is reported before any ClassCastException from a root of another type.
      return new ItemRecordBinding((ConstraintLayout) rootView, imgTime, ivAvgTag, rootRecord,
          tvDate, tvDistance, tvDuration, tvName, tvSpeed, tvUnit);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, of the
    // form package:id/tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
