/*
 * Provides typed access to the dialog_bigile_transfer layout under a ConstraintLayout root. It
 * holds a background view, close and icon images, and title and description text. It also holds
 * Ble and Wifi text views, each paired with an RTextView field named with a Bg suffix. Inflation
 * and binding both end in bind, which checks the nine children in field order and throws on the
 * first missing one. The resulting fields are final and non-null for the life of the holder.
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
import com.oblebex.rider.widget.RTextView;

public final class DialogBigileTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final RTextView tvBleBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final RTextView tvWifiBg;

  private DialogBigileTransferBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvBle,
      @NonNull RTextView tvBleBg, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvWifi, @NonNull RTextView tvWifiBg) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvBle = tvBle;
    this.tvBleBg = tvBleBg;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvWifi = tvWifi;
    this.tvWifiBg = tvWifiBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload equal to inflate(inflater, null, false): no parent is consulted and
   * nothing is attached.
   */
  @NonNull
  public static DialogBigileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bigile_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigileTransferBinding bind(@NonNull View rootView) {
    // If several views are missing, only the first in the order bgView, ivClose, ivIcon, tvBle,
    // tvBleBg, tvDesc, tvTitle, tvWifi, tvWifiBg is reported, because the block exits at the first
    // null.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBle;
      TextView tvBle = ViewBindings.findChildViewById(rootView, id);
      if (tvBle == null) {
        break missingId;
      }

      id = R.id.tvBleBg;
      // findChildViewById is generic, so the cast to RTextView happens at this assignment; a view
      // with this ID of another type fails here with ClassCastException rather than reaching the
      // constructor.
      RTextView tvBleBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBleBg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tvWifiBg;
      RTextView tvWifiBg = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiBg == null) {
        break missingId;
      }

      return new DialogBigileTransferBinding((ConstraintLayout) rootView, bgView, ivClose, ivIcon,
          tvBle, tvBleBg, tvDesc, tvTitle, tvWifi, tvWifiBg);
    }
    // The message joins the fixed prefix with the resource name, for example ending in id/tvWifiBg
    // when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
