/*
 * Binds the item_record_share_month layout to typed references to its children. inflate inflates
 * the layout and passes its root to bind. bind looks up each required child by id and builds an
 * instance only when all twenty-nine are found: one divider plus seven each of LinearLayout,
 * mileage TextView, RTextView and unit TextView. Every field is set once by the private
 * constructor and never changes afterwards. A caller uses inflate or bind once and then reads the
 * public fields; a layout without any of these children fails inside bind with an exception naming
 * the first one absent.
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
import com.oblebex.rider.widget.RTextView;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root view
 * through getRoot.
 */
public final class ItemRecordShareMonthBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * the plain View the interface promises.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout satisfies the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * The row fields come in four groups of seven that share the suffixes One to Seven. Within each
   * group they are declared alphabetically by suffix (Five, Four, One, Seven, Six, Three, Two),
   * not numerically, so a field's position says nothing about its suffix.
   */
  @NonNull
  public final LinearLayout llFive;

  @NonNull
  public final LinearLayout llFour;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llSeven;

  @NonNull
  public final LinearLayout llSix;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout llTwo;

  /**
   * The assignment in bind casts the found view to TextView, so the layout element for each
   * mileage id must be a TextView or a subclass, or a ClassCastException follows.
   */
  @NonNull
  public final TextView tvMileageFive;

  @NonNull
  public final TextView tvMileageFour;

  @NonNull
  public final TextView tvMileageOne;

  @NonNull
  public final TextView tvMileageSeven;

  @NonNull
  public final TextView tvMileageSix;

  @NonNull
  public final TextView tvMileageThree;

  @NonNull
  public final TextView tvMileageTwo;

  /**
   * Typed as RTextView from the app's widget package rather than TextView, so the layout elements
   * with the tv_text ids must be RTextView or a subclass for bind to succeed.
   */
  @NonNull
  public final RTextView tvTextFive;

  @NonNull
  public final RTextView tvTextFour;

  @NonNull
  public final RTextView tvTextOne;

  @NonNull
  public final RTextView tvTextSeven;

  @NonNull
  public final RTextView tvTextSix;

  @NonNull
  public final RTextView tvTextThree;

  @NonNull
  public final RTextView tvTextTwo;

  /**
   * Unit fields, one per suffix, are plain TextViews like the mileage fields.
   */
  @NonNull
  public final TextView tvUnitFive;

  @NonNull
  public final TextView tvUnitFour;

  @NonNull
  public final TextView tvUnitOne;

  @NonNull
  public final TextView tvUnitSeven;

  @NonNull
  public final TextView tvUnitSix;

  @NonNull
  public final TextView tvUnitThree;

  @NonNull
  public final TextView tvUnitTwo;

  private ItemRecordShareMonthBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout llFive, @NonNull LinearLayout llFour, @NonNull LinearLayout llOne,
      @NonNull LinearLayout llSeven, @NonNull LinearLayout llSix, @NonNull LinearLayout llThree,
      @NonNull LinearLayout llTwo, @NonNull TextView tvMileageFive, @NonNull TextView tvMileageFour,
      @NonNull TextView tvMileageOne, @NonNull TextView tvMileageSeven,
      @NonNull TextView tvMileageSix, @NonNull TextView tvMileageThree,
      @NonNull TextView tvMileageTwo, @NonNull RTextView tvTextFive, @NonNull RTextView tvTextFour,
      @NonNull RTextView tvTextOne, @NonNull RTextView tvTextSeven, @NonNull RTextView tvTextSix,
      @NonNull RTextView tvTextThree, @NonNull RTextView tvTextTwo, @NonNull TextView tvUnitFive,
      @NonNull TextView tvUnitFour, @NonNull TextView tvUnitOne, @NonNull TextView tvUnitSeven,
      @NonNull TextView tvUnitSix, @NonNull TextView tvUnitThree, @NonNull TextView tvUnitTwo) {
    this.rootView = rootView;
    this.divider = divider;
    this.llFive = llFive;
    this.llFour = llFour;
    this.llOne = llOne;
    this.llSeven = llSeven;
    this.llSix = llSix;
    this.llThree = llThree;
    this.llTwo = llTwo;
    this.tvMileageFive = tvMileageFive;
    this.tvMileageFour = tvMileageFour;
    this.tvMileageOne = tvMileageOne;
    this.tvMileageSeven = tvMileageSeven;
    this.tvMileageSix = tvMileageSix;
    this.tvMileageThree = tvMileageThree;
    this.tvMileageTwo = tvMileageTwo;
    this.tvTextFive = tvTextFive;
    this.tvTextFour = tvTextFour;
    this.tvTextOne = tvTextOne;
    this.tvTextSeven = tvTextSeven;
    this.tvTextSix = tvTextSix;
    this.tvTextThree = tvTextThree;
    this.tvTextTwo = tvTextTwo;
    this.tvUnitFive = tvUnitFive;
    this.tvUnitFour = tvUnitFour;
    this.tvUnitOne = tvUnitOne;
    this.tvUnitSeven = tvUnitSeven;
    this.tvUnitSix = tvUnitSix;
    this.tvUnitThree = tvUnitThree;
    this.tvUnitTwo = tvUnitTwo;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowed from the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, LayoutInflater ignores the root
   * element's layout_ attributes, and the result is not attached anywhere.
   */
  @NonNull
  public static ItemRecordShareMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so LayoutInflater returns the layout's
   * own root rather than the parent, which is what bind needs. The parent still supplies layout
   * params. When attachToParent is true the root is added afterwards with addView, so parent must
   * then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemRecordShareMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_share_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and stops at the first one missing. On success it casts
   * rootView to LinearLayout, which throws a ClassCastException if the root is another class.
   */
  @NonNull
  public static ItemRecordShareMonthBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below
    // and skips the constructor. The block cannot fall through normally because it ends in a
    // return.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found. For example, if tv_unit_two is the only absent child, twenty-eight lookups succeed
      // and id equals R.id.tv_unit_two when the block exits.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_five;
      LinearLayout llFive = ViewBindings.findChildViewById(rootView, id);
      if (llFive == null) {
        break missingId;
      }

      id = R.id.ll_four;
      LinearLayout llFour = ViewBindings.findChildViewById(rootView, id);
      if (llFour == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_seven;
      LinearLayout llSeven = ViewBindings.findChildViewById(rootView, id);
      if (llSeven == null) {
        break missingId;
      }

      id = R.id.ll_six;
      LinearLayout llSix = ViewBindings.findChildViewById(rootView, id);
      if (llSix == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.tv_mileage_five;
      TextView tvMileageFive = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageFive == null) {
        break missingId;
      }

      id = R.id.tv_mileage_four;
      TextView tvMileageFour = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageFour == null) {
        break missingId;
      }

      id = R.id.tv_mileage_one;
      TextView tvMileageOne = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageOne == null) {
        break missingId;
      }

      id = R.id.tv_mileage_seven;
      TextView tvMileageSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageSeven == null) {
        break missingId;
      }

      id = R.id.tv_mileage_six;
      TextView tvMileageSix = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageSix == null) {
        break missingId;
      }

      id = R.id.tv_mileage_three;
      TextView tvMileageThree = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageThree == null) {
        break missingId;
      }

      id = R.id.tv_mileage_two;
      TextView tvMileageTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageTwo == null) {
        break missingId;
      }

      id = R.id.tv_text_five;
      RTextView tvTextFive = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFive == null) {
        break missingId;
      }

      id = R.id.tv_text_four;
      RTextView tvTextFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFour == null) {
        break missingId;
      }

      id = R.id.tv_text_one;
      RTextView tvTextOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOne == null) {
        break missingId;
      }

      id = R.id.tv_text_seven;
      RTextView tvTextSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSeven == null) {
        break missingId;
      }

      id = R.id.tv_text_six;
      RTextView tvTextSix = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSix == null) {
        break missingId;
      }

      id = R.id.tv_text_three;
      RTextView tvTextThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTextThree == null) {
        break missingId;
      }

      id = R.id.tv_text_two;
      RTextView tvTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTwo == null) {
        break missingId;
      }

      id = R.id.tv_unit_five;
      TextView tvUnitFive = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitFive == null) {
        break missingId;
      }

      id = R.id.tv_unit_four;
      TextView tvUnitFour = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitFour == null) {
        break missingId;
      }

      id = R.id.tv_unit_one;
      TextView tvUnitOne = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitOne == null) {
        break missingId;
      }

      id = R.id.tv_unit_seven;
      TextView tvUnitSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitSeven == null) {
        break missingId;
      }

      id = R.id.tv_unit_six;
      TextView tvUnitSix = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitSix == null) {
        break missingId;
      }

      id = R.id.tv_unit_three;
      TextView tvUnitThree = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitThree == null) {
        break missingId;
      }

      id = R.id.tv_unit_two;
      TextView tvUnitTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTwo == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null.
      return new ItemRecordShareMonthBinding((LinearLayout) rootView, divider, llFive, llFour,
          llOne, llSeven, llSix, llThree, llTwo, tvMileageFive, tvMileageFour, tvMileageOne,
          tvMileageSeven, tvMileageSix, tvMileageThree, tvMileageTwo, tvTextFive, tvTextFour,
          tvTextOne, tvTextSeven, tvTextSix, tvTextThree, tvTextTwo, tvUnitFive, tvUnitFour,
          tvUnitOne, tvUnitSeven, tvUnitSix, tvUnitThree, tvUnitTwo);
    }
    // Converts the numeric id into its full resource name in package:type/entry form for the
    // message. This runs only on failure, so a successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
