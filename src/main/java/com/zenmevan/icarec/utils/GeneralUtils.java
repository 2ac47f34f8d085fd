/*
 * Static helpers shared by the app's screens: turning minutes, hours, dates and ages into text,
 * checking permissions and the network, firing Play Store and share intents, saving bitmaps to
 * external storage, rounding bitmap corners and sizing dialogs to the screen. The class holds no
 * state, and each method works only from its arguments, the Context passed in and the system
 * services or clocks it reads at call time. The date helpers mix java.util and Joda-Time types,
 * and they treat bad input differently: some return null or an empty string, while others let the
 * exception escape.
 */
package com.zenmevan.icarec.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.preferences.CachingPreferences;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.update.UpdateDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GeneralUtils {

    /**
     * The private constructor blocks instantiation, so every member is used statically.
     */
    private GeneralUtils() {
    }

    /**
     * Converts a minute count given as text into "HH:mm": 125 gives h=2, m=5 and so "02:05". Hours
     * are not capped, so 1500 gives "25:00". Zero or a negative count yields "" or "00:00"
     * depending on emptyIfZero. Text that is not an integer, including null, throws
     * NumberFormatException into the empty catch, so the initial "" is returned.
     */
    public static String getTimeString(String mins, boolean emptyIfZero) {
        int minutes;
        String timeString = "";
        try {
            minutes = Integer.parseInt(mins);
            if (minutes > 0) {
                int h = minutes / 60,
                        m = minutes % 60;
                timeString = String.format(Locale.getDefault(), "%02d:%02d", h, m);
            } else {
                timeString = emptyIfZero ? "" : "00:00";
            }
        } catch (NumberFormatException ex) {
        }
        return timeString;
    }

    /**
     * Parses with the caller's format and returns null after printing the stack trace when the
     * text does not match. SimpleDateFormat is not thread-safe, so a format instance shared
     * between threads must not reach this method concurrently.
     */
    public static Date getDateItem(SimpleDateFormat dateFormat, String  strDate) {
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
            System.out.println(date);
        } catch (ParseException e) {
            // date can't be parsed
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Loads the cached center list stored under PREF_CACHEINFO for the current language, passing
     * "-1" as the id argument, and returns the first entry's name. It returns "" when nothing is
     * cached or the array is empty.
     */
    public static String getSavedCenterName(CachingPreferences cachingPreferences, PreferenceAccess preferenceAccess) {
        CareCenterBean[] savedInfos = cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", preferenceAccess.getLang());
        return savedInfos != null && savedInfos.length > 0 ? savedInfos[0].name : "";
    }

    /**
     * A grant of either the fine or the coarse location permission is enough to return true.
     */
    public static Boolean checkLocationPermission(Context context) {
        int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        return (finePermission == PackageManager.PERMISSION_GRANTED) || (coarsePermission == PackageManager.PERMISSION_GRANTED);
    }

    public static Boolean checkCallPermission(Context context) {
        int callPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        return (callPermission == PackageManager.PERMISSION_GRANTED);
    }

    public static Boolean checkSMSPermission(Context context) {
        int smsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        return (smsPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Looks up the app's own package through PackageManager, so the result normally equals
     * context.getPackageName(). On NameNotFoundException it logs the error and returns "".
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("DevLog", e.getMessage());
        }
        return packageName;
    }

    /**
     * Opens the store page for this package through a market: URI. When no installed app resolves
     * that URI, a toast is shown instead of starting anything. The catch shows the same toast if
     * startActivity still finds no handler.
     */
    public static void updateApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName(context)));

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.openPlayStoreFailure), Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e1) {
            Toast.makeText(context, context.getString(R.string.openPlayStoreFailure), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showUpdatePopup(Context context) {
        context.startActivity(new Intent(context, UpdateDialogActivity.class));
    }

    /**
     * Shares plain text made of MARKET_URL followed by the package name, with the subject taken
     * from app_share_title. Unlike shareImage, the intent is started directly rather than through
     * a chooser.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ConstantStrings.MARKET_URL + getPackageName(context));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_share_title));
        context.startActivity(intent);
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the URI and returns the first
     * row's value. It returns null when no cursor comes back, when there are no rows, when the
     * column is missing (getColumnIndexOrThrow throws into the catch) or on any other failure. The
     * cursor is closed on both the success and the exception path.
     */
    private static String getPath(Uri uri, Context ctx) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String result = null;
                if (cursor.moveToFirst())
                    result = cursor.getString(column_index);
                cursor.close();
                return result;
            }
        } catch (Exception ex) {
            if (cursor != null)
                cursor.close();
            return null;
        }
        return null;
    }

    /**
     * Writes the drawable's bitmap to a new file under folderName at the external storage root,
     * named by the current epoch millisecond plus imageExtension, and returns the absolute path.
     * The drawable must be a BitmapDrawable, or the cast throws ClassCastException. The bytes are
     * always PNG at quality 100, and imageExtension only names the file.
     */
    public static String saveDrawable(Drawable drawable, String folderName, String imageExtension)
            throws IOException {
        // Unmounted external storage is reported as an IOException with no message.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            throw new IOException();
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        Date date = new Date();
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + folderName + File.separator);
        // The result of mkdirs is ignored here; if the folder cannot be created, the
        // FileOutputStream constructor fails with FileNotFoundException.
        file.mkdirs();

        File storedFile = new File(file, date.getTime()
                + imageExtension);
        FileOutputStream fOut = new FileOutputStream(storedFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        fOut.flush();
        fOut.close();
        return storedFile.getAbsolutePath();
    }

    /**
     * Performs the same PNG write as the Drawable overload, but with a file name chosen by the
     * caller, so an existing file of that name is overwritten. It returns null instead of throwing
     * when the folder is missing and cannot be created.
     */
    public static String saveDrawable(Bitmap bitmap, String folderName, String imageExtension,
                                      String filename) throws IOException {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            throw new IOException();
        }

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + folderName + File.separator);
        if (file.exists() || file.mkdirs()) {

            File storedFile = new File(file, filename + imageExtension);
            FileOutputStream fOut = new FileOutputStream(storedFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            return storedFile.getAbsolutePath();
        } else
            return null;
    }

    /**
     * A null drawable only shows a toast and returns. Otherwise the bitmap is compressed to JPEG
     * in memory and written to a fresh temp file in the app's external Pictures directory. The
     * file is then offered through a chooser as a FileProvider content URI, so receiving apps can
     * read it without direct file access.
     */
    public static void shareImage(Drawable drawable, Context context)
            throws IOException {
        if (drawable == null) {
            Toast.makeText(context, context.getString(R.string.noimagetoshare), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            throw new IOException();
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = File.createTempFile("iCare_share", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        try {
            FileOutputStream fo = new FileOutputStream(f);

            fo.write(bytes.toByteArray());
            fo.flush();
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // The authority must match a provider declared in the manifest, and that provider's paths
        // must cover the temp file's directory. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(context, "com.zenmevan.minicamp.fileprovider",
                f);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.imageShare)));
    }

    /**
     * Prefers the MediaStore path returned by getPath and falls back to the URI's own path
     * component when that lookup returns null.
     */
    public static String getFilePath(Uri uri, Context context) {
        String filePath = uri.getPath();
        String mediaPath = getPath(uri, context);
        if (mediaPath != null)
            filePath = mediaPath;
        return filePath;
    }

    /**
     * Uses isConnectedOrConnecting, so a network that is still connecting already counts as
     * available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the whole days elapsed since a millisecond timestamp given as text. Integer
     * division truncates, so 47 hours count as 1 day, and X=2 stays false until a full 48 hours
     * have passed. A start in the future gives a negative count, and non-numeric text throws
     * NumberFormatException.
     */
    public static boolean ifXDaysLater(int X, String startDateMilli)
    {
        Long startDate = Long.parseLong(startDateMilli);
        Long nowMilli =  new Date().getTime();
        Long deltaMilli =  (nowMilli - startDate);
        // The divisor is 86,400,000, which fits in an int.
        int numOfDays = (int) (deltaMilli / (1000 * 60 * 60 * 24));
        return numOfDays >= X;
    }

    /**
     * Text shorter than summaryLength comes back unchanged. Otherwise it keeps summaryLength-1
     * characters plus "...", so with summaryLength 5, "abcdefgh" becomes "abcd...". Text exactly
     * summaryLength long is also cut, and a summaryLength of 0 makes substring throw.
     */
    public static String summarizeText(int summaryLength , String text)
    {

        if(text.length() < summaryLength)
            return text;
        else
        {
            return text.substring(0 , summaryLength-1) + "...";
        }
    }

    /**
     * Joins month, day and year with "-". Calendar's zero-based month is shifted by one, and
     * nothing is zero-padded, so single-digit months and days stay one digit. The fields are read
     * in the device's default time zone.
     */
    public static String getMMDDCurrentDate()
    {
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        return Integer.toString(date.get((Calendar.MONTH)) + 1) + "-" + Integer.toString(date.get((Calendar.DAY_OF_MONTH))) + "-" + Integer.toString(date.get((Calendar.YEAR)));
    }

    /**
     * Uses the same fields as getMMDDCurrentDate, in day-month-year order.
     */
    public static String getCurrentDate()
    {
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        return Integer.toString(date.get((Calendar.DAY_OF_MONTH))) + "-" + Integer.toString(date.get((Calendar.MONTH)) + 1) + "-" + Integer.toString(date.get((Calendar.YEAR)));
    }
    /**
     * The integer part is the hours and the fraction times 60 the minutes. "1.5" gives 1 hour and
     * 30 minutes. ("00" + s).substring(s.length())
     * pads to two digits, so "5" becomes "05", while "123" stays "123". A zero part is dropped
     * from the output.
     */
    public static String hhmm(Context context ,String text) {
        // parseDouble throws NumberFormatException on non-numeric text and NullPointerException on
        // null.
        Double time= Double.parseDouble(text);
        int hours = (int)time.doubleValue();
        double fraction = time - hours;
        // The cast truncates, so leftover seconds are dropped: 1.51 hours is 30.6 minutes and
        // gives 30.
        int mins = (int)(fraction * 60);
        String hoursText = Integer.toString(hours);
        hoursText = ("00" + hoursText).substring(hoursText.length());
        String minsText = Integer.toString(mins);
        minsText = ("00" + minsText).substring(minsText.length());
        String hoursPart;
        // Counts of 1 and 2 use their own resource strings, every other non-zero count uses the
        // plural, and zero drops the part.
        switch (hours){
            case 0:hoursPart="";
                break;
            case 1:hoursPart= hoursText+" "+context.getResources().getString(R.string.hour);
                break;
            case 2:hoursPart= hoursText+" "+context.getResources().getString(R.string.twohours);
                break;
            default:hoursPart= hoursText+" "+context.getResources().getString(R.string.hours);
        }

        String minsPart;
        switch (mins){
            case 0:minsPart="";
                break;
            case 1:minsPart= minsText+" "+context.getResources().getString(R.string.minute);
                break;
            case 2:minsPart= minsText+" "+context.getResources().getString(R.string.twominutes);
                break;
            default:minsPart= minsText+" "+context.getResources().getString(R.string.minutes);
        }

        String fullS = hoursPart+", "+minsPart;
        // The result is the hours part alone when minutes are zero, the minutes part alone when
        // hours are zero, and both joined by ", " otherwise. When both are zero the result is "".
        fullS = (minsPart!="")? (hoursPart=="")?minsPart:fullS:hoursPart;
        return fullS;
    }

    /**
     * Builds a dialog with a single OK button and shows it at once. When finishActivity is true,
     * the context must be an Activity, because the click handler casts it and calls finish after
     * dismissing the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, final boolean finishActivity)
    {
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle(title);
        ad.setMessage(message);
        ad.setButton(AlertDialog.BUTTON_POSITIVE,context.getString(R.string.alertOkay), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(finishActivity) {
                            ((Activity) context).finish();
                        }
                    }
                });

        ad.show();
    }

    /**
     * Returns the Locale.toString form of the default locale, such as "en_US".
     */
    public static String getDeviceLang()
    {
        return Locale.getDefault().toString();
    }

    /**
     * Returns a copy of the bitmap with corners rounded to the given radius in pixels. It first
     * fills a rounded rectangle on a transparent ARGB_8888 canvas. It then draws the source with
     * SRC_IN, so source pixels survive only where that shape was painted. Only the mask's coverage
     * matters, not its color. The source bitmap is not modified.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Computes the age from a birth timestamp to today as years, months and days, each followed by
     * the caller's unit label. A child born 2 years, 3 months and 4 days ago gives "2 <year> 3
     * <month> 4 <day>". LocalDate uses the default time zone and ignores the time of day, and
     * yearMonthDay folds weeks into days.
     */
    public static String getAge(long milliDob, String day, String month, String year){
        LocalDate dob = new LocalDate(milliDob);
        LocalDate now = new LocalDate();
        Period period = new Period( dob, now, PeriodType.yearMonthDay() );
        return period.getYears() + " " +year+ " " + period.getMonths() +" "+month+ " " + period.getDays() +' '+day;
    }

    /**
     * Parses dd/MM/yyyy in the default locale and returns null after printing the stack trace when
     * the text does not match. SimpleDateFormat is lenient by default, so an out-of-range day such
     * as 32 rolls into the next month instead of failing.
     */
    public static Date stringToDate(String string) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            date = dateFormat.parse(string);
            System.out.println(date);
        } catch (ParseException e) {
            // date can't be parsed
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same pattern through Joda, but a mismatch throws IllegalArgumentException instead
     * of returning null. The result is midnight in the default time zone.
     */
    public static DateTime stringToDateTime(String string){
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        DateTime dateTime = DateTime.parse(string, formatter);
        return dateTime;
    }

    /**
     * Counts calendar days from today to the given date: future dates are positive, past dates
     * negative and the same day 0, whatever the times of day.
     */
    public static int getDaysDifferenceFromToday(DateTime toDate) {
        LocalDate fromDate = DateTime.now().toLocalDate();
        return Days.daysBetween(fromDate, toDate.toLocalDate()).getDays();
    }

    /**
     * One day gives 86,400,000. Large counts saturate at Long.MAX_VALUE instead of overflowing.
     */
    public static long daysToMilliseconds(int days){
        return TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
    }

    /**
     * Returns locale date time in string format.
     * @param dateString UTC date with format dd/MM/yyyy HH:mm:ss
     * @return date in the device locale with format E d MMM yyyy h:mm a
     */
    public static String getLocaleDateTime(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        // Set the SDF's timezone to UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This empty string is what callers receive when parsing or formatting fails.
        String parsedDate = "";
        try {
            Date date = sdf.parse(dateString);
            // A new SDF formats in the local timezone.
            sdf = new SimpleDateFormat("E d MMM yyyy h:mm a", Locale.getDefault());
            parsedDate = sdf.format(date);
        } catch (IllegalArgumentException | ParseException e) {
            Log.e("Parse Exception",e.toString());
        }
        return parsedDate;
    }

    /**
     * Applies the layout and background only when the dialog and its window exist. A resource id
     * of 0 or less keeps the window's current background.
     */
    private static void setDialogDimensions(Dialog dialog, int width, int height, int backgroundDrawableRes) {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
            if (backgroundDrawableRes > 0) {
                dialog.getWindow().setBackgroundDrawableResource(backgroundDrawableRes);
            }
        }
    }

    /**
     * Sizes the dialog to nearly full screen. The margin is subtracted once from each dimension
     * rather than once per side, so a 1080x1920 screen with a 48 px margin gives 1032x1872.
     */
    public static void setScreenDialogDimensions(Activity activity, Dialog dialog, int backgroundDrawableRes) {
        if (activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            setDialogDimensions(dialog, metrics.widthPixels - margin, metrics.heightPixels - margin,
                    backgroundDrawableRes);
        }
    }

    /**
     * Makes the dialog square: the width, which is the screen width minus the margin capped at
     * dialog_max_width, is also used as the height. With a 1080 px screen, a 64 px margin and an
     * 800 px cap, the dialog is 800x800.
     */
    public static void setDialogDimensions(Activity activity, Dialog dialog, int backgroundDrawableRes) {
        if (activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_minimum_margin);
            int maxDialogWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
            int dialogWidth = metrics.widthPixels - margin;
            if (dialogWidth > maxDialogWidth) {
                dialogWidth = maxDialogWidth;
            }
            setDialogDimensions(dialog, dialogWidth, dialogWidth, backgroundDrawableRes);
        }
    }

    /**
     * Takes the file name as the URL tail from the last '/', leading slash included. The file is
     * saved as JPEG at quality 100 in a folder named after app_name at the external storage root,
     * overwriting any file with the same name. After a successful write the file goes to the media
     * scanner, and any failure is only printed.
     */
    public static void saveImage(Context context, String imageUrl, Bitmap bitmap) {
        String imageFileName = imageUrl.substring(imageUrl.lastIndexOf('/'));
        String appName = context.getString(R.string.app_name);
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + appName);

        boolean saveSuccess = dir.exists() || dir.mkdirs();

        if (saveSuccess) {
            File file = new File(dir, imageFileName);
            String absolutePath = file.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();

                galleryAddPic(context, absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This broadcast asks the media scanner to index the file so that gallery apps list it.
     */
    private static void galleryAddPic(Context context, String absolutePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(absolutePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Matches the whole string against the platform's PHONE pattern; a null argument makes matcher
     * throw.
     */
    public static boolean isValidMobile(String mobileString) {
        return Patterns.PHONE.matcher(mobileString).matches();
    }
}
