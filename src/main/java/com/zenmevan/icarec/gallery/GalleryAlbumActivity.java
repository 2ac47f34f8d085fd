/*
 * Shows the current child's albums in a grid, loading them when the screen opens and after each
 * child change. A good response is cached under the child and language. A network failure shows
 * that cache with an offline notice, or an empty grid and the nodata view when nothing is cached.
 * A tap passes the album's id and title to GalleryPhotosActivity, and each cell loads its cover
 * with Glide.
 */
package com.zenmevan.icarec.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
 * The current child's photo albums; a tap opens the album's photos.
 */
public class GalleryAlbumActivity extends TopBarActivity {

    /**
     * This list backs both the adapter and the click handler, so a tapped position maps to the
     * album drawn there.
     */
    private final ArrayList<GalleryAlbumBean> albums = new ArrayList<>();
    private AlbumsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        setCustomTitle(R.string.tv_main_gallery);
        GridView gvAlbums = (GridView) findViewById(R.id.gvAlbums);
        adapter = new AlbumsAdapter();
        gvAlbums.setAdapter(adapter);
        gvAlbums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryAlbumBean album = albums.get(position);
                Intent intent = new Intent(GalleryAlbumActivity.this, GalleryPhotosActivity.class);
                // Only the id and title travel in the intent; the photos screen gets nothing else
                // from this album.
                intent.putExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, album.id);
                intent.putExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME, album.title);
                startActivity(intent);
            }
        });
        getAlbums();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    protected void onChildChanged() {
        getAlbums();
    }

    private void getAlbums() {
        final String code = application.preferenceAccess.getProviderId();
        final String lang = application.preferenceAccess.getLang();
        // These are captured before the request so the cache is written and read under the child
        // the request was made for.
        final String childid = application.preferenceAccess.getCurrentChildID();
        mProgressDialog.show();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<GalleryAlbumBean[]> call = httpUtils.GetAlbum(childid, code, lang);
        call.enqueue(new Callback<GalleryAlbumBean[]>() {
            @Override
            public void onResponse(Response<GalleryAlbumBean[]> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // Only an OK status is cached and shown; any other answer keeps the old grid and
                // shows a warning.
                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    GalleryAlbumBean[] data = response.body();
                    application.cachingPreferences.storeData(data, ConstantStrings.PREF_CACHEALBUM, childid, lang);
                    showAlbums(data);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.servererror, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The offline fallback uses the same child and language key as the store above.
                GalleryAlbumBean[] data = application.cachingPreferences.loadAlbums(ConstantStrings.PREF_CACHEALBUM, childid, lang);
                if (data == null) {
                    showAlbums(new GalleryAlbumBean[0]);
                } else {
                    Toast.makeText(GalleryAlbumActivity.this, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                    showAlbums(data);
                }
            }
        });
    }

    private void showAlbums(GalleryAlbumBean[] data) {
        albums.clear();
        // The list is cleared and refilled in place because the adapter holds it; a new list would
        // not reach the adapter.
        albums.addAll(Arrays.asList(data));
        adapter.notifyDataSetChanged();
        // nodata shows only for an empty array, for example a server answer with no albums or a
        // missing cache.
        findViewById(R.id.nodata).setVisibility(data.length == 0 ? View.VISIBLE : View.GONE);
    }

    private class AlbumsAdapter extends ArrayAdapter<GalleryAlbumBean> {

        AlbumsAdapter() {
            super(GalleryAlbumActivity.this, R.layout.item_album, albums);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled cell keeps its old views, so the title and cover are set again for each
            // position.
            View row = convertView;
            if (row == null)
                row = getLayoutInflater().inflate(R.layout.item_album, parent, false);
            GalleryAlbumBean album = getItem(position);
            ((TextView) row.findViewById(R.id.tvAlbumTitle)).setText(album.title);
            // Glide shows the loading image while the cover downloads and nopic if the download
            // fails. Loading into a recycled view drops that view's earlier request.
            Glide.with(GalleryAlbumActivity.this).load(album.cover).placeholder(R.drawable.loading)
                    .error(R.drawable.nopic).into((ImageView) row.findViewById(R.id.ivAlbumCover));
            return row;
        }
    }
}
