/*
 * Declares the Retrofit endpoints for records, courses, slopes, notes, segments, device data and
 * feedback. Each returns a single-item RxJava Observable of a BaseResponse wrapper, except the raw
 * file download. Paths carry no leading slash, so they append to the base URL's path instead of
 * replacing it. Most calls send a prebuilt RequestBody, which Retrofit passes through untouched,
 * so callers choose its format. Multipart calls pair text fields in a map with a file part, and
 * lookups by id use query parameters.
 */
package com.oblebex.rider.repo.network.api;

import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.entity.CoursePageInfo;
import com.oblebex.rider.entity.FitSyncRecord;
import com.oblebex.rider.entity.MonthStatistics;
import com.oblebex.rider.entity.MonthSummaryRecordInfo;
import com.oblebex.rider.entity.NoteInfoId;
import com.oblebex.rider.entity.PowerInfo;
import com.oblebex.rider.entity.Record;
import com.oblebex.rider.entity.RecordMonthInfo;
import com.oblebex.rider.entity.RecordPageInfo;
import com.oblebex.rider.entity.RecordWeekData;
import com.oblebex.rider.entity.RemoteNoteInfo;
import com.oblebex.rider.entity.RoadBookPageInfo;
import com.oblebex.rider.entity.SearchRoadBookResp;
import com.oblebex.rider.entity.SuperPower;
import com.oblebex.rider.entity.TotalAscent;
import com.oblebex.rider.entity.WeekStatistics;
import com.oblebex.rider.entity.WeekSummaryRecordInfo;
import com.oblebex.rider.entity.request.DeviceReq;
import com.oblebex.rider.entity.resp.BindDetailResp;
import com.oblebex.rider.entity.resp.HardwareIsUpdateData;
import com.oblebex.rider.entity.resp.RecordGroup;
import com.oblebex.rider.entity.resp.RemoteSlopData;
import com.oblebex.rider.entity.resp.RemoteSlopSliceData;
import com.oblebex.rider.entity.resp.ThirdItemResp;
import com.oblebex.rider.repo.network.BaseResponse;
import com.oblebex.rider.repo.network.api.entity.DeviceNameInfo;
import com.oblebex.rider.repo.network.api.entity.GetGNSSInfoResp;
import com.oblebex.rider.repo.network.api.entity.RouteRspItem;
import com.oblebex.rider.repo.network.api.entity.StageRspItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DeviceApi {
    @GET("v2/auth/bind/detail")
    Observable<BaseResponse<BindDetailResp>> bindDetail();

    /**
     * A POST with no body parameter: Retrofit sends an empty body, since OkHttp requires one for
     * POST.
     */
    @POST("v1/app/cycle/activity/power/newRecord")
    Observable<BaseResponse<List<PowerInfo>>> getNewRecord();

    /**
     * The RequestBody goes out byte for byte with its own content type; the Gson converter is not
     * consulted for this type.
     */
    @POST("v1/app/cycle/course/list")
    Observable<BaseResponse<CoursePageInfo>> getCourseList(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/power/linechart")
    Observable<BaseResponse<List<SuperPower>>> getPowerSummaryInfo(@Body RequestBody requestBody);

    /**
     * A parameterless GET that returns a list of ThirdItemResp.
     */
    @GET("v2/app/cycle/third/list")
    Observable<BaseResponse<List<ThirdItemResp>>> getThirdList();

    @POST("v1/app/cycle/course/delete")
    Observable<BaseResponse<String>> deleteCourse(@Body RequestBody requestBody);

    @POST("v1/app/cycle/course/save")
    Observable<BaseResponse<String>> saveCourse(@Body RequestBody requestBody);

    @POST("v1/app/cycle/course/get")
    Observable<BaseResponse<CourseModel>> queryCourse(@Body RequestBody requestBody);

    @POST("v1/app/cycle/course/update")
    Observable<BaseResponse<String>> updateCourse(@Body RequestBody requestBody);

    /**
     * Month and week each have a share call and a statistics call. Both take a caller-built body
     * and return different types.
     */
    @POST("v1/app/cycle/activity/month/share")
    Observable<BaseResponse<MonthSummaryRecordInfo>> getMonthSummaryRecordInfo(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/month/statistics")
    Observable<BaseResponse<MonthStatistics>> getMonthStatistics(@Body RequestBody requestBody);

    @POST("v1/app/cycle/target/modify")
    Observable<BaseResponse<String>> setMonthTarget(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/restore")
    Observable<BaseResponse<String>> restoreRecord(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/delete")
    Observable<BaseResponse<String>> deleteRecord(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/week/statistics")
    Observable<BaseResponse<WeekStatistics>> getWeekStatistics(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/week/share")
    Observable<BaseResponse<WeekSummaryRecordInfo>> getWeekSummaryRecordInfo(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/modify")
    Observable<BaseResponse<String>> editRecordName(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/week/now")
    Observable<BaseResponse<RecordWeekData>> getRecordWeekData();

    /**
     * Paged records come back as RecordPageInfo, while the month listing below returns a bare list
     * instead.
     */
    @POST("v1/app/cycle/activity/list")
    Observable<BaseResponse<RecordPageInfo>> getRecordList(@Body RequestBody requestBody);

    @POST("v1/app/cycle/activity/month/list")
    Observable<BaseResponse<List<RecordMonthInfo>>> getMonthRecordInfo(@Body RequestBody requestBody);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFitFile(@Url String fitUrl);

    @POST("v1/app/cycle/activity/isSync")
    Observable<BaseResponse<List<FitSyncRecord>>> getSyncRecordList(@Body RequestBody requestBody);

    @Multipart
    @POST("v1/app/cycle/activity/sync")
    Observable<BaseResponse<Record>> syncRecordFile(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part fit);

    /**
     * Same signature as syncRecordFile, but posted to the error path.
     */
    @Multipart
    @POST("v1/app/cycle/error/sync")
    Observable<BaseResponse<Record>> syncErrorFitFile(@PartMap Map<String, RequestBody> info, @Part MultipartBody.Part fit);

    @POST("v1/app/cycle/activity/get")
    Observable<BaseResponse<Record>> getRecordDetail(@Body RequestBody requestBody);

    /**
     * Unlike the other posts, DeviceReq is an object, so the Retrofit converter (Gson in both
     * clients here) serialises it to JSON.
     */
    @POST("v2/app/hardware/all/hardwareIsUpdate")
    Observable<BaseResponse<HardwareIsUpdateData>> hardwareIsUpdate(@Body DeviceReq req);

    @POST("v1/app/cycle/device/save")
    Observable<BaseResponse<String>> saveDeviceName(@Body RequestBody req);

    @POST("v1/app/cycle/device/get")
    Observable<BaseResponse<DeviceNameInfo>> fetchDeviceName(@Body RequestBody requestBody);

    @Multipart
    @POST("v1/app/cycle/feedback/save")
    Observable<BaseResponse<String>> feedback(@PartMap Map<String, RequestBody> description, @Part List<MultipartBody.Part> paths);

    /**
     * Save and get share the GetGNSSInfoResp reply type, and both take a caller-built body.
     */
    @POST("v2/app/cycle/gnss/save")
    Observable<BaseResponse<GetGNSSInfoResp>> saveGNSSInfo(@Body RequestBody req);

    @POST("v2/app/cycle/gnss/get")
    Observable<BaseResponse<GetGNSSInfoResp>> getGNSSInfo(@Body RequestBody req);

    /**
     * The id is appended as ?segmentId=. A primitive long cannot be null, so the parameter is
     * always present.
     */
    @GET("v2/app/cycle/segment/effort/byYear")
    Observable<BaseResponse<List<RecordGroup>>> fetchStageScores(@Query("segmentId") long segmentId);

    /**
     * Slope data comes back as a list even when fetched by a single id; slices are fetched
     * separately by slopeId.
     */
    @GET("v2/app/cycle/slope/getSlope")
    Observable<BaseResponse<List<RemoteSlopData>>> fetchSlop(@Query("id") long id);

    @GET("v2/app/cycle/slope/getSlices")
    Observable<BaseResponse<List<RemoteSlopSliceData>>> fetchSlopSlices(@Query("slopeId") long slopeId);

    @POST("v2/app/cycle/slope/customize")
    Observable<BaseResponse<RemoteSlopData>> customSlop(@Body RequestBody req);

    /**
     * restoreSlop answers with a list of slopes, while customSlop returns one.
     */
    @POST("v2/app/cycle/slope/restore")
    Observable<BaseResponse<List<RemoteSlopData>>> restoreSlop(@Body RequestBody req);

    /**
     * The own, third, recommend and search listing calls for notes and segments all answer with a
     * RoadBookPageInfo.
     */
    @POST("v2/app/cycle/notes2/own/notes")
    Observable<BaseResponse<RoadBookPageInfo>> ownNotes(@Body RequestBody req);

    @POST("v2/app/cycle/notes2/own/notes/third")
    Observable<BaseResponse<RoadBookPageInfo>> ownNotesThird(@Body RequestBody req);

    @POST("v2/app/cycle/segment/own/segments")
    Observable<BaseResponse<RoadBookPageInfo>> ownSegments(@Body RequestBody req);

    @POST("v2/app/cycle/segment/own/segments/third")
    Observable<BaseResponse<RoadBookPageInfo>> ownSegmentsThird(@Body RequestBody req);

    @POST("v2/app/cycle/notes2/recommend/notes")
    Observable<BaseResponse<RoadBookPageInfo>> recommendNotes(@Body RequestBody req);

    @POST("v2/app/cycle/notes2/search/own/notes")
    Observable<BaseResponse<RoadBookPageInfo>> searchOwnNotes(@Body RequestBody req);

    @POST("v2/app/cycle/notes2/search/recommend/notes")
    Observable<BaseResponse<RoadBookPageInfo>> searchRecommendNotes(@Body RequestBody req);

    @POST("v2/app/cycle/segment/search/own/segments")
    Observable<BaseResponse<RoadBookPageInfo>> searchOwnSegments(@Body RequestBody req);

    /**
     * The by-name lookups return a plain list of SearchRoadBookResp rather than a page.
     */
    @POST("v2/app/cycle/segment/getSegmentsByName")
    Observable<BaseResponse<List<SearchRoadBookResp>>> getSegmentsByName(@Body RequestBody req);

    @POST("v2/app/cycle/notes/getNotesByName")
    Observable<BaseResponse<List<SearchRoadBookResp>>> getNotesByName(@Body RequestBody req);

    /**
     * noteGet and noteDelete differ only in path. Both are GET requests with the id in the query,
     * so deletion happens through a GET.
     */
    @GET("v2/app/cycle/notes/get")
    Observable<BaseResponse<RemoteNoteInfo>> noteGet(@Query("id") long noteId);

    @GET("v2/app/cycle/notes/delete")
    Observable<BaseResponse<String>> noteDelete(@Query("id") long noteId);

    /**
     * Create and update share one shape: text fields from partMap plus a single file part,
     * returning a NoteInfoId.
     */
    @Multipart
    @POST("v2/app/cycle/notes/create")
    Observable<BaseResponse<NoteInfoId>> noteCreate(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    @Multipart
    @POST("v2/app/cycle/notes/update")
    Observable<BaseResponse<NoteInfoId>> noteUpdate(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    /**
     * Sends just one file part, with no text fields.
     */
    @Multipart
    @POST("v2/app/cycle/notes2/gpxToNote")
    Observable<BaseResponse<NoteInfoId>> gpxToNote(@Part MultipartBody.Part part);

    @Multipart
    @POST("v2/app/cycle/segment/gpxToSegment")
    Observable<BaseResponse<NoteInfoId>> gpxToSegment(@Part MultipartBody.Part part);

    /**
     * Collect and cancel are GETs keyed by a long id query value.
     */
    @GET("v2/app/cycle/notes/collect")
    Observable<BaseResponse<String>> noteCollect(@Query("id") long id);

    @GET("v2/app/cycle/notes/collect/cancel")
    Observable<BaseResponse<String>> noteCollectCancel(@Query("id") long id);

    @GET("v2/app/cycle/segment/get")
    Observable<BaseResponse<RemoteNoteInfo>> segmentGet(@Query("id") long noteId);

    @GET("v2/app/cycle/segment/delete")
    Observable<BaseResponse<String>> segmentDelete(@Query("id") long noteId);

    /**
     * The data type is Kotlin's Unit, so a successful reply carries no usable payload.
     */
    @Multipart
    @POST("v2/app/cycle/crb/toSegmentOrNote")
    Observable<BaseResponse<Unit>> uploadSegment(@Part MultipartBody.Part part);

    /**
     * The string travels as the fitUrl query value, which Retrofit percent-encodes, so reserved
     * characters such as ? and & inside it do not split it.
     */
    @GET("v2/app/cycle/notes2/fitToNote")
    Observable<BaseResponse<NoteInfoId>> fitToNote(@Query("fitUrl") String part);

    @Multipart
    @POST("v2/app/cycle/segment/create")
    Observable<BaseResponse<NoteInfoId>> segmentCreate(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    @Multipart
    @POST("v2/app/cycle/segment/update")
    Observable<BaseResponse<NoteInfoId>> segmentUpdate(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    @POST("v2/app/cycle/notes/ascent")
    Observable<BaseResponse<TotalAscent>> getAscent(@Body RequestBody requestBody);

    /**
     * Both values go in the query string and no body is declared, so Retrofit sends an empty POST
     * body. A null segmentId is left out of the URL entirely.
     */
    @POST("v2/app/cycle/segment/updateOnlyName")
    Observable<BaseResponse<NoteInfoId>> changeStageName(@Query("name") String name, @Query("segmentId") Long segmentId);

    @POST("v2/app/cycle/notes/updateOnlyName")
    Observable<BaseResponse<NoteInfoId>> changeRouteName(@Query("name") String name, @Query("noteId") Long noteId);

    @POST("v2/app/cycle/notes2/check/notes")
    Observable<BaseResponse<List<RouteRspItem>>> checkNotes(@Body RequestBody requestBody);

    /**
     * Mirrors checkNotes for segments, answering with StageRspItem entries.
     */
    @POST("v2/app/cycle/segment/check/segments")
    Observable<BaseResponse<List<StageRspItem>>> checkSegments(@Body RequestBody requestBody);
}
