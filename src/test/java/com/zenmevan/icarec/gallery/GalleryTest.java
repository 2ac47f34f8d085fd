/*
 * Drives the gallery screens under Robolectric against queued server replies: the album grid, the
 * paged photo list, the fallback to stored data when a reply cannot be parsed, and the Shared
 * Files button on the main screen. Each test is logged in first, queues JSON for the paths the
 * screen will call, builds the activity, then waits for the views or the request log to reach the
 * expected state before asserting. album and photos build the reply bodies. openAlbums and
 * openPhotos start a screen and wait for it. opened scans started intents for a view of the shared
 * link.
 */
package com.zenmevan.icarec.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTestBase {

    @Before
    public void login() {
        loggedIn();
    }

    /**
     * Title and description are pasted into the JSON unescaped, so they must not contain quotes or
     * backslashes.
     */
    private static String album(int id, String title, String description) {
        return "{\"album_id\":" + id + ",\"album_title\":\"" + title + "\",\"album_description\":\""
                + description + "\",\"album_cover\":\"http://127.0.0.1:1/c.jpg\"}";
    }

    /**
     * Ids run from from to from+count-1, and each id also forms the link and the title. For
     * example, photos(8, 2) gives ids 8 and 9 titled P8 and P9, and a count of 0 gives "[]".
     */
    private static String photos(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            // A comma goes before every element except the first, so the array stays valid JSON.
            json.append(i == from ? "" : ",").append("{\"photo_id\":").append(i)
                    .append(",\"photo_link\":\"http://127.0.0.1:1/").append(i).append(".jpg\",\"photo_title\":\"P").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * Blocks until the grid has drawn exactly two children. Callers must therefore make a
     * two-album result available, either fresh or stored, or the wait condition is never met.
     */
    private GalleryAlbumActivity openAlbums() {
        GalleryAlbumActivity activity = Robolectric.buildActivity(GalleryAlbumActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gvAlbums);
        waitUntil(() -> grid.getChildCount() == 2);
        return activity;
    }

    @Test
    public void listsAlbumsOpensOneAndFallsBackToCache() {
        respond("getChildAlbums/C1", "[" + album(5, "Trip", "") + "," + album(6, "Party", "") + "]");
        GalleryAlbumActivity activity = openAlbums();
        GridView grid = (GridView) activity.findViewById(R.id.gvAlbums);
        // The second cell must show the second album of the reply, so the grid keeps the reply
        // order.
        assertEquals("Party", ((TextView) grid.getChildAt(1).findViewById(R.id.tvAlbumTitle)).getText().toString());

        // Clicking the first cell must start the photo screen with that album's id 5 and title
        // Trip as extras.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryPhotosActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, 0));
        assertEquals("Trip", opened.getStringExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME));

        // The reload gets an unparsable body, yet openAlbums still sees two cells: the first
        // load's albums are shown along with the working-offline toast.
        respond("getChildAlbums/C1", "not json");
        openAlbums();
        assertEquals(app().getString(R.string.error_workingoffline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosArePagedAtTheEndUntilAnEmptyPage() {
        // The zero-based page index is appended to this prefix for each page request.
        String prefix = "getChildAlbumPhotos/C1/5/";
        respond(prefix + "0", photos(0, 8));
        respond(prefix + "1", photos(8, 2));
        // Page 0 has eight photos, page 1 has two, and page 2 is empty, which is what ends paging.
        respond(prefix + "2", "[]");
        Intent intent = new Intent(app(), GalleryPhotosActivity.class)
                .putExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, 5).putExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME, "Trip");
        GalleryPhotosActivity activity = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lvPhotos);
        waitUntil(() -> list.getCount() == 8);
        settle();
        // Only one page has been requested after the first load settles, so the next page waits
        // for scrolling.
        assertEquals(1, requestsTo(prefix).size());
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // Selecting the last of the eight rows reaches the end of the list and triggers page 1,
        // which grows the list to 8+2=10.
        list.setSelection(7);
        waitUntil(() -> list.getCount() == 10);
        settle();
        assertEquals(2, requestsTo(prefix).size());
        // Reaching row 9 asks for page 2, whose empty reply adds nothing. The exact list 0, 1, 2
        // checked below shows that no request follows the empty page.
        list.setSelection(9);
        settle();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < requestsTo(prefix).size(); i++) {
            paths.add(requestsTo(prefix).get(i).getPath());
        }
        assertEquals("[/" + prefix + "0, /" + prefix + "1, /" + prefix + "2]", paths.toString());
    }

    @Test
    public void offlinePhotosAreThoseOfTheirOwnChildAndAlbum() {
        // Child C1 with album 57 and child C15 with album 7 join to the same characters. An empty
        // list for the second pair shows that stored photos are kept apart by both child and
        // album, not by the joined text.
        respond("getChildAlbumPhotos/C1/57/0", photos(0, 3));
        openPhotos(57);
        app().preferenceAccess.setCurrentChildID("C15");
        respond("getChildAlbumPhotos/C15/7/0", "not json");
        assertEquals(0, ((ListView) openPhotos(7).findViewById(R.id.lvPhotos)).getCount());
    }

    /**
     * Passes no album name and waits only for pending work rather than a row count, so it also
     * returns when nothing loads.
     */
    private GalleryPhotosActivity openPhotos(int albumId) {
        Intent intent = new Intent(app(), GalleryPhotosActivity.class).putExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, albumId);
        GalleryPhotosActivity activity = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void sharedFilesOpenTheLinkOrSayThereAreNone() {
        // The album titled Shared Files carries the link to open in its description.
        respond("PhotoAlbums/C1", "[" + album(1, "Trip", "x") + "," + album(2, "Shared Files", "https://files.example/c1") + "]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press flips main to its extra button set, where the first dynamic button opens
        // shared files.
        main.findViewById(R.id.btnMoreElements).performClick();
        main.findViewById(R.id.btnDynamic1).performClick();
        waitUntil(() -> opened(main) != null);

        // Without a Shared Files album, the same button must toast that there are no files and
        // start no view intent.
        respond("PhotoAlbums/C1", "[" + album(1, "Trip", "x") + "]");
        main.findViewById(R.id.btnDynamic1).performClick();
        waitUntil(() -> app().getString(R.string.nofiles).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(opened(main));
    }

    /**
     * Drains started intents until one has the view action, checks that its data is the shared
     * link and returns it, or returns null when the queue runs out. Drained intents are consumed,
     * so a later call only sees newer starts.
     */
    private Uri opened(MainActivity main) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                assertEquals("https://files.example/c1", intent.getDataString());
                return intent.getData();
            }
        }
        return null;
    }
}
