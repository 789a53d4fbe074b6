/*
 * Binds the views of the record detail info layout, whose root is a ScrollView, to typed fields so
 * callers reach them without repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required child by resource id in a fixed order. Only when every one is
 * found does it build an instance through the private constructor. If any lookup fails, no binding
 * is created and a NullPointerException naming the first missing id is thrown instead.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance. Each
 * instance holds views found under one root, and its fields are set once at construction and never
 * reassigned.
 */
public final class FragmentRecordDetailInfoBinding implements ViewBinding {

    /**
     * This is the root returned by getRoot. It is the same object as smartRefreshLayout, because
     * bind passes the cast root for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * This is one of two RecyclerViews held here. This class only finds it and leaves adapters and
     * layout managers to the caller.
     */
    @NonNull
    public final RecyclerView baseRecyclerView;

    /**
     * The view is found by id and typed as GridLayout. Like every other container field it is
     * required, so a layout without it makes bind throw.
     */
    @NonNull
    public final GridLayout glTemperature;

    @NonNull
    public final LinearLayout llAltitudeDetail;

    @NonNull
    public final LinearLayout llBase;

    @NonNull
    public final LinearLayout llCdcDetail;

    @NonNull
    public final LinearLayout llHeartRateDetail;

    @NonNull
    public final LinearLayout llOtherData;

    @NonNull
    public final LinearLayout llPowerDetail;

    @NonNull
    public final LinearLayout llSpeedDetail;

    @NonNull
    public final LinearLayout llTemprature;

    /**
     * This second RecyclerView is found separately from baseRecyclerView, and both must exist in
     * the layout for bind to succeed.
     */
    @NonNull
    public final RecyclerView otherRecyclerView;

    @NonNull
    public final LinearLayout rlDetailHeader;

    /**
     * This field is not looked up by id. bind fills it with the root cast to ScrollView, so it
     * always equals rootView and can never be missing, only of the wrong type.
     */
    @NonNull
    public final ScrollView smartRefreshLayout;

    /**
     * Each TextView field from here on is required, and bind fails if any is absent, so code using
     * them needs no null check.
     */
    @NonNull
    public final TextView speedDetailUnit;

    @NonNull
    public final TextView tvAveAltitude;

    @NonNull
    public final TextView tvAveCdc;

    @NonNull
    public final TextView tvAveHeartRate;

    @NonNull
    public final TextView tvAvePower;

    @NonNull
    public final TextView tvAveSpeed;

    @NonNull
    public final TextView tvAverageTemperature;

    @NonNull
    public final TextView tvAverageTemperatureLabel;

    @NonNull
    public final TextView tvDetailAltitudeUnit;

    @NonNull
    public final TextView tvDurationDetail;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvEndTimeLabel;

    @NonNull
    public final TextView tvMaxAltitude;

    @NonNull
    public final TextView tvMaxCdc;

    @NonNull
    public final TextView tvMaxHeartRate;

    @NonNull
    public final TextView tvMaxPower;

    @NonNull
    public final TextView tvMaxSpeed;

    @NonNull
    public final TextView tvMaxTemperature;

    @NonNull
    public final TextView tvMaxTemperatureLabel;

    @NonNull
    public final TextView tvMinAltitude;

    @NonNull
    public final TextView tvMinCdc;

    @NonNull
    public final TextView tvMinHeartRate;

    @NonNull
    public final TextView tvMinPower;

    @NonNull
    public final TextView tvMinSpeed;

    @NonNull
    public final TextView tvRecordId;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvStartTimeLabel;

    @NonNull
    public final TextView tvTotalTime;

    @NonNull
    public final TextView tvTotalTimeLabel;

    /**
     * The constructor only stores references. bind, its sole caller, has already null-checked
     * every argument except rootView and smartRefreshLayout, which are the same cast root.
     */
    private FragmentRecordDetailInfoBinding(@NonNull ScrollView rootView,
            @NonNull RecyclerView baseRecyclerView, @NonNull GridLayout glTemperature,
            @NonNull LinearLayout llAltitudeDetail, @NonNull LinearLayout llBase,
            @NonNull LinearLayout llCdcDetail, @NonNull LinearLayout llHeartRateDetail,
            @NonNull LinearLayout llOtherData, @NonNull LinearLayout llPowerDetail,
            @NonNull LinearLayout llSpeedDetail, @NonNull LinearLayout llTemprature,
            @NonNull RecyclerView otherRecyclerView, @NonNull LinearLayout rlDetailHeader,
            @NonNull ScrollView smartRefreshLayout, @NonNull TextView speedDetailUnit,
            @NonNull TextView tvAveAltitude, @NonNull TextView tvAveCdc,
            @NonNull TextView tvAveHeartRate, @NonNull TextView tvAvePower,
            @NonNull TextView tvAveSpeed, @NonNull TextView tvAverageTemperature,
            @NonNull TextView tvAverageTemperatureLabel, @NonNull TextView tvDetailAltitudeUnit,
            @NonNull TextView tvDurationDetail, @NonNull TextView tvEndTime,
            @NonNull TextView tvEndTimeLabel, @NonNull TextView tvMaxAltitude,
            @NonNull TextView tvMaxCdc, @NonNull TextView tvMaxHeartRate,
            @NonNull TextView tvMaxPower, @NonNull TextView tvMaxSpeed,
            @NonNull TextView tvMaxTemperature, @NonNull TextView tvMaxTemperatureLabel,
            @NonNull TextView tvMinAltitude, @NonNull TextView tvMinCdc,
            @NonNull TextView tvMinHeartRate, @NonNull TextView tvMinPower,
            @NonNull TextView tvMinSpeed, @NonNull TextView tvRecordId,
            @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeLabel,
            @NonNull TextView tvTotalTime, @NonNull TextView tvTotalTimeLabel) {
        this.rootView = rootView;
        this.baseRecyclerView = baseRecyclerView;
        this.glTemperature = glTemperature;
        this.llAltitudeDetail = llAltitudeDetail;
        this.llBase = llBase;
        this.llCdcDetail = llCdcDetail;
        this.llHeartRateDetail = llHeartRateDetail;
        this.llOtherData = llOtherData;
        this.llPowerDetail = llPowerDetail;
        this.llSpeedDetail = llSpeedDetail;
        this.llTemprature = llTemprature;
        this.otherRecyclerView = otherRecyclerView;
        this.rlDetailHeader = rlDetailHeader;
        this.smartRefreshLayout = smartRefreshLayout;
        this.speedDetailUnit = speedDetailUnit;
        this.tvAveAltitude = tvAveAltitude;
        this.tvAveCdc = tvAveCdc;
        this.tvAveHeartRate = tvAveHeartRate;
        this.tvAvePower = tvAvePower;
        this.tvAveSpeed = tvAveSpeed;
        this.tvAverageTemperature = tvAverageTemperature;
        this.tvAverageTemperatureLabel = tvAverageTemperatureLabel;
        this.tvDetailAltitudeUnit = tvDetailAltitudeUnit;
        this.tvDurationDetail = tvDurationDetail;
        this.tvEndTime = tvEndTime;
        this.tvEndTimeLabel = tvEndTimeLabel;
        this.tvMaxAltitude = tvMaxAltitude;
        this.tvMaxCdc = tvMaxCdc;
        this.tvMaxHeartRate = tvMaxHeartRate;
        this.tvMaxPower = tvMaxPower;
        this.tvMaxSpeed = tvMaxSpeed;
        this.tvMaxTemperature = tvMaxTemperature;
        this.tvMaxTemperatureLabel = tvMaxTemperatureLabel;
        this.tvMinAltitude = tvMinAltitude;
        this.tvMinCdc = tvMinCdc;
        this.tvMinHeartRate = tvMinHeartRate;
        this.tvMinPower = tvMinPower;
        this.tvMinSpeed = tvMinSpeed;
        this.tvRecordId = tvRecordId;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeLabel = tvStartTimeLabel;
        this.tvTotalTime = tvTotalTime;
        this.tvTotalTimeLabel = tvTotalTimeLabel;
    }

    /**
     * Returns the concrete ScrollView type rather than View, so callers that need the scroll
     * container get it without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * This overload inflates without a parent, so the root gets no layout params from a container
     * and is not attached anywhere; the caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentRecordDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. When a parent is given, it
     * supplies layout params during inflation even when attachToParent is false.
     */
    @NonNull
    public static FragmentRecordDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand afterwards keeps root as the layout's own
        // ScrollView. With true, LayoutInflater would return the parent instead, and bind would
        // cast and search the wrong view.
        View root = inflater.inflate(R.layout.fragment_record_detail_info, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; a null parent here throws NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been attached, so if a required child is missing and bind
        // throws, the inflated root stays added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, including one inflated elsewhere. The root
     * must be a ScrollView or the casts throw ClassCastException, and each required child must be
     * present beneath it.
     */
    @NonNull
    public static FragmentRecordDetailInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found; it is set before each lookup for that reason.
        int id;
        // The labeled block gives every failed lookup a single exit. A break skips the rest of the
        // block and falls through to the throw, while full success returns from inside it, so the
        // code after the block runs only on failure.
        missingId: {
            id = R.id.baseRecyclerView;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // nothing matches. Its generic result is cast to the variable's type, so a view with
            // this id but a different class fails with ClassCastException rather than yielding
            // null.
            RecyclerView baseRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (baseRecyclerView == null) {
                // Checks run in declaration order and stop at the first miss. For example, if both
                // ll_cdc_detail and tv_min_power are absent, the break at ll_cdc_detail fires
                // first, tv_min_power is never looked up, and the message names ll_cdc_detail.
                break missingId;
            }

            id = R.id.glTemperature;
            GridLayout glTemperature = ViewBindings.findChildViewById(rootView, id);
            if (glTemperature == null) {
                break missingId;
            }

            id = R.id.ll_altitude_detail;
            LinearLayout llAltitudeDetail = ViewBindings.findChildViewById(rootView, id);
            if (llAltitudeDetail == null) {
                break missingId;
            }

            id = R.id.llBase;
            LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
            if (llBase == null) {
                break missingId;
            }

            id = R.id.ll_cdc_detail;
            LinearLayout llCdcDetail = ViewBindings.findChildViewById(rootView, id);
            if (llCdcDetail == null) {
                break missingId;
            }

            id = R.id.ll_heart_rate_detail;
            LinearLayout llHeartRateDetail = ViewBindings.findChildViewById(rootView, id);
            if (llHeartRateDetail == null) {
                break missingId;
            }

            id = R.id.llOtherData;
            LinearLayout llOtherData = ViewBindings.findChildViewById(rootView, id);
            if (llOtherData == null) {
                break missingId;
            }

            id = R.id.ll_power_detail;
            LinearLayout llPowerDetail = ViewBindings.findChildViewById(rootView, id);
            if (llPowerDetail == null) {
                break missingId;
            }

            id = R.id.ll_speed_detail;
            LinearLayout llSpeedDetail = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedDetail == null) {
                break missingId;
            }

            id = R.id.llTemprature;
            LinearLayout llTemprature = ViewBindings.findChildViewById(rootView, id);
            if (llTemprature == null) {
                break missingId;
            }

            id = R.id.otherRecyclerView;
            RecyclerView otherRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (otherRecyclerView == null) {
                break missingId;
            }

            id = R.id.rl_detail_header;
            LinearLayout rlDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlDetailHeader == null) {
                break missingId;
            }

            // This field is taken from the root rather than found by id, so id is not updated
            // here. A root of the wrong type throws ClassCastException at this cast, not the
            // NullPointerException below.
            ScrollView smartRefreshLayout = (ScrollView) rootView;

            id = R.id.speed_detail_unit;
            TextView speedDetailUnit = ViewBindings.findChildViewById(rootView, id);
            if (speedDetailUnit == null) {
                break missingId;
            }

            id = R.id.tv_ave_altitude;
            TextView tvAveAltitude = ViewBindings.findChildViewById(rootView, id);
            if (tvAveAltitude == null) {
                break missingId;
            }

            id = R.id.tv_ave_cdc;
            TextView tvAveCdc = ViewBindings.findChildViewById(rootView, id);
            if (tvAveCdc == null) {
                break missingId;
            }

            id = R.id.tv_ave_heart_rate;
            TextView tvAveHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvAveHeartRate == null) {
                break missingId;
            }

            id = R.id.tv_ave_power;
            TextView tvAvePower = ViewBindings.findChildViewById(rootView, id);
            if (tvAvePower == null) {
                break missingId;
            }

            id = R.id.tv_ave_speed;
            TextView tvAveSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvAveSpeed == null) {
                break missingId;
            }

            id = R.id.tv_average_temperature;
            TextView tvAverageTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvAverageTemperature == null) {
                break missingId;
            }

            id = R.id.tv_average_temperature_label;
            TextView tvAverageTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAverageTemperatureLabel == null) {
                break missingId;
            }

            id = R.id.tv_detail_altitude_unit;
            TextView tvDetailAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailAltitudeUnit == null) {
                break missingId;
            }

            id = R.id.tv_duration_detail;
            TextView tvDurationDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationDetail == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_end_time_label;
            TextView tvEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTimeLabel == null) {
                break missingId;
            }

            id = R.id.tv_max_altitude;
            TextView tvMaxAltitude = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxAltitude == null) {
                break missingId;
            }

            id = R.id.tv_max_cdc;
            TextView tvMaxCdc = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxCdc == null) {
                break missingId;
            }

            id = R.id.tv_max_heart_rate;
            TextView tvMaxHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxHeartRate == null) {
                break missingId;
            }

            id = R.id.tv_max_power;
            TextView tvMaxPower = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxPower == null) {
                break missingId;
            }

            id = R.id.tv_max_speed;
            TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxSpeed == null) {
                break missingId;
            }

            id = R.id.tv_max_temperature;
            TextView tvMaxTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxTemperature == null) {
                break missingId;
            }

            id = R.id.tv_max_temperature_label;
            TextView tvMaxTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxTemperatureLabel == null) {
                break missingId;
            }

            id = R.id.tv_min_altitude;
            TextView tvMinAltitude = ViewBindings.findChildViewById(rootView, id);
            if (tvMinAltitude == null) {
                break missingId;
            }

            id = R.id.tv_min_cdc;
            TextView tvMinCdc = ViewBindings.findChildViewById(rootView, id);
            if (tvMinCdc == null) {
                break missingId;
            }

            id = R.id.tv_min_heart_rate;
            TextView tvMinHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvMinHeartRate == null) {
                break missingId;
            }

            id = R.id.tv_min_power;
            TextView tvMinPower = ViewBindings.findChildViewById(rootView, id);
            if (tvMinPower == null) {
                break missingId;
            }

            id = R.id.tv_min_speed;
            TextView tvMinSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvMinSpeed == null) {
                break missingId;
            }

            id = R.id.tv_record_id;
            TextView tvRecordId = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordId == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time_label;
            TextView tvStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTimeLabel == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time_label;
            TextView tvTotalTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTimeLabel == null) {
                break missingId;
            }

            // This line is reached only after every lookup succeeded. The arguments must follow
            // the constructor's parameter order exactly, because many parameters share a type and
            // a swap would still compile but put views in the wrong fields.
            return new FragmentRecordDetailInfoBinding((ScrollView) rootView, baseRecyclerView,
                    glTemperature, llAltitudeDetail, llBase, llCdcDetail, llHeartRateDetail,
                    llOtherData, llPowerDetail, llSpeedDetail, llTemprature, otherRecyclerView,
                    rlDetailHeader, smartRefreshLayout, speedDetailUnit, tvAveAltitude, tvAveCdc,
                    tvAveHeartRate, tvAvePower, tvAveSpeed, tvAverageTemperature,
                    tvAverageTemperatureLabel, tvDetailAltitudeUnit, tvDurationDetail, tvEndTime,
                    tvEndTimeLabel, tvMaxAltitude, tvMaxCdc, tvMaxHeartRate, tvMaxPower, tvMaxSpeed,
                    tvMaxTemperature, tvMaxTemperatureLabel, tvMinAltitude, tvMinCdc, tvMinHeartRate,
                    tvMinPower, tvMinSpeed, tvRecordId, tvStartTime, tvStartTimeLabel, tvTotalTime,
                    tvTotalTimeLabel);
        }
        // getResourceName turns the numeric id into its full resource name, with package, type and
        // entry, so the message shows a readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This throw runs only after a break out of the labeled block, so the message always names
        // the first required view that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
