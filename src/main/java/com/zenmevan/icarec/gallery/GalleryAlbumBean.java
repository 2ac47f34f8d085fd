/*
 * Gson maps an album's id, title, description and cover fields onto this bean; cover is what the
 * album grid hands to Glide.
 */
package com.zenmevan.icarec.gallery;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class GalleryAlbumBean implements Bean {
    @SerializedName("album_id")
    public int id;
    @SerializedName("album_title")
    public String title;
    @SerializedName("album_description")
    public String description;
    @SerializedName("album_cover")
    public String cover;
}
