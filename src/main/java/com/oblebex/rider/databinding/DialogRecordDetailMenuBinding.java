/*
 * Binds the dialog_record_detail_menu layout: a FrameLayout root holding four TextView entries and
 * two plain View dividers. Both inflate methods create the tree and pass it to bind, which must
 * find all six children. A layout that drops a divider or an entry therefore fails at bind time,
 * not later when a field is used. getRoot returns the same FrameLayout instance that bind
 * received.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogRecordDetailMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View convertRoadBookDivider;

  @NonNull
  public final View editNameDivider;

  @NonNull
  public final TextView tvConvertRoadBook;

  @NonNull
  public final TextView tvDeleteRecord;

  @NonNull
  public final TextView tvEditName;

  @NonNull
  public final TextView tvExportFit;

  private DialogRecordDetailMenuBinding(@NonNull FrameLayout rootView,
      @NonNull View convertRoadBookDivider, @NonNull View editNameDivider,
      @NonNull TextView tvConvertRoadBook, @NonNull TextView tvDeleteRecord,
      @NonNull TextView tvEditName, @NonNull TextView tvExportFit) {
    this.rootView = rootView;
    this.convertRoadBookDivider = convertRoadBookDivider;
    this.editNameDivider = editNameDivider;
    this.tvConvertRoadBook = tvConvertRoadBook;
    this.tvDeleteRecord = tvDeleteRecord;
    this.tvEditName = tvEditName;
    this.tvExportFit = tvExportFit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent is false and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root itself. With true it
    // would return the parent, and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.dialog_record_detail_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordDetailMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.convertRoadBookDivider;
      // Dividers are required just like the text entries, so a missing divider stops binding here
      // even if every TextView exists.
      View convertRoadBookDivider = ViewBindings.findChildViewById(rootView, id);
      if (convertRoadBookDivider == null) {
        break missingId;
      }

      id = R.id.editNameDivider;
      View editNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (editNameDivider == null) {
        break missingId;
      }

      id = R.id.tvConvertRoadBook;
      TextView tvConvertRoadBook = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertRoadBook == null) {
        break missingId;
      }

      id = R.id.tv_delete_record;
      TextView tvDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRecord == null) {
        break missingId;
      }

      id = R.id.tvEditName;
      TextView tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }

      id = R.id.tv_export_fit;
      TextView tvExportFit = ViewBindings.findChildViewById(rootView, id);
      if (tvExportFit == null) {
        break missingId;
      }

      return new DialogRecordDetailMenuBinding((FrameLayout) rootView, convertRoadBookDivider,
          editNameDivider, tvConvertRoadBook, tvDeleteRecord, tvEditName, tvExportFit);
    }
    // Example: if tvConvertRoadBook is missing, id holds R.id.tvConvertRoadBook and the thrown
    // message names it; the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
