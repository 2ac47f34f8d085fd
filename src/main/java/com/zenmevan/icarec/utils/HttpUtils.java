/*
 * Declares the app's REST endpoints as a Retrofit service interface: each annotated method becomes
 * a Call that, once executed or enqueued, sends the request and converts the response body to the
 * declared type. URL paths and the names of query parameters, path placeholders and headers all
 * come from ConstantStrings. Most calls send the parent id header, and many also send the language
 * header. The status constants let callers compare response codes by name.
 */
package com.zenmevan.icarec.utils;

import com.zenmevan.icarec.beans.CenterAppData;
import com.zenmevan.icarec.beans.evaluationreport.ChildEvaluationReportBean;
import com.zenmevan.icarec.beans.grades.ChildAcademicReportGradingBean;
import com.zenmevan.icarec.beans.homework.DailyHomeworkBean;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.bus.BusBean;
import com.zenmevan.icarec.bus.ChildCenterHouseLocationBean;
import com.zenmevan.icarec.common.ConstantStrings;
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
     * Interface fields are implicitly public static final, and these hold standard HTTP status
     * codes.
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

    /**
     * The phone number goes as a query parameter, which Retrofit appends to the path; the parent
     * id and language go as headers.
     */
    @GET(ConstantStrings.URL_LOGIN + "?")
    Call<ChildBean[]> Authenticate(@Query(value = ConstantStrings.PARAM_PHONE) String phone, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_ABOUTCARECENTER)
    Call<CareCenterBean[]> GetInfo(@Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_ABOUTICARE)
    Call<AboutBean[]> GetAbout(@Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * Shared and GetAlbum differ only in the endpoint constant. Both bind the child id to the
     * {childId} placeholder, so PARAM_CHILDID must spell that placeholder for Retrofit to accept
     * the method.
     */
    @GET(ConstantStrings.URL_PHOTOALBUM + "{childId}")
    Call<GalleryAlbumBean[]> Shared(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_GETPHOTOALBUMS + "{childId}")
    Call<GalleryAlbumBean[]> GetAlbum(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_GET_CHILD_ALBUM_PHOTOS)
    Call<ArrayList<GalleryPhotoBean>> getAlbumPhotos(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Path(ConstantStrings.PARAM_ALBUMID) int albumId, @Path(ConstantStrings.PARAM_PAGE_OFFSET) int offset, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_BUS + "?")
    Call<BusBean[]> GetBus(@Query(value = ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    @GET(ConstantStrings.URL_EVENTS + "?")
    Call<EventsBean[]> GetEvent(@Query(value = ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The event id goes in the path, the child id and participation flag as query parameters, and
     * there is no body. Call<Void> means only the response status carries information.
     */
    @POST(ConstantStrings.URL_EVENTS + "/{eventId}?")
    Call<Void> SendEvents(@Path(ConstantStrings.PARAM_EVENTID) int eventId, @Query(value = ConstantStrings.PARAM_CHILDID) String childId, @Query(value = ConstantStrings.PARAM_PARTICIPATING) String isParticipating, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The request date travels as a header rather than in the URL, and no language header is sent.
     */
    @GET(ConstantStrings.URL_ATTENDANCE + "{childId}")
    Call<Response<Void>> GetAttendance(@Path(value = ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_REQUESTDATE) String requestDate);


    @GET(ConstantStrings.URL_NEWS + "{childId}")
    Call<MainNotificationBean[]> GetNotifications(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_REQUESTDATE) String requestDate, @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The literal "requestdate" must match the second placeholder in the URL template, alongside
     * {childId}.
     */
    @GET(ConstantStrings.URL_PARENT_REPORTS + "{childId}/{requestdate}")
    Call<ReportDataBean[]> GetReports(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Path("requestdate") String requestDate, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * The RegisterBean is serialized into the request body by whichever converter the Retrofit
     * instance was built with.
     */
    @POST(ConstantStrings.URL_REGISTERDEVICES)
    Call<String> RegisterDevice(@Body RegisterBean registerBean, @Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.HEADER_LANG) String lang);

    /**
     * URL_APPUPDATE must contain a placeholder named by PARAM_VERSION. This call is identified by
     * app id and device type headers instead of a parent id.
     */
    @GET(ConstantStrings.URL_APPUPDATE)
    Call<VersionBean> CheckUpdate(@Path(ConstantStrings.PARAM_VERSION) String version, @Header(ConstantStrings.HEADER_APPID) String appId, @Header(ConstantStrings.HEADER_DEVICE) String deviceType);

    @GET(ConstantStrings.URL_SPONSOR)
    Call<SponsorBean> getAd(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_SPONSORCOUNT)
    Call<Integer> getAdCount(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    /**
     * Sends a DELETE to the same URL used by RegisterDevice, with the device id in a header named
     * by PARAM_DEVICEID.
     */
    @DELETE(ConstantStrings.URL_REGISTERDEVICES)
    Call<Response<Void>> UnRegisterDevice(@Header(ConstantStrings.HEADER_PARENTID) String parentId, @Header(ConstantStrings.PARAM_DEVICEID) String deviceId);

    @GET(ConstantStrings.URL_CENTERPHONE)
    Call<CenterPhoneBean> getCenterPhone(@Header(ConstantStrings.HEADER_PARENTID) String parentId);

    /**
     * Here the child id is sent as a header, whereas the other child-specific calls put it in the
     * URL.
     */
    @GET(ConstantStrings.URL_CENTERHOUSELOCATION)
    Call<ChildCenterHouseLocationBean> getCenterHouseLocation(@Header(ConstantStrings.HEADER_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId);

    /**
     * The menu image and schedule image calls bind the child id to a placeholder inside their URL
     * constants, so no suffix is appended.
     */
    @GET(ConstantStrings.URL_MENU_IMAGE)
    Call<MenuImageBean> getMenuImage(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_SCHEDULE_IMAGE)
    Call<ScheduleImageBean> getScheduleImage(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentId);

    @GET(ConstantStrings.URL_CENTER_PROVIDED_APP_DATA)
    Call<CenterAppData> getCenterProvidedLink(@Header(ConstantStrings.HEADER_PARENTID) String parentUniqueId);

    @GET(ConstantStrings.URL_GET_CHILD_HOMEWORK + "{childId}")
    Call<ArrayList<DailyHomeworkBean>> getChildHomework(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentUniqueId);

    @GET(ConstantStrings.URL_GET_CHILD_EVALUATION_REPORTS + "{childId}")
    Call<ArrayList<ChildEvaluationReportBean>> getChildEvaluationReports(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentUniqueId);

    /**
     * Unlike the homework and evaluation calls, this returns a single grading object rather than a
     * list.
     */
    @GET(ConstantStrings.URL_GET_CHILD_ACADEMIC_REPORT_GRADING + "{childId}")
    Call<ChildAcademicReportGradingBean> getChildQuizzes(@Path(ConstantStrings.PARAM_CHILDID) String childId, @Header(ConstantStrings.HEADER_PARENTID) String parentUniqueId);
}
