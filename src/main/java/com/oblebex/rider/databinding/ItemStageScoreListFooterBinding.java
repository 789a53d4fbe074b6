/*
 * Binds item_stage_score_list_footer, whose root is itself a TextView. No child lookups are
 * needed, and the root is exposed twice, through getRoot and through textView.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;

public final class ItemStageScoreListFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemStageScoreListFooterBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStageScoreListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStageScoreListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stage_score_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStageScoreListFooterBinding bind(@NonNull View rootView) {
    // With no child lookup, a null root would pass the casts below without error and yield a
    // binding holding null; this check makes it fail at once instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView; textView and
    // rootView end up as the same object.
    TextView textView = (TextView) rootView;

    return new ItemStageScoreListFooterBinding((TextView) rootView, textView);
  }
}
