/*
 * Turns the device-detail layout into one object of typed, final references to its child views, so
 * calling code reaches each view through a field instead of looking it up by id again. Control
 * runs from either inflate overload into bind, which looks up every required child under the root
 * and passes them all, in one fixed order, to the private constructor. If any lookup fails, bind
 * builds no object and throws, naming the first id it could not find. An instance keeps no state
 * beyond these references, all set once in the constructor.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.BatteryView;
import com.oblebex.rider.widget.RTextView;

/**
 * Instances can only come from bind, because the constructor is private, so any instance that
 * exists has every field set to a view that was found. The fields are final, but the views they
 * point to stay mutable.
 */
public final class FragmentDeviceDetailBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the View it was given to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and each public field below hold the child view that bind found for one id. None can be
   * null, because bind throws before it constructs anything when a lookup returns null.
   */
  @NonNull
  public final ImageView arrowSettings;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgBindAnt;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgDeviceBg;

  @NonNull
  public final ImageView imgFirmwareUpdate;

  @NonNull
  public final ImageView imgFitRecords;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgPositionSync;

  /**
   * Unlike the ImageView fields around it, this field is a LottieAnimationView, so the view under
   * its id must really be one, or the assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationView imgSearchAnimation;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView ivRecordLoading;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ImageView ivWifiArrow;

  @NonNull
  public final LinearLayout llAntDeviceBind;

  @NonNull
  public final LinearLayout llHardwareSoftware;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMenu2;

  @NonNull
  public final LinearLayout llNewFeature;

  @NonNull
  public final LinearLayout llPositionSync;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llWifi;

  /**
   * Typed only as View, so callers get just the View API here without a cast of their own. The
   * same holds for timeDivider.
   */
  @NonNull
  public final View newVersionNotice;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final View timeDivider;

  @NonNull
  public final TextView tvBindAnt;

  @NonNull
  public final TextView tvDeviceId;

  /**
   * Declared as AppCompatTextView rather than TextView. Callers that need AppCompat-only methods
   * can use it directly.
   */
  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvMenuOfflineMap;

  @NonNull
  public final TextView tvMenuOtherSetting;

  @NonNull
  public final TextView tvMenuPageConfig;

  @NonNull
  public final TextView tvMenuTrainCourse;

  @NonNull
  public final TextView tvPositionSync;

  /**
   * Declared with the custom RTextView type, so the view under tv_reconnect must be that class for
   * bind to succeed.
   */
  @NonNull
  public final RTextView tvReconnect;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecords;

  @NonNull
  public final TextView tvRoadBook;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvShareLog;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUpdateFirmware;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvWifi;

  /**
   * Parameters are positional, and many share a type. Swapping two ImageView or TextView arguments
   * in bind's call would still compile but would wire the fields to the wrong views, so the order
   * here and in bind must move together.
   */
  private FragmentDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowSettings, @NonNull BatteryView batteryView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgBindAnt, @NonNull ImageView imgDevice, @NonNull ImageView imgDeviceBg,
      @NonNull ImageView imgFirmwareUpdate, @NonNull ImageView imgFitRecords,
      @NonNull ImageView imgLoading, @NonNull ImageView imgMenu,
      @NonNull ImageView imgPositionSync, @NonNull LottieAnimationView imgSearchAnimation,
      @NonNull ImageView imgSettings, @NonNull ImageView imgShadow, @NonNull ImageView imgStatus,
      @NonNull ImageView ivRecordLoading, @NonNull ImageView ivWifi,
      @NonNull ImageView ivWifiArrow, @NonNull LinearLayout llAntDeviceBind,
      @NonNull LinearLayout llHardwareSoftware, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llMenu2, @NonNull LinearLayout llNewFeature,
      @NonNull LinearLayout llPositionSync, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llSettings, @NonNull LinearLayout llWifi,
      @NonNull View newVersionNotice, @NonNull RelativeLayout rlStatus, @NonNull View timeDivider,
      @NonNull TextView tvBindAnt, @NonNull TextView tvDeviceId,
      @NonNull AppCompatTextView tvDeviceName, @NonNull TextView tvFirmwareVersion,
      @NonNull TextView tvMenuOfflineMap, @NonNull TextView tvMenuOtherSetting,
      @NonNull TextView tvMenuPageConfig, @NonNull TextView tvMenuTrainCourse,
      @NonNull TextView tvPositionSync, @NonNull RTextView tvReconnect, @NonNull TextView tvRecord,
      @NonNull TextView tvRecords, @NonNull TextView tvRoadBook, @NonNull TextView tvSettings,
      @NonNull TextView tvShareLog, @NonNull TextView tvStage, @NonNull TextView tvStatus,
      @NonNull TextView tvStorage, @NonNull TextView tvTime, @NonNull TextView tvUpdateFirmware,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvWifi) {
    // Plain assignment with no checks of its own. The non-null guarantee rests entirely on bind
    // having tested each value first.
    this.rootView = rootView;
    this.arrowSettings = arrowSettings;
    this.batteryView = batteryView;
    this.imgAdd = imgAdd;
    this.imgBindAnt = imgBindAnt;
    this.imgDevice = imgDevice;
    this.imgDeviceBg = imgDeviceBg;
    this.imgFirmwareUpdate = imgFirmwareUpdate;
    this.imgFitRecords = imgFitRecords;
    this.imgLoading = imgLoading;
    this.imgMenu = imgMenu;
    this.imgPositionSync = imgPositionSync;
    this.imgSearchAnimation = imgSearchAnimation;
    this.imgSettings = imgSettings;
    this.imgShadow = imgShadow;
    this.imgStatus = imgStatus;
    this.ivRecordLoading = ivRecordLoading;
    this.ivWifi = ivWifi;
    this.ivWifiArrow = ivWifiArrow;
    this.llAntDeviceBind = llAntDeviceBind;
    this.llHardwareSoftware = llHardwareSoftware;
    this.llMenu = llMenu;
    this.llMenu2 = llMenu2;
    this.llNewFeature = llNewFeature;
    this.llPositionSync = llPositionSync;
    this.llRecord = llRecord;
    this.llSettings = llSettings;
    this.llWifi = llWifi;
    this.newVersionNotice = newVersionNotice;
    this.rlStatus = rlStatus;
    this.timeDivider = timeDivider;
    this.tvBindAnt = tvBindAnt;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvMenuOfflineMap = tvMenuOfflineMap;
    this.tvMenuOtherSetting = tvMenuOtherSetting;
    this.tvMenuPageConfig = tvMenuPageConfig;
    this.tvMenuTrainCourse = tvMenuTrainCourse;
    this.tvPositionSync = tvPositionSync;
    this.tvReconnect = tvReconnect;
    this.tvRecord = tvRecord;
    this.tvRecords = tvRecords;
    this.tvRoadBook = tvRoadBook;
    this.tvSettings = tvSettings;
    this.tvShareLog = tvShareLog;
    this.tvStage = tvStage;
    this.tvStatus = tvStatus;
    this.tvStorage = tvStorage;
    this.tvTime = tvTime;
    this.tvUpdateFirmware = tvUpdateFirmware;
    this.tvUpdateTime = tvUpdateTime;
    this.tvWifi = tvWifi;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that bind received, so it is the view that inflate created, or the view a
    // caller passed to bind directly.
    return rootView;
  }

  /**
   * Shortcut for a detached view. With a null parent the inflater has no ViewGroup to build the
   * root's layout params from.
   */
  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent is false, so the null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent. bind needs that root. The parent is still passed so the root's
    // layout params can be generated for that parent type.
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException. The root is added before bind runs, so if bind then throws, the view
    // is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so both overloads share the same lookups and the same failure.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as its hierarchy holds every id
   * below. Lookups run in a fixed order, so the error names only the first missing id, even when
   * several are missing.
   */
  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, with id holding the id that failed.
    int id;
    // The labeled block lets every failed check jump straight to the throw after it, skipping the
    // construction at its end. The locals are declared inside the block, which is why the
    // constructor call also has to sit inside it.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed, and
      // the throw can name it.
      id = R.id.arrowSettings;
      // findChildViewById is generic, so the cast to the variable's type is checked here at
      // assignment. A view that exists but has a different class causes ClassCastException, not
      // the missing-view error.
      ImageView arrowSettings = ViewBindings.findChildViewById(rootView, id);
      if (arrowSettings == null) {
        break missingId;
      }

      // The result is assigned to the custom BatteryView type, so the view under battery_view must
      // be that class.
      id = R.id.battery_view;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      // Example trace: if arrowSettings and battery_view are found but img_add is not, id still
      // equals R.id.img_add when the break runs, so the message names img_add.
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgBindAnt;
      ImageView imgBindAnt = ViewBindings.findChildViewById(rootView, id);
      if (imgBindAnt == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_device_bg;
      ImageView imgDeviceBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceBg == null) {
        break missingId;
      }

      id = R.id.imgFirmwareUpdate;
      ImageView imgFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imgFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.imgFitRecords;
      ImageView imgFitRecords = ViewBindings.findChildViewById(rootView, id);
      if (imgFitRecords == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_position_sync;
      ImageView imgPositionSync = ViewBindings.findChildViewById(rootView, id);
      if (imgPositionSync == null) {
        break missingId;
      }

      // This lookup is assigned to a LottieAnimationView, so its implicit cast is the one that
      // differs from the ImageView checks on either side.
      id = R.id.img_search_animation;
      LottieAnimationView imgSearchAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchAnimation == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.img_shadow;
      ImageView imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivRecordLoading;
      ImageView ivRecordLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordLoading == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ivWifiArrow;
      ImageView ivWifiArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiArrow == null) {
        break missingId;
      }

      // From here the lookups return LinearLayout containers. Their own children are found by the
      // same search from the root, so nesting under these does not matter to bind.
      id = R.id.ll_ant_device_bind;
      LinearLayout llAntDeviceBind = ViewBindings.findChildViewById(rootView, id);
      if (llAntDeviceBind == null) {
        break missingId;
      }

      id = R.id.ll_hardware_software;
      LinearLayout llHardwareSoftware = ViewBindings.findChildViewById(rootView, id);
      if (llHardwareSoftware == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llMenu2;
      LinearLayout llMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu2 == null) {
        break missingId;
      }

      id = R.id.ll_new_feature;
      LinearLayout llNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (llNewFeature == null) {
        break missingId;
      }

      id = R.id.llPositionSync;
      LinearLayout llPositionSync = ViewBindings.findChildViewById(rootView, id);
      if (llPositionSync == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.llWifi;
      LinearLayout llWifi = ViewBindings.findChildViewById(rootView, id);
      if (llWifi == null) {
        break missingId;
      }

      // Assigned to plain View, so any view class under new_version_notice passes the type check.
      // Only a missing id fails.
      id = R.id.new_version_notice;
      View newVersionNotice = ViewBindings.findChildViewById(rootView, id);
      if (newVersionNotice == null) {
        break missingId;
      }

      // The only RelativeLayout lookup, so a different container under rlStatus would fail the
      // cast here.
      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.timeDivider;
      View timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.tv_bind_ant;
      TextView tvBindAnt = ViewBindings.findChildViewById(rootView, id);
      if (tvBindAnt == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // Assigned to AppCompatTextView, so a plain TextView under tv_device_name would fail the
      // implicit cast.
      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tvMenuOfflineMap;
      TextView tvMenuOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuOfflineMap == null) {
        break missingId;
      }

      id = R.id.tvMenuOtherSetting;
      TextView tvMenuOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuOtherSetting == null) {
        break missingId;
      }

      id = R.id.tvMenuPageConfig;
      TextView tvMenuPageConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuPageConfig == null) {
        break missingId;
      }

      id = R.id.tvMenuTrainCourse;
      TextView tvMenuTrainCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTrainCourse == null) {
        break missingId;
      }

      id = R.id.tvPositionSync;
      TextView tvPositionSync = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionSync == null) {
        break missingId;
      }

      // Assigned to RTextView, the other custom widget type checked in this method besides
      // BatteryView.
      id = R.id.tv_reconnect;
      RTextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_records;
      TextView tvRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvRecords == null) {
        break missingId;
      }

      id = R.id.tvRoadBook;
      TextView tvRoadBook = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadBook == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvShareLog;
      TextView tvShareLog = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLog == null) {
        break missingId;
      }

      id = R.id.tvStage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStorage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_update_firmware;
      TextView tvUpdateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local is definitely assigned, so the constructor call
      // below compiles.
      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed. A root that is not a
      // ConstraintLayout raises ClassCastException here instead of the missing-view message.
      return new FragmentDeviceDetailBinding((ConstraintLayout) rootView, arrowSettings, batteryView,
          imgAdd, imgBindAnt, imgDevice, imgDeviceBg, imgFirmwareUpdate, imgFitRecords, imgLoading,
          imgMenu, imgPositionSync, imgSearchAnimation, imgSettings, imgShadow, imgStatus,
          ivRecordLoading, ivWifi, ivWifiArrow, llAntDeviceBind, llHardwareSoftware, llMenu,
          llMenu2, llNewFeature, llPositionSync, llRecord, llSettings, llWifi, newVersionNotice,
          rlStatus, timeDivider, tvBindAnt, tvDeviceId, tvDeviceName, tvFirmwareVersion,
          tvMenuOfflineMap, tvMenuOtherSetting, tvMenuPageConfig, tvMenuTrainCourse,
          tvPositionSync, tvReconnect, tvRecord, tvRecords, tvRoadBook, tvSettings, tvShareLog,
          tvStage, tvStatus, tvStorage, tvTime, tvUpdateFirmware, tvUpdateTime, tvWifi);
    }
    // Reached only through a break, so id always holds the id of a failed lookup. getResourceName
    // turns that int into its full name in package:type/entry form, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and of both inflate overloads get no
    // compile-time warning. The message is the fixed prefix followed by the resolved name, for
    // example ending in id/img_add for the trace above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
