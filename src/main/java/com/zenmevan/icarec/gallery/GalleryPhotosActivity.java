/*
 * Loads an album's photos into a list one page at a time. Each getPhotos call requests the page at
 * pageOffset, and showPage appends a non-empty page and advances the offset, or ends paging on an
 * empty one. The loading flag keeps a second request from starting while one is pending.
 * lastPageReached stops all further requests after an empty page or an error answer. Every
 * received page is cached under the language plus its offset, and a failed call shows that cached
 * page instead, so paging continues offline as far as the cache reaches.
 */
package com.zenmevan.icarec.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.utils.HttpUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The photos of one album, fetched page by page from offset 0 whenever the list reaches its end,
 * until a page comes back empty.
 */
public class GalleryPhotosActivity extends TopBarActivity {

    /**
     * The adapter wraps this same list, so showPage adds to it in place and then notifies the
     * adapter.
     */
    private final ArrayList<GalleryPhotoBean> photos = new ArrayList<>();
    private PhotosAdapter adapter;
    private int albumId;
    /**
     * Counts the non-empty pages received so far and is sent as the offset of the next request, so
     * 0 asks for the first page.
     */
    private int pageOffset = 0;
    /**
     * Set when a request starts and cleared once its answer or failure is handled; getPhotos
     * returns early while it is set, because onScroll keeps firing while the end of the list is
     * visible.
     */
    private boolean loading = false;
    /**
     * Set by an empty or null page or by an error answer; from then on getPhotos sends no more
     * requests for this activity instance.
     */
    private boolean lastPageReached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        // Defaults to 0 when the intent carries no album id.
        albumId = getIntent().getIntExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, 0);
        setCustomTitle(getIntent().getStringExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME));
        ListView lvPhotos = (ListView) findViewById(R.id.lvPhotos);
        adapter = new PhotosAdapter();
        lvPhotos.setAdapter(adapter);
        lvPhotos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The totalItemCount check stops an empty list from matching (0 + 0 >= 0) and
                // requesting on every scroll callback. Example: with 20 rows, the first visible at
                // 12 and 8 visible, 12 + 8 >= 20, so the next page is requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
                    getPhotos();
            }
        });
        // Requests the first page directly, because onScroll only asks for pages once rows exist.
        getPhotos();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_photos);
    }

    /**
     * The album belongs to the previous child, so the screen closes.
     */
    @Override
    protected void onChildChanged() {
        finish();
    }

    private void getPhotos() {
        if (loading || lastPageReached)
            return;
        loading = true;
        final String code = application.preferenceAccess.getProviderId();
        final String lang = application.preferenceAccess.getLang();
        final String childid = application.preferenceAccess.getCurrentChildID();
        // The offset is captured now so that the request, the cache key and both callbacks refer
        // to the same page, even if pageOffset moves before the answer arrives.
        final int offset = pageOffset;
        mProgressDialog.show();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<ArrayList<GalleryPhotoBean>> call = httpUtils.getAlbumPhotos(childid, albumId, offset, code, lang);
        call.enqueue(new Callback<ArrayList<GalleryPhotoBean>>() {
            @Override
            public void onResponse(Response<ArrayList<GalleryPhotoBean>> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    ArrayList<GalleryPhotoBean> page = response.body();
                    // The cache key is the language followed by the offset, so language "en" and
                    // offset 2 give "en2", which is the same key that onFailure reads back.
                    application.cachingPreferences.storeAlbumPhotos(page, ConstantStrings.PREF_CACHEPHOTO, childid, albumId, lang + offset);
                    // A null body is treated as an empty page, which ends the paging.
                    showPage(page == null ? new GalleryPhotoBean[0] : page.toArray(new GalleryPhotoBean[page.size()]));
                } else {
                    // An error answer ends paging without touching the list. loading is cleared
                    // here because showPage is not reached on this path.
                    lastPageReached = true;
                    loading = false;
                    Toast.makeText(getApplicationContext(), R.string.servererror, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                GalleryPhotoBean[] page = application.cachingPreferences.loadPhotos(ConstantStrings.PREF_CACHEPHOTO, childid, albumId, lang + offset);
                // The offline notice appears only for the first page, so scrolling through cached
                // pages does not repeat it.
                if (page != null && offset == 0)
                    Toast.makeText(GalleryPhotosActivity.this, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                // When nothing is cached for this offset, the empty page ends paging, and the
                // nodata view shows if no photo was ever added.
                showPage(page == null ? new GalleryPhotoBean[0] : page);
            }
        });
    }

    private void showPage(GalleryPhotoBean[] page) {
        if (page.length == 0) {
            lastPageReached = true;
        } else {
            photos.addAll(Arrays.asList(page));
            pageOffset++;
            adapter.notifyDataSetChanged();
        }
        loading = false;
        // The nodata view is visible only while no photo at all has been added.
        findViewById(R.id.nodata).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class PhotosAdapter extends ArrayAdapter<GalleryPhotoBean> {

        PhotosAdapter() {
            super(GalleryPhotosActivity.this, R.layout.item_photo, photos);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused when the list passes one; otherwise a new row is inflated.
            if (row == null)
                row = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
            GalleryPhotoBean photo = getItem(position);
            ((TextView) row.findViewById(R.id.tvPhotoTitle)).setText(photo.title);
            // Glide shows the loading drawable while the image is fetched and the nopic drawable
            // if it fails.
            Glide.with(GalleryPhotosActivity.this).load(photo.imageLink).placeholder(R.drawable.loading)
                    .error(R.drawable.nopic).into((ImageView) row.findViewById(R.id.ivPhoto));
            return row;
        }
    }
}
