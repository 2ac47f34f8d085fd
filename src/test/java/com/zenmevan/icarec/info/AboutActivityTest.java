/*
 * Checks that the About screen shows the text from the AboutICare reply, sends the lang header and
 * stores the text under CACHEABOUT, "0", "en". When the call fails, the screen falls back to that
 * stored text with a working-offline toast. A login is in place before each test.
 */
package com.zenmevan.icarec.info;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class AboutActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        loggedIn();
    }

    /**
     * Builds the screen, lets the fetch finish and returns what the text view shows.
     */
    private String aboutText() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settle();
        return ((TextView) a.findViewById(R.id.tvinfotext)).getText().toString();
    }

    @Test
    public void showsAndCachesTheAboutText() {
        respond("AboutICare", "[{\"about_icare_Description\":\"We care for your child\"}]");
        assertEquals("We care for your child", aboutText());
        assertEquals("en", requestsTo("AboutICare").get(0).getHeader("lang"));
        // Reading back with the same three keys proves that the fetched text was stored.
        assertEquals("We care for your child", app().cachingPreferences.loadAbout("CACHEABOUT", "0", "en")[0].text);
    }

    @Test
    public void offlineShowsTheCachedText() {
        AboutBean cached = new AboutBean();
        cached.text = "Cached about";
        // Seeds the store under the keys the online test reads, then points the client at a local
        // port where the call fails, so only the store can supply the text.
        app().cachingPreferences.storeData(new AboutBean[]{cached}, "CACHEABOUT", "0", "en");
        app().retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        assertEquals("Cached about", aboutText());
        assertEquals(app().getString(R.string.error_workingoffline), ShadowToast.getTextOfLatestToast());
    }
}
