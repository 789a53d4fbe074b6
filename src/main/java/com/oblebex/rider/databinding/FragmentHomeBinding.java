/*
 * Wraps the view tree of the fragment_home layout in one object whose final fields hold typed
 * references to 43 of its views, plus the root FrameLayout that getRoot returns. The two inflate
 * methods build the tree from R.layout.fragment_home and pass its root to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind looks up each id in a fixed order, and the
 * first one not found stops the search and throws with that id's resource name. A binding is
 * therefore only constructed when every field is non-null. All fields are set once in the private
 * constructor and never reassigned, so an instance refers to exactly one inflated tree.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so code holding a binding can rely on every view field having been found.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, so the layout's top element must be a
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView courseRecyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flImgDevice;

  @NonNull
  public final GridLayout gridMileage;

  @NonNull
  public final ImageView imgAddDevice;

  @NonNull
  public final ImageView imgConnectSuccess;

  @NonNull
  public final ImageView imgCourse;

  @NonNull
  public final ImageView imgOblebex;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final LinearLayout maxHeightContainer;

  /**
   * mileageWeekOne through mileageWeekSeven are looked up in alphabetical order of name (Five,
   * Four, One, Seven, Six, Three, Two), not numeric order, and that order decides which id is
   * reported when more than one is absent.
   */
  @NonNull
  public final RTextView mileageWeekFive;

  @NonNull
  public final RTextView mileageWeekFour;

  @NonNull
  public final RTextView mileageWeekOne;

  @NonNull
  public final RTextView mileageWeekSeven;

  @NonNull
  public final RTextView mileageWeekSix;

  @NonNull
  public final RTextView mileageWeekThree;

  @NonNull
  public final RTextView mileageWeekTwo;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * tvCPRatio is an RTextView while tvCP, tvCPLabel and tvCPUnit are plain TextView. Each field's
   * type must agree with its element in the layout, because bind casts the lookup result to it and
   * a mismatch throws ClassCastException.
   */
  @NonNull
  public final TextView tvCP;

  @NonNull
  public final TextView tvCPLabel;

  @NonNull
  public final RTextView tvCPRatio;

  @NonNull
  public final TextView tvCPUnit;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final RTextView tvCountRatio;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final RTextView tvError;

  @NonNull
  public final TextView tvWeekDuration;

  @NonNull
  public final TextView tvWeekDurationLabel;

  /**
   * Of tvWeekOne through tvWeekSeven, only tvWeekOne and tvWeekSeven are TextView and the five
   * between are RTextView. RTextView methods therefore can't be called on those two without
   * changing both the field type and the layout element.
   */
  @NonNull
  public final RTextView tvWeekFive;

  @NonNull
  public final RTextView tvWeekFour;

  @NonNull
  public final TextView tvWeekMileage;

  @NonNull
  public final TextView tvWeekMileageUnit;

  @NonNull
  public final TextView tvWeekOne;

  @NonNull
  public final TextView tvWeekSeven;

  @NonNull
  public final RTextView tvWeekSix;

  @NonNull
  public final TextView tvWeekSummary;

  @NonNull
  public final RTextView tvWeekThree;

  @NonNull
  public final RTextView tvWeekTwo;

  @NonNull
  public final ConstraintLayout weekSummary;

  /**
   * Takes the root and the 43 views in field declaration order. Adding a view means adding a
   * field, a parameter, a lookup in bind and an argument at the matching position in bind's call.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView courseRecyclerView, @NonNull View divider,
      @NonNull FrameLayout flImgDevice, @NonNull GridLayout gridMileage,
      @NonNull ImageView imgAddDevice, @NonNull ImageView imgConnectSuccess,
      @NonNull ImageView imgCourse, @NonNull ImageView imgOblebex, @NonNull ImageView imgDevice,
      @NonNull LinearLayout maxHeightContainer, @NonNull RTextView mileageWeekFive,
      @NonNull RTextView mileageWeekFour, @NonNull RTextView mileageWeekOne,
      @NonNull RTextView mileageWeekSeven, @NonNull RTextView mileageWeekSix,
      @NonNull RTextView mileageWeekThree, @NonNull RTextView mileageWeekTwo,
      @NonNull RecyclerView rvRecords, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvCP, @NonNull TextView tvCPLabel, @NonNull RTextView tvCPRatio,
      @NonNull TextView tvCPUnit, @NonNull TextView tvCount, @NonNull TextView tvCountLabel,
      @NonNull RTextView tvCountRatio, @NonNull TextView tvCourse, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull RTextView tvError,
      @NonNull TextView tvWeekDuration, @NonNull TextView tvWeekDurationLabel,
      @NonNull RTextView tvWeekFive, @NonNull RTextView tvWeekFour,
      @NonNull TextView tvWeekMileage, @NonNull TextView tvWeekMileageUnit,
      @NonNull TextView tvWeekOne, @NonNull TextView tvWeekSeven, @NonNull RTextView tvWeekSix,
      @NonNull TextView tvWeekSummary, @NonNull RTextView tvWeekThree, @NonNull RTextView tvWeekTwo,
      @NonNull ConstraintLayout weekSummary) {
    this.rootView = rootView;
    this.courseRecyclerView = courseRecyclerView;
    this.divider = divider;
    this.flImgDevice = flImgDevice;
    this.gridMileage = gridMileage;
    this.imgAddDevice = imgAddDevice;
    this.imgConnectSuccess = imgConnectSuccess;
    this.imgCourse = imgCourse;
    this.imgOblebex = imgOblebex;
    this.imgDevice = imgDevice;
    this.maxHeightContainer = maxHeightContainer;
    this.mileageWeekFive = mileageWeekFive;
    this.mileageWeekFour = mileageWeekFour;
    this.mileageWeekOne = mileageWeekOne;
    this.mileageWeekSeven = mileageWeekSeven;
    this.mileageWeekSix = mileageWeekSix;
    this.mileageWeekThree = mileageWeekThree;
    this.mileageWeekTwo = mileageWeekTwo;
    this.rvRecords = rvRecords;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCP = tvCP;
    this.tvCPLabel = tvCPLabel;
    this.tvCPRatio = tvCPRatio;
    this.tvCPUnit = tvCPUnit;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvCountRatio = tvCountRatio;
    this.tvCourse = tvCourse;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvError = tvError;
    this.tvWeekDuration = tvWeekDuration;
    this.tvWeekDurationLabel = tvWeekDurationLabel;
    this.tvWeekFive = tvWeekFive;
    this.tvWeekFour = tvWeekFour;
    this.tvWeekMileage = tvWeekMileage;
    this.tvWeekMileageUnit = tvWeekMileageUnit;
    this.tvWeekOne = tvWeekOne;
    this.tvWeekSeven = tvWeekSeven;
    this.tvWeekSix = tvWeekSix;
    this.tvWeekSummary = tvWeekSummary;
    this.tvWeekThree = tvWeekThree;
    this.tvWeekTwo = tvWeekTwo;
    this.weekSummary = weekSummary;
  }

  /**
   * Returns the same FrameLayout object that bind received, for the life of this binding; the
   * other fields refer to views found under it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, the inflater generates
   * no LayoutParams for the root from its layout_ attributes.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than parent, which is the view bind needs. parent is still passed so the root gets
    // LayoutParams of that parent's type.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException; a null parent is acceptable only with false.
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs and remains
    // there if bind throws.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids. Each result is cast to its field's type,
   * so an element of the wrong class under a known id throws ClassCastException here.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view, reported if that view is missing.
    int id;
    // A failed lookup leaves the block with break missingId, skipping all later lookups and the
    // return. For example, if courseRecyclerView is found but divider is not, the block ends with
    // id equal to R.id.divider, and that is the id named below, even if later views are also
    // missing.
    missingId: {
      id = R.id.courseRecyclerView;
      // findChildViewById returns null when no view under rootView has the id, and each null check
      // turns that into the break.
      RecyclerView courseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (courseRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_img_device;
      FrameLayout flImgDevice = ViewBindings.findChildViewById(rootView, id);
      if (flImgDevice == null) {
        break missingId;
      }

      id = R.id.gridMileage;
      GridLayout gridMileage = ViewBindings.findChildViewById(rootView, id);
      if (gridMileage == null) {
        break missingId;
      }

      id = R.id.img_add_device;
      ImageView imgAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDevice == null) {
        break missingId;
      }

      id = R.id.img_connect_success;
      ImageView imgConnectSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectSuccess == null) {
        break missingId;
      }

      id = R.id.img_course;
      ImageView imgCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCourse == null) {
        break missingId;
      }

      id = R.id.img_oblebex;
      ImageView imgOblebex = ViewBindings.findChildViewById(rootView, id);
      if (imgOblebex == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.maxHeightContainer;
      LinearLayout maxHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightContainer == null) {
        break missingId;
      }

      id = R.id.mileageWeekFive;
      RTextView mileageWeekFive = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekFive == null) {
        break missingId;
      }

      id = R.id.mileageWeekFour;
      RTextView mileageWeekFour = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekFour == null) {
        break missingId;
      }

      id = R.id.mileageWeekOne;
      RTextView mileageWeekOne = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekOne == null) {
        break missingId;
      }

      id = R.id.mileageWeekSeven;
      RTextView mileageWeekSeven = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekSeven == null) {
        break missingId;
      }

      id = R.id.mileageWeekSix;
      RTextView mileageWeekSix = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekSix == null) {
        break missingId;
      }

      id = R.id.mileageWeekThree;
      RTextView mileageWeekThree = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekThree == null) {
        break missingId;
      }

      id = R.id.mileageWeekTwo;
      RTextView mileageWeekTwo = ViewBindings.findChildViewById(rootView, id);
      if (mileageWeekTwo == null) {
        break missingId;
      }

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      // Ids appear in both snake_case and camelCase, and each field is the camelCase form of its
      // id. For example, smart_refresh_layout becomes smartRefreshLayout and tv_device_status
      // becomes tvDeviceStatus, while tvCP keeps its form.
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCP;
      TextView tvCP = ViewBindings.findChildViewById(rootView, id);
      if (tvCP == null) {
        break missingId;
      }

      id = R.id.tvCPLabel;
      TextView tvCPLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCPLabel == null) {
        break missingId;
      }

      id = R.id.tvCPRatio;
      RTextView tvCPRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvCPRatio == null) {
        break missingId;
      }

      id = R.id.tvCPUnit;
      TextView tvCPUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCPUnit == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountLabel;
      TextView tvCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tvCountRatio;
      RTextView tvCountRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRatio == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      // Visibility plays no part in the lookup, so tv_error must exist in the layout whether or
      // not it is shown.
      id = R.id.tv_error;
      RTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvWeekDuration;
      TextView tvWeekDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDuration == null) {
        break missingId;
      }

      id = R.id.tvWeekDurationLabel;
      TextView tvWeekDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvWeekFive;
      RTextView tvWeekFive = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekFive == null) {
        break missingId;
      }

      id = R.id.tvWeekFour;
      RTextView tvWeekFour = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekFour == null) {
        break missingId;
      }

      id = R.id.tvWeekMileage;
      TextView tvWeekMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekMileage == null) {
        break missingId;
      }

      id = R.id.tvWeekMileageUnit;
      TextView tvWeekMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekMileageUnit == null) {
        break missingId;
      }

      id = R.id.tvWeekOne;
      TextView tvWeekOne = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekOne == null) {
        break missingId;
      }

      id = R.id.tvWeekSeven;
      TextView tvWeekSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSeven == null) {
        break missingId;
      }

      id = R.id.tvWeekSix;
      RTextView tvWeekSix = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSix == null) {
        break missingId;
      }

      id = R.id.tvWeekSummary;
      TextView tvWeekSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSummary == null) {
        break missingId;
      }

      id = R.id.tvWeekThree;
      RTextView tvWeekThree = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekThree == null) {
        break missingId;
      }

      id = R.id.tvWeekTwo;
      RTextView tvWeekTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTwo == null) {
        break missingId;
      }

      // weekSummary is the last lookup, so reaching the constructor call means all 43 ids were
      // found.
      id = R.id.weekSummary;
      ConstraintLayout weekSummary = ViewBindings.findChildViewById(rootView, id);
      if (weekSummary == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a wrong root type shows up as
      // ClassCastException rather than as a missing id. Arguments must keep the constructor's
      // order, because many share a type and a swap would still compile.
      return new FragmentHomeBinding((FrameLayout) rootView, courseRecyclerView, divider,
          flImgDevice, gridMileage, imgAddDevice, imgConnectSuccess, imgCourse, imgOblebex,
          imgDevice, maxHeightContainer, mileageWeekFive, mileageWeekFour, mileageWeekOne,
          mileageWeekSeven, mileageWeekSix, mileageWeekThree, mileageWeekTwo, rvRecords,
          smartRefreshLayout, tvCP, tvCPLabel, tvCPRatio, tvCPUnit, tvCount, tvCountLabel,
          tvCountRatio, tvCourse, tvDeviceName, tvDeviceStatus, tvError, tvWeekDuration,
          tvWeekDurationLabel, tvWeekFive, tvWeekFour, tvWeekMileage, tvWeekMileageUnit, tvWeekOne,
          tvWeekSeven, tvWeekSix, tvWeekSummary, tvWeekThree, tvWeekTwo, weekSummary);
    }
    // The resource name has the form package:type/entry, for example "com.oblebex.rider:id/tvCP"
    // when tvCP is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always one of the looked-up ids; the method throws
    // instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
