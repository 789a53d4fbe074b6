/*
 * Wraps the item_stage_score_item layout so callers reach its seven child views through typed
 * fields instead of repeated lookups. Callers either call inflate, which builds the view tree and
 * hands it to bind, or call bind on a tree they already have. bind resolves every child by id once
 * and returns a binding whose fields never change.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * Instances are created only through bind, so every field is non-null once a binding is returned.
 */
public final class ItemStageScoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View extraDivider;

  @NonNull
  public final ImageView iv2Detail;

  @NonNull
  public final ImageView ivRp;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  private ItemStageScoreItemBinding(@NonNull LinearLayout rootView, @NonNull View extraDivider,
      @NonNull ImageView iv2Detail, @NonNull ImageView ivRp, @NonNull TextView tvDate,
      @NonNull TextView tvExtra, @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.extraDivider = extraDivider;
    this.iv2Detail = iv2Detail;
    this.ivRp = ivRp;
    this.tvDate = tvDate;
    this.tvExtra = tvExtra;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStageScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not turned into layout params, so
    // use the three-argument form when the item goes inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStageScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done
    // separately below, so bind always receives the item root and not the parent. A true flag with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_stage_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStageScoreItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and break at the first absent view. For example, if tv_date is
    // absent, id still holds R.id.tv_date and tv_extra, tv_speed and tv_time are never searched.
    missingId: {
      id = R.id.extra_divider;
      View extraDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraDivider == null) {
        break missingId;
      }

      id = R.id.iv_2_detail;
      ImageView iv2Detail = ViewBindings.findChildViewById(rootView, id);
      if (iv2Detail == null) {
        break missingId;
      }

      id = R.id.iv_rp;
      ImageView ivRp = ViewBindings.findChildViewById(rootView, id);
      if (ivRp == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ItemStageScoreItemBinding((LinearLayout) rootView, extraDivider, iv2Detail, ivRp,
          tvDate, tvExtra, tvSpeed, tvTime);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
