/*
 * Binds the views of the activity_course_result layout to typed, non-null fields so callers can
 * reach each one without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up every child view by id and then calls the private constructor. If any id is absent,
 * bind throws before any instance exists, so every field of a returned binding is filled.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Each public field is a child view inside the root FrameLayout, and the root itself is reachable
 * only through getRoot. Instances come only from bind, so a caller cannot build a binding with
 * some views left out.
 */
public final class ActivityCourseResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView cycLogo;

  @NonNull
  public final ImageView imgSummary;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCdc;

  @NonNull
  public final LinearLayout llCycLabel;

  @NonNull
  public final LinearLayout llHeartRate;

  @NonNull
  public final LinearLayout llIf;

  @NonNull
  public final LinearLayout llNp;

  @NonNull
  public final LinearLayout llPower;

  @NonNull
  public final LinearLayout llSmooth;

  /**
   * Declared as a GridLayout even though the name starts with ll. Code that handles it as a
   * LinearLayout will not compile, and the layout must use a GridLayout or a subclass under
   * ll_train_info.
   */
  @NonNull
  public final GridLayout llTrainInfo;

  @NonNull
  public final LinearLayout llTss;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout summaryView;

  @NonNull
  public final TextView tvAverageCdc;

  @NonNull
  public final TextView tvAverageHeartRate;

  @NonNull
  public final TextView tvAveragePower;

  /**
   * Typed as the app's RTextView, not a plain TextView. The view under tv_complete must be an
   * RTextView, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvLeftRightBalance;

  @NonNull
  public final TextView tvLeftRightBalanceLabel;

  @NonNull
  public final TextView tvLeftRightBalanceUnit;

  @NonNull
  public final TextView tvNp;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSmooth;

  @NonNull
  public final TextView tvSmoothTitle;

  @NonNull
  public final TextView tvTrainDuration;

  @NonNull
  public final TextView tvTrainStartTime;

  @NonNull
  public final TextView tvTss;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWeChatBBS;

  /**
   * Takes 34 child views plus the root and stores each one unchanged. Callers do not check for
   * nulls here, because bind has already rejected a missing view before this runs.
   */
  private ActivityCourseResultBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView cycLogo, @NonNull ImageView imgSummary,
      @NonNull LinearLayout llBalance, @NonNull LinearLayout llCdc, @NonNull LinearLayout llCycLabel,
      @NonNull LinearLayout llHeartRate, @NonNull LinearLayout llIf, @NonNull LinearLayout llNp,
      @NonNull LinearLayout llPower, @NonNull LinearLayout llSmooth, @NonNull GridLayout llTrainInfo,
      @NonNull LinearLayout llTss, @NonNull ScrollView scrollContent,
      @NonNull FrameLayout summaryView, @NonNull TextView tvAverageCdc,
      @NonNull TextView tvAverageHeartRate, @NonNull TextView tvAveragePower,
      @NonNull RTextView tvComplete, @NonNull TextView tvDownload, @NonNull TextView tvIf,
      @NonNull TextView tvInstagram, @NonNull TextView tvLeftRightBalance,
      @NonNull TextView tvLeftRightBalanceLabel, @NonNull TextView tvLeftRightBalanceUnit,
      @NonNull TextView tvNp, @NonNull TextView tvOne, @NonNull TextView tvSmooth,
      @NonNull TextView tvSmoothTitle, @NonNull TextView tvTrainDuration,
      @NonNull TextView tvTrainStartTime, @NonNull TextView tvTss, @NonNull TextView tvWeChat,
      @NonNull TextView tvWeChatBBS) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cycLogo = cycLogo;
    this.imgSummary = imgSummary;
    this.llBalance = llBalance;
    this.llCdc = llCdc;
    this.llCycLabel = llCycLabel;
    this.llHeartRate = llHeartRate;
    this.llIf = llIf;
    this.llNp = llNp;
    this.llPower = llPower;
    this.llSmooth = llSmooth;
    this.llTrainInfo = llTrainInfo;
    this.llTss = llTss;
    this.scrollContent = scrollContent;
    this.summaryView = summaryView;
    this.tvAverageCdc = tvAverageCdc;
    this.tvAverageHeartRate = tvAverageHeartRate;
    this.tvAveragePower = tvAveragePower;
    this.tvComplete = tvComplete;
    this.tvDownload = tvDownload;
    this.tvIf = tvIf;
    this.tvInstagram = tvInstagram;
    this.tvLeftRightBalance = tvLeftRightBalance;
    this.tvLeftRightBalanceLabel = tvLeftRightBalanceLabel;
    this.tvLeftRightBalanceUnit = tvLeftRightBalanceUnit;
    this.tvNp = tvNp;
    this.tvOne = tvOne;
    this.tvSmooth = tvSmooth;
    this.tvSmoothTitle = tvSmoothTitle;
    this.tvTrainDuration = tvTrainDuration;
    this.tvTrainStartTime = tvTrainStartTime;
    this.tvTss = tvTss;
    this.tvWeChat = tvWeChat;
    this.tvWeChatBBS = tvWeChatBBS;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, or the one that inflate created.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not resolve the root's layout_* attributes
   * against any container. The caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityCourseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivityCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachment is wanted. LayoutInflater returns the parent when it
    // attaches the view itself, but here root must be the layout's own root so that bind can
    // search it. Passing parent still lets the inflater build layout params that match that
    // parent's type.
    View root = inflater.inflate(R.layout.activity_course_result, parent, false);
    if (attachToParent) {
      // Adds the view before bind runs, so a bind failure leaves the view attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing view rather than collecting every absent id. The lookups run in a
   * fixed order, and the exception names only the first id that could not be found.
   */
  @NonNull
  public static ActivityCourseResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block. Control then skips the return and falls
    // through to the exception, and id still holds the id that failed. For example, if tv_np is
    // missing, the 25 lookups before it succeed, the break happens with id set to R.id.tv_np, and
    // the message reports that resource name.
    missingId: {
      id = R.id.cl_content;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. A root view that happened to carry one of these ids would therefore
      // not satisfy the lookup.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cyc_logo;
      ImageView cycLogo = ViewBindings.findChildViewById(rootView, id);
      if (cycLogo == null) {
        break missingId;
      }

      id = R.id.img_summary;
      ImageView imgSummary = ViewBindings.findChildViewById(rootView, id);
      if (imgSummary == null) {
        break missingId;
      }

      id = R.id.ll_balance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.ll_cdc;
      LinearLayout llCdc = ViewBindings.findChildViewById(rootView, id);
      if (llCdc == null) {
        break missingId;
      }

      id = R.id.ll_cyc_label;
      LinearLayout llCycLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCycLabel == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate;
      LinearLayout llHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRate == null) {
        break missingId;
      }

      id = R.id.ll_if;
      LinearLayout llIf = ViewBindings.findChildViewById(rootView, id);
      if (llIf == null) {
        break missingId;
      }

      id = R.id.ll_np;
      LinearLayout llNp = ViewBindings.findChildViewById(rootView, id);
      if (llNp == null) {
        break missingId;
      }

      id = R.id.ll_power;
      LinearLayout llPower = ViewBindings.findChildViewById(rootView, id);
      if (llPower == null) {
        break missingId;
      }

      // The id here and at tvInstagram, tvSmooth, tvSmoothTitle, tvWeChat and tvWeChatBBS is
      // written in camelCase rather than snake_case. Each R.id reference must match the id exactly
      // as declared in the layout.
      id = R.id.llSmooth;
      LinearLayout llSmooth = ViewBindings.findChildViewById(rootView, id);
      if (llSmooth == null) {
        break missingId;
      }

      id = R.id.ll_train_info;
      // The generic lookup infers GridLayout from the variable's type. Any other widget under this
      // id raises a ClassCastException here rather than going to the missing-view branch.
      GridLayout llTrainInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTrainInfo == null) {
        break missingId;
      }

      id = R.id.ll_tss;
      LinearLayout llTss = ViewBindings.findChildViewById(rootView, id);
      if (llTss == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.summary_view;
      FrameLayout summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.tv_average_cdc;
      TextView tvAverageCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageCdc == null) {
        break missingId;
      }

      id = R.id.tv_average_heart_rate;
      TextView tvAverageHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_average_power;
      TextView tvAveragePower = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePower == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      // A plain TextView under tv_complete would pass the null check but fail this assignment with
      // a ClassCastException.
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tv_left_right_balance;
      TextView tvLeftRightBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRightBalance == null) {
        break missingId;
      }

      id = R.id.tv_left_right_balance_label;
      TextView tvLeftRightBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRightBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_right_balance_unit;
      TextView tvLeftRightBalanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRightBalanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_np;
      TextView tvNp = ViewBindings.findChildViewById(rootView, id);
      if (tvNp == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvSmooth;
      TextView tvSmooth = ViewBindings.findChildViewById(rootView, id);
      if (tvSmooth == null) {
        break missingId;
      }

      id = R.id.tvSmoothTitle;
      TextView tvSmoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoothTitle == null) {
        break missingId;
      }

      id = R.id.tv_train_duration;
      TextView tvTrainDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainDuration == null) {
        break missingId;
      }

      id = R.id.tv_train_start_time;
      TextView tvTrainStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainStartTime == null) {
        break missingId;
      }

      id = R.id.tv_tss;
      TextView tvTss = ViewBindings.findChildViewById(rootView, id);
      if (tvTss == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      id = R.id.tvWeChatBBS;
      TextView tvWeChatBBS = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChatBBS == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The cast requires the root to be a
      // FrameLayout. Any other root type throws a ClassCastException here, after the child views
      // were found.
      return new ActivityCourseResultBinding((FrameLayout) rootView, clContent, cycLogo,
          imgSummary, llBalance, llCdc, llCycLabel, llHeartRate, llIf, llNp, llPower, llSmooth,
          llTrainInfo, llTss, scrollContent, summaryView, tvAverageCdc, tvAverageHeartRate,
          tvAveragePower, tvComplete, tvDownload, tvIf, tvInstagram, tvLeftRightBalance,
          tvLeftRightBalanceLabel, tvLeftRightBalanceUnit, tvNp, tvOne, tvSmooth, tvSmoothTitle,
          tvTrainDuration, tvTrainStartTime, tvTss, tvWeChat, tvWeChatBBS);
    }
    // getResourceName returns the full package:type/entry form, for example
    // com.oblebex.rider:id/tv_np. This makes the message point at the exact layout id instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers of bind and inflate never get a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
