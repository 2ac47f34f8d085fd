/*
 * Gson maps a photo's photo_id, photo_link and photo_title fields onto id, imageLink and title.
 */
package com.zenmevan.icarec.gallery;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class GalleryPhotoBean implements Bean {
    @SerializedName("photo_id")
    public int id;
    @SerializedName("photo_link")
    public String imageLink;
    @SerializedName("photo_title")
    public String title;
}
