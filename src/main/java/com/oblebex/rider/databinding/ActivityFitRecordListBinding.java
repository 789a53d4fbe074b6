/*
 * Wraps a LinearLayout root and seven views found inside it: two more LinearLayouts, an ImageView,
 * a RecyclerView, a SmartRefreshLayout, a Switch and a TextView. Callers use either inflate
 * overload, which builds the tree and calls bind, or call bind on a tree inflated from the same
 * layout. bind checks each id in turn and creates the object only when every view is found;
 * otherwise it throws, naming the first id it could not find.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFitRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the element with this id must be a LinearLayout or subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llAutoSync;

  @NonNull
  public final RecyclerView rvFitRecord;

  /**
   * Comes from the SmartRefresh library; it is found and required like any other view under the
   * root.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Switch switchDataSync;

  @NonNull
  public final TextView tvClear;

  /**
   * Private, so every instance comes from bind with all seven views already found; it only stores
   * them.
   */
  private ActivityFitRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llAutoSync, @NonNull RecyclerView rvFitRecord,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Switch switchDataSync,
      @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imgBack = imgBack;
    this.llAutoSync = llAutoSync;
    this.rvFitRecord = rvFitRecord;
    this.smartRefreshLayout = smartRefreshLayout;
    this.switchDataSync = switchDataSync;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching is done by
    // hand below, and asking to attach with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fit_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitRecordListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // The order of these checks sets which id is reported: if empty_view and tvClear were both
      // missing, the message would name empty_view.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llAutoSync;
      LinearLayout llAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (llAutoSync == null) {
        break missingId;
      }

      id = R.id.rv_fit_record;
      RecyclerView rvFitRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvFitRecord == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.switch_data_sync;
      Switch switchDataSync = ViewBindings.findChildViewById(rootView, id);
      if (switchDataSync == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned a view; a root that is not a LinearLayout
      // fails this cast.
      return new ActivityFitRecordListBinding((LinearLayout) rootView, emptyView, imgBack,
          llAutoSync, rvFitRecord, smartRefreshLayout, switchDataSync, tvClear);
    }
    // The id is turned back into its resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
