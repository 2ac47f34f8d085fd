/*
 * Gathers app and device details from one Context. Version name and code come from PackageManager,
 * and each falls back to an empty string on failure. getVersionString formats them into the
 * ConstantStrings.VERSION template. getUniqueDeviceId joins several system and hardware
 * identifiers and returns their MD5 as uppercase hex. buildReportBody puts all of this into an
 * HTML feedback fragment.
 */
package com.zenmevan.icarec.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenmevan.icarec.common.ConstantStrings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {

  private static final String TAG = "AppInfoUtils";

  private Context context;

  public AppInfoUtils(Context context) {
    this.context = context;
  }

  public String getVersionString() {
    String str = ConstantStrings.VERSION;

    try {
      // getVersionCode returns a string, so it is parsed back to an int for the template. An empty
      // code makes parseInt throw, and the unformatted template is returned.
      str = String.format(str, getVersionName(), Integer.parseInt(getVersionCode()));
    } catch (Exception e) {
      LogWrapper.e(TAG, "Error Reason:", e);
    }

    return str;
  }

  public String getVersionName() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      LogWrapper.e(TAG, "Error Reason:", e);
      return "";
    }
  }

  public String getVersionCode() {
    try {
      return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    } catch (Exception e) {
      LogWrapper.e(TAG, "Error Reason:", e);
      return "";
    }
  }

  @SuppressLint("DefaultLocale")
  public String getUniqueDeviceId() {
    // Each identifier below is read in its own try block, and nulls become empty strings. A
    // missing source therefore drops out of the joined string instead of stopping the hash.
    String UUID = "";

    try {
      UUID = ((TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE))).getDeviceId();
    } catch (Exception e) {
    }

    UUID = (UUID == null ? "" : UUID);

    String deviceIds = "";

    // Built in one expression so that a failure leaves it empty
    try {
      // Each term is one digit, the field's length modulo 10. For example, a MODEL of "Pixel 3"
      // has 7 characters and adds "7", so the result is "35" followed by thirteen digits.
      deviceIds = "35"
              + Build.BOARD.length() % 10
              + Build.BRAND.length() % 10
              + Build.CPU_ABI.length() % 10
              + Build.DEVICE.length() % 10
              + Build.DISPLAY.length() % 10
              + Build.HOST.length() % 10
              + Build.ID.length() % 10
              + Build.MANUFACTURER.length() % 10
              + Build.MODEL.length() % 10
              + Build.PRODUCT.length() % 10
              + Build.TAGS.length() % 10
              + Build.TYPE.length() % 10
              + Build.USER.length() % 10;
    } catch (Exception e) {
    }

    UUID += deviceIds;

    String androidId = "";

    try {
      androidId = Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
    }

    androidId = (androidId == null ? "" : androidId);

    UUID += androidId;

    String wlanMAC = "";

    try {
      wlanMAC = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    } catch (Exception e) {
    }

    wlanMAC = wlanMAC == null ? "" : wlanMAC;

    UUID += wlanMAC;

    String bluetoothMAC = "";

    try {
      bluetoothMAC = BluetoothAdapter.getDefaultAdapter().getAddress();
    } catch (Exception e) {
    }

    bluetoothMAC = (bluetoothMAC == null ? "" : bluetoothMAC);

    UUID += bluetoothMAC;

    MessageDigest m = null;

    try {
      m = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      LogWrapper.e(TAG, "Error Reason:", e);
    }

    // The byte count passed is the string's character count, which equals its byte length only
    // when every character encodes to a single byte.
    m.update(UUID.getBytes(), 0, UUID.length());

    byte value[] = m.digest();
    String str = "";

    // Turns each digest byte into two hex characters. For v=10, which is at most 0xF, a "0" is
    // added before "a" to give "0a"; v=171 gives "ab". The 16 MD5 bytes give 32 characters.
    for (int i = 0; i < value.length; i++) {
      int v = value[i] & 0xff;

      if (v <= 0xF)
        str += "0";

      str += Integer.toHexString(v);
    }

    return str.toUpperCase();
  }

  /**
   * Builds an HTML string: a placeholder for the user's problem description, then troubleshooting
   * key:value lines separated by br tags. getUniqueDeviceId is worked out again on every call.
   */
  public String buildReportBody() {
    String content = "";

    content += "<b>Description of Problem or Feedback:</b><br/><br/>";
    content += "(insert problem description here)" + "<br/><br/><br/><br/><br/>";
    content += "<hr>";

    content += "<b>Troubleshooting information:</b><br/>";

    content += "appName:" + ConstantStrings.APPLICATION_NAME;
    content += "<br/>appVersion:" + getVersionName();
    content += "<br/>appBuild:" + getVersionCode();
    content += "<br/>appInstanceId:" + getUniqueDeviceId();
    content += "<br/>deviceModel:" + getDeviceModel();
    content += "<br/>deviceSystemName:" + "Android";
    content += "<br/>deviceSystemVersion:" + Build.VERSION.RELEASE;

    content += "<br/>deviceModel:" + Build.MODEL;

    content += "<br/>";

    return content;
  }

  /**
   * Manufacturer and model joined by an underscore.
   */
  public String getDeviceModel() {
    return Build.MANUFACTURER + "_" + Build.MODEL;
  }

}
