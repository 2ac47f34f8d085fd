/*
 * Covers the login screen from typed input to the next screen. login fills the phone and parent
 * code and presses the button, and goesOn waits for the screen to finish and returns the intent it
 * started. A successful login stores the parent id, phone and first child, and caches the child
 * list. A version check then opens plain main, main flagged with an update offer, or the update
 * page. The remaining tests assert the toast for an empty field, a refused login, an unreachable
 * service and an unknown host.
 */
package com.zenmevan.icarec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.update.UpdateActivity;
import com.zenmevan.icarec.update.UpdateDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity login(String phone, String code) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) a.findViewById(R.id.etParentCode)).setText(code);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    /**
     * Waits for the screen to finish and returns the first intent it started.
     */
    private Intent goesOn(final LoginActivity a) {
        waitUntil(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Polls until the latest toast equals the resource text, because failure toasts arrive only
     * after the network call returns.
     */
    private void toastUntil(LoginActivity a, int message) {
        String expected = a.getString(message);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldShowsMessage() {
        // A code of a single space counts as empty: the message shows and no request is sent at
        // all.
        LoginActivity a = login("5551234", " ");
        assertEquals(a.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void refusedLoginShowsInvalidLogin() {
        // A 401 reply must leave the provider id empty and keep the login screen open.
        respond("Authenticated", 401, "");
        LoginActivity a = login("5551234", "BAD");
        toastUntil(a, R.string.INVALID_LOGIN);
        assertEquals("", app().preferenceAccess.getProviderId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginCachesChildrenAndOpensMain() {
        // Two children are returned, and the update check reports version 1.0 with no forced
        // update, so plain main follows.
        respond("Authenticated", "[{\"child_id\":\"C1\",\"child_name\":\"Ann\"},{\"child_id\":\"C2\",\"child_name\":\"Bob\"}]");
        respond("CheckForUpdate", "{\"version\":\"1.0\",\"shouldUpdate\":false}");
        Intent next = goesOn(login("5551234", "P7"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("INTENT_UPDATE"));
        // The parent code travels as the parentid header and the phone as a query in the path.
        assertEquals("P7", requestsTo("Authenticated").get(0).getHeader("parentid"));
        assertTrue(requestsTo("Authenticated").get(0).getPath().contains("Phone=5551234"));
        assertEquals("P7", app().preferenceAccess.getProviderId());
        assertEquals("5551234", app().preferenceAccess.getPhoneNumber());
        // The first child becomes current at index 0, while the whole list is cached under
        // CACHECHILDREN, with Bob second.
        assertEquals("C1", app().preferenceAccess.getCurrentChildID());
        assertEquals("Ann", app().preferenceAccess.getCurrentChildName());
        assertEquals(0, app().preferenceAccess.getCurrentChildSelected());
        assertEquals("Bob", app().cachingPreferences.loadChild("CACHECHILDREN", "-1", "")[1].name);
    }

    @Test
    public void storedLoginWithForcedUpdateOpensUpdatePage() {
        // With a stored login the screen skips input and runs the update check as soon as it
        // opens. shouldUpdate true routes to UpdateActivity.
        loggedIn();
        respond("CheckForUpdate", "{\"version\":\"2.0\",\"whatsnew\":\"Faster\",\"shouldUpdate\":true}");
        Intent next = goesOn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // The check puts the app version 1.0 in the path and sends device "2" as a header.
        assertEquals("/CheckForUpdate/1.0", requestsTo("CheckForUpdate").get(0).getPath());
        assertEquals("2", requestsTo("CheckForUpdate").get(0).getHeader("device"));
        // The update page built from that intent must show the whatsnew text.
        UpdateActivity page = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("Faster", ((TextView) page.findViewById(R.id.tv_features)).getText().toString());
    }

    @Test
    public void newerVersionIsOfferedOnMain() {
        loggedIn();
        // Version 2.0 without a forced update opens main with INTENT_UPDATE set, and main then
        // starts the update dialog.
        respond("CheckForUpdate", "{\"version\":\"2.0\",\"shouldUpdate\":false}");
        Intent next = goesOn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        assertTrue(next.getBooleanExtra("INTENT_UPDATE", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(UpdateDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionWithAlertsOffOpensPlainMain() {
        loggedIn();
        // With update alerts off, the same reply opens plain main, but the offered version is
        // still stored.
        app().preferenceAccess.setUpdateAlertPreference(false);
        respond("CheckForUpdate", "{\"version\":\"2.0\",\"shouldUpdate\":false}");
        Intent next = goesOn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("INTENT_UPDATE"));
        assertEquals("2.0", app().preferenceAccess.getNewVersionInfo().appVersion);
    }

    @Test
    public void unreachableServiceShowsConnectionError() {
        // Nothing accepts connections on this local port, and that failure must map to the
        // IO_EXCEPTION message.
        app().retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        toastUntil(login("5551234", "P7"), R.string.IO_EXCEPTION);
    }

    @Test
    public void unknownHostShowsInvalidUrl() {
        // Names under the reserved .invalid domain never resolve, and that failure must map to the
        // INVALID_URL message.
        app().retrofit = new Retrofit.Builder().baseUrl("http://no-such-host.invalid/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        toastUntil(login("5551234", "P7"), R.string.INVALID_URL);
    }
}
