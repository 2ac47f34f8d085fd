package com.zenmevan.icarec.utils;

import com.zenmevan.icarec.beans.CenterAppData;
import com.zenmevan.icarec.beans.evaluationreport.ChildEvaluationReportBean;
import com.zenmevan.icarec.beans.grades.ChildAcademicReportGradingBean;
import com.zenmevan.icarec.beans.homework.DailyHomeworkBean;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.bus.BusBean;
import com.zenmevan.icarec.bus.ChildCenterHouseLocationBean;
import com.zenmevan.icarec.events.EventsBean;
import com.zenmevan.icarec.gallery.GalleryAlbumBean;
import com.zenmevan.icarec.gallery.GalleryPhotoBean;
import com.zenmevan.icarec.info.AboutBean;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.main.CenterPhoneBean;
import com.zenmevan.icarec.main.ChildBean;
import com.zenmevan.icarec.main.RegisterBean;
import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorBean;
import com.zenmevan.icarec.update.VersionBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpUtils {
    /**
     * Status codes to compare against Response.code(); their order here has no meaning.
     */
    int STATUS_OK = 200;
    int STATUS_CREATED = 201;
    int STATUS_ACCEPTED = 202;
    int STATUS_NO_CONTENT = 204;
    int STATUS_FORBIDDEN = 403;
    int STATUS_UNAUTHORIZED = 401;
    int STATUS_BAD_REQUEST = 400;
    int STATUS_CONFLICT = 409;
    int STATUS_FOUND = 302;

    @GET("Authenticated?")
    Call<ChildBean[]> Authenticate(@Query(value = "Phone") String phone, @Header("parentid") String parentId, @Header("lang") String lang);

    @GET("AboutCareCenter")
    Call<CareCenterBean[]> GetInfo(@Header("parentid") String parentId, @Header("lang") String lang);

    @GET("AboutICare")
    Call<AboutBean[]> GetAbout(@Header("lang") String lang);

    @GET("PhotoAlbums/{childId}")
    Call<GalleryAlbumBean[]> Shared(@Path("childId") String childId, @Header("parentid") String parentId, @Header("lang") String lang);

    @GET("getChildAlbums/{childId}")
    Call<GalleryAlbumBean[]> GetAlbum(@Path("childId") String childId, @Header("parentid") String parentId, @Header("lang") String lang);

    /**
     * pageOffset is sent in the path, not as a query, so every page is a distinct URL.
     */
    @GET("getChildAlbumPhotos/{childId}/{albumId}/{pageOffset}")
    Call<ArrayList<GalleryPhotoBean>> getAlbumPhotos(@Path("childId") String childId, @Path("albumId") int albumId, @Path("pageOffset") int offset, @Header("parentid") String parentId, @Header("lang") String lang);

    @GET("bus?")
    Call<BusBean[]> GetBus(@Query(value = "childId") String childId, @Header("parentid") String parentId, @Header("lang") String lang);

    @GET("events?")
    Call<EventsBean[]> GetEvent(@Query(value = "childId") String childId, @Header("parentid") String parentId, @Header("lang") String lang);

    /**
     * kidCount is sent as the is_participating query value.
     */
    @POST("events/{eventId}?")
    Call<Void> SendEvents(@Path("eventId") int EventID, @Query(value = "childId") String childId, @Query(value = "is_participating") String kidCount, @Header("parentid") String parentId, @Header("lang") String lang);

    /**
     * This call and GetNotifications pass the date in a requestdate header; GetReports puts it in
     * the path instead.
     */
    @GET("childattendance/{childId}")
    Call<Response<Void>> GetAttendance(@Path(value = "childId") String childId, @Header("parentid") String parentId, @Header("requestdate") String requestDate);


    @GET("getChildNotifications/{childId}")
    Call<MainNotificationBean[]> GetNotifications(@Path("childId") String childId, @Header("parentid") String parentId, @Header("requestdate") String requestDate, @Header("lang") String lang);

    @GET("getParentReports/{childId}/{requestdate}")
    Call<ReportDataBean[]> GetReports(@Path("childId") String childId, @Path("requestdate") String requestDate, @Header("parentid") String parentId, @Header("lang") String lang);

    @POST("RegisterDevice")
    Call<String> RegisterDevice(@Body RegisterBean registerBean, @Header("parentid") String parentId, @Header("lang") String lang);

    /**
     * Identified by the appid and device headers, not by parentid.
     */
    @GET("CheckForUpdate/{version}")
    Call<VersionBean> CheckUpdate(@Path("version") String version, @Header("appid") String appId, @Header("device") String deviceType);

    @GET("Sponsor")
    Call<SponsorBean> getAd(@Header("parentid") String parentId);

    @GET("SponsorCount")
    Call<Integer> getAdCount(@Header("parentid") String parentId);

    /**
     * The device to remove is sent in the deviceid header, since the request has no body.
     */
    @DELETE("RegisterDevice")
    Call<Response<Void>> UnRegisterDevice(@Header("parentid") String parentId, @Header("deviceid") String deviceId);

    @GET("CenterPhone")
    Call<CenterPhoneBean> getCenterPhone(@Header("parentid") String parentId);

    /**
     * Here the child id travels as the childid header, not in the path.
     */
    @GET("ChildCenterHouseLocation")
    Call<ChildCenterHouseLocationBean> getCenterHouseLocation(@Header("childid") String childId, @Header("parentid") String parentId);

    @GET("MenuImage/{childId}")
    Call<MenuImageBean> getMenuImage(@Path("childId") String childId, @Header("parentid") String parentId);

    @GET("ScheduleImage/{childId}")
    Call<ScheduleImageBean> getScheduleImage(@Path("childId") String childId, @Header("parentid") String parentId);

    @GET("getCenterParentAppData")
    Call<CenterAppData> getCenterProvidedLink(@Header("parentid") String parentUniqueId);

    @GET("getChildHomework/{childId}")
    Call<ArrayList<DailyHomeworkBean>> getChildHomework(@Path("childId") String childId, @Header("parentid") String parentUniqueId);

    @GET("getParentEvaluationReports/{childId}")
    Call<ArrayList<ChildEvaluationReportBean>> getChildEvaluationReports(@Path("childId") String childId, @Header("parentid") String parentUniqueId);

    @GET("getParentChildAcademicReportGrades/{childId}")
    Call<ChildAcademicReportGradingBean> getChildQuizzes(@Path("childId") String childId, @Header("parentid") String parentUniqueId);
}
