/*
 * Shared constants for the app: network timeouts, HTTP status codes, request headers and relative
 * service paths, permission request codes, date-group values, validation regexes, and the keys
 * used for stored preferences, fragment tags and intent extras. Everything is static and final, so
 * values are fixed once the class loads. A few intent keys and an action name are built at load
 * time by concatApplicationID, which prefixes them with a fixed package-style identifier.
 */
package com.zenmevan.icarec.common;

import android.support.annotation.IntDef;

import java.util.Locale;

/**
 * Suppresses unused warnings for the whole class, so the IDE will not flag constants that nothing
 * reads.
 */
@SuppressWarnings("unused")
public class ConstantStrings {

    /**
     * Both timeouts are counted in minutes, not seconds or milliseconds, so any client that takes
     * them must convert the unit.
     */
    public static final int DEFAULT_READ_TIMEOUT_MINUTES = 3;
    public static final int DEFAULT_CONNECT_TIMEOUT_MINUTES = 1;

    public static final String APPLICATION_NAME                 = "ICare";
    public static final int DEFAULT_SPONSOR_POP_COUNT           = 10;

    /**
     * These are standard HTTP status codes, for comparing against response codes.
     */
    public static final int STATUS_OK                           = 200;
    public static final int STATUS_CREATED                      = 201;
    public static final int STATUS_ACCEPTED                     = 202;
    public static final int STATUS_NOCONTENT                    = 204;
    public static final int STATUS_UNAUTHORIZED                 = 401;
    public static final int STATUS_FORBIDDEN                    = 403;
    public static final int STATUS_FOUND                        = 302;
    public static final int STATUS_CONFLICT                     = 409;
    public static final int STATUS_BADREQUEST                   = 400;

    /**
     * Permission request codes are distinct values, so a permission result can be matched back to
     * the request that asked for it.
     */
    public static final int REQUEST_LOCATION_ASK_PERMISSIONS    = 111;
    public static final int REQUEST_STORAGE_ASK_PERMISSIONS     = 222;
    public static final int REQUEST_PHONE_ASK_PERMISSIONS       = 333;



    /**
     * Header names go out on requests exactly as written here, in lower case; ANDROID_TYPE is a
     * value for a header, not a header name.
     */
    public static final String HEADER_DEVICE                    = "device";
    public static final String HEADER_REQUESTDATE               = "requestdate";
    public static final String HEADER_CHILDID                   = "childid";
    public static final String HEADER_APPID                     = "appid";
    public static final String HEADER_PARENTID                  = "parentid";
    public static final String HEADER_LANG                      = "lang";
    public static final String ANDROID_TYPE = "2";


    public static final String URL_EVENTS                       = "events";
    public static final String URL_BUS                          = "bus";
    public static final String URL_BASE                         = "http://service.example/CareService/iCareService.svc/";
    public static final String URL_ATTENDANCE                   = "childattendance/";
    /**
     * Some paths hold brace placeholders such as {childId}, {albumId} or {version}, which must be
     * filled in before use, while others end in a slash.
     */
    public static final String URL_MENU_IMAGE                   = "MenuImage/{childId}";
    public static final String URL_SCHEDULE_IMAGE               = "ScheduleImage/{childId}";

    public static final String URL_LOGIN                        = "Authenticated";
    public static final String URL_SPONSORCOUNT                 = "SponsorCount";
    public static final String URL_CENTERPHONE                  = "CenterPhone";
    public static final String URL_GETPHOTOALBUMS               = "getChildAlbums/";
    public static final String URL_CENTERHOUSELOCATION          = "ChildCenterHouseLocation";
    public static final String URL_SPONSOR                      = "Sponsor";
    public static final String URL_REGISTERDEVICES              = "RegisterDevice";
    public static final String URL_ABOUTCARECENTER              = "AboutCareCenter";
    public static final String URL_ABOUTICARE                   = "AboutICare";
    public static final String URL_APPUPDATE                    = "CheckForUpdate/{version}";
    public static final String URL_CENTER_PROVIDED_APP_DATA     = "getCenterParentAppData";

    public static final String PARAM_CHILDID                    = "childId";
    public static final String URL_NEWS                         = "getChildNotifications/";
    public static final String URL_PARENT_REPORTS                      = "getParentReports/";
    public static final String URL_PHOTOALBUM                   = "PhotoAlbums/";
    public static final String URL_GET_CHILD_ALBUM_PHOTOS       = "getChildAlbumPhotos/{childId}/{albumId}/{pageOffset}";
    public static final String URL_GET_CHILD_ACADEMIC_REPORT_GRADING = "getParentChildAcademicReportGrades/";
    public static final String URL_GET_CHILD_EVALUATION_REPORTS = "getParentEvaluationReports/";
    public static final String URL_GET_CHILD_HOMEWORK           = "getChildHomework/";

    /**
     * Date-group codes are listed out of numeric order: UPCOMING is 1, TODAY 2, YESTERDAY 3,
     * PAST_WEEK 4, THIS_MONTH 5, EARLIER 6, and UNKNOWN -1 marks no group. Sorting by code
     * therefore runs from upcoming to earlier, with unknown first.
     */
    public static final int TODAY                               = 2;
    public static final int EARLIER                             = 6;
    public static final int UPCOMING                            = 1;
    public static final int UNKNOWN                             = -1;
    public static final int YESTERDAY                           = 3;
    public static final int THIS_MONTH                          = 5;
    public static final int PAST_WEEK                           = 4;
    /**
     * Format string that takes a version name and then an integer build number; for example "1.2"
     * and 34 give "ICare v1.2 (b34)".
     */
    public static final String VERSION                          = "ICare v%s (b%d)";

    /**
     * Matches only a dashed 3-3-4 phone number whose first digit is 2 to 9: "555-123-4567" passes,
     * while "155-123-4567" and "5551234567" fail.
     */
    public static final String REGEX_PHONE                      = "^[2-9]\\d{2}-\\d{3}-\\d{4}$";
    /**
     * Accepts five digits, optionally followed by a dash and four more: "12345" and "12345-6789"
     * pass, "1234" fails.
     */
    public static final String REGEX_ZIP                        = "^\\d{5}(-\\d{4})?$";
    public static final String REGEX_EMAIL                      = "\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /**
     * Requires an http or https scheme. The rest is a repeated group of letters, digits, dots,
     * slashes, percent pairs and colon-port pieces.
     */
    public static final String REGEX_URL                        = "(http|https)://([a-zA-Z0-9.]|%[0-9A-Za-z]|/|:[0-9]?|(/[\\w-]+)*)*";
    public static final String MARKET_URL                       = "https://play.google.com/store/apps/details?id=";

    public static final String FRAGMENT_TAG_CHILD_PROFILE_PIC          = "FRAGMENT_TAG_CHILD_PROFILE_PIC";
    public static final String FRAGMENT_TAG_HOMEWORK_ATTACHMENTS       = "FRAGMENT_TAG_HOMEWORK_ATTACHMENTS";
    public static final String FRAGMENT_TAG_EVALUATION_REPORTS         = "FRAGMENT_TAG_EVALUATION_REPORTS";


    public static final String PARAM_PARTICIPATING              = "is_participating";
    public static final String PARAM_EVENTID                    = "eventId";
    public static final String PARAM_ALBUMID                    = "albumId";
    public static final String PARAM_PAGE_OFFSET                = "pageOffset";
    public static final String PARAM_DEVICEID                   = "deviceid";
    public static final String PARAM_VERSION                    = "version";
    public static final String PARAM_PHONE                      = "Phone";
    public static final String PARAM_MESSAGEBODY                = "Messagebody";

    /**
     * Preference keys are these string values, not the constant names, and some values differ from
     * their names (PREF_CACHEEVENTS is "EVENTS"). Changing a value means data saved under the old
     * key is no longer found through it.
     */
    public static final String PREF_LANGUAGE                    = "language";
    public static final String PREF_USERTOKEN                   = "USERTOKEN";
    public static final String PREF_ISREGISTERED                = "ISREGISTERED";
    public static final String PREF_ATTENDANCE                  = "ATTENDANCE";
    public static final String PREF_PROVIDEDID                  = "PROVIDEDID";
    public static final String PREF_CURRENTCHILDNAME            = "CURRENTCHILDNAME";
    public static final String PREF_CURRENTCHILDSELECTED        = "CURRENTCHILDSELECTED";
    public static final String PREF_CURRENTCHILDID              = "CURRENTCHILDID";
    public static final String PREF_CACHEPHOTO                  = "CACHEPHOTO";
    public static final String PREF_CACHEABOUT                  = "CACHEABOUT";
    public static final String PREF_CACHEINFO                   = "CACHEINFO";
    public static final String PREF_CACHENOTIFICATION           = "CACHENOTIFICATION";
    public static final String PREF_CACHEEVENTS                 = "EVENTS";
    public static final String PREF_CACHECHILDREN               = "CACHECHILDREN";
    public static final String PREF_CACHEALBUM                  = "CACHEALBUM";
    public static final String PREF_PROPERTYAPPVERSION          = "PROPERTYAPPVERSION";
    public static final String PREF_PROPERTYREGID               = "PROPERTYREGID";
    public static final String PREF_CENTERLANDLINE              = "CENTERLANDLINE";
    public static final String PREF_CACHECENTERHOUSELOCATION    = "PREF_CACHECENTERHOUSELOCATION";
    public static final String PREF_PHONENUMBER                 = "PHONENUMBER";
    public static final String PREF_IPCAMURL                    = "IPCAMURL";
    public static final String PREF_SPONSORCOUNTER              = "SPONSOR_COUNTER";
    public static final String PREF_SPONSORCOUNT                = "SPONSOR_COUNT";
    public static final String PREF_CARECENTERID                = "CARECENTERID";
    public static final String PREF_CHECKUPDATE                 = "PREF_CHECKUPDATE";
    public static final String PREF_UPDATE_ALERT                = "PREF_UPDATE_ALERT";
    public static final String PREF_CACHEREPORT                 = "CACHE_REPORT";
    public static final String PREF_VERSIONINFO                 = "PREF_VERSIONINFO";
    public static final String PREF_APP_PROVIDED_LINK           = "PREF_APP_PROVIDED_LINK";
    public static final String PREF_EVENTS_TOUPDATE             = "PREF_EVENTS_TOUPDATE";
    public static final String PREF_LANG                        = "LANG";
    public static final String LIST_INDEX                       = "listIndexExtra";
    public static final String INTENT_UPDATE                    = "INTENT_UPDATE";

    public static final String PREF_STORE_IMAGES                = "storeimages";
    public static final String INTENT_KEY_IMAGEURL              = "INTENT_KEY_IMAGEURL";
    /**
     * These keys are filled in by a static method call during class loading. This works because
     * concatApplicationID reads only literals and no other static field of the class.
     */
    public static final String INTENT_KEY_ALBUM_NAME            = concatApplicationID("INTENT_KEY_ALBUM_NAME");
    public static final String INTENT_KEY_ALBUM_ID              = concatApplicationID("INTENT_KEY_ALBUM_ID");
    public static final String INTENT_KEY_SELECTED_IMAGE        = concatApplicationID("INTENT_KEY_SELECTED_IMAGE");
    public static final String CHILD_ACTION_CHANGED             = concatApplicationID("ACTION_CHANGED");



    //default values
    public static final Boolean DEFAULT_SHOWALERTS = true;
    /**
     * Boxed Boolean defaults, so they can be passed wherever a Boolean object is expected.
     */
    public static final Boolean DEFAULT_STORE_IMAGES = false;


    /**
     * Lint checks that any int annotated with DateGroupTypes is one of these seven codes.
     */
    @IntDef({UNKNOWN, UPCOMING, TODAY, YESTERDAY, PAST_WEEK, THIS_MONTH, EARLIER})
    public @interface DateGroupTypes {}

    /***
     * Concat Application ID
     * @param constantValue    constant value to concat
     * @return concatenated value
     */
    public static String concatApplicationID(String constantValue) {
        // Joins the fixed prefix and the given value with a dot, so "ACTION_CHANGED" becomes the
        // prefix followed by ".ACTION_CHANGED". A fixed English locale keeps the output
        // independent of the device's default locale.
        return String.format(Locale.ENGLISH, "%s.%s", "com.example.careapp", constantValue);
    }
}
