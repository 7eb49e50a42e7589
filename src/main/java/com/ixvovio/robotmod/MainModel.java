/*
 * Gson target for one catalogue entry in data.json. SerializedName maps each JSON key to a field:
 * default and Russian variants of the title and description, an asset file name, and a list of
 * image names. isLiked has no JSON key and is set only at runtime by BaseVM.getFire.
 */
package com.ixvovio.robotmod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainModel {

    @SerializedName("title_def")
    @Expose
    private String titleDef;

    @SerializedName("title_ru")
    @Expose
    private String titleRu;

    @SerializedName("desc_def")
    @Expose
    private String descDef;

    @SerializedName("desc_ru")
    @Expose
    private String descRu;

    @SerializedName("file")
    @Expose
    private String file;

    /**
     * RVAdapter shows only the first element of this list, loaded from the mods asset folder.
     */
    @SerializedName("images")
    @Expose
    private List<ImageModel> images = null;

    /**
     * False after parsing; it turns true only when a database record with the same file name is
     * found by getFire.
     */
    private boolean isLiked;


    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitleDef() {
        return titleDef;
    }

    public void setTitleDef(String titleDef) {
        this.titleDef = titleDef;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public void setTitleRu(String titleRu) {
        this.titleRu = titleRu;
    }

    public String getDescDef() {
        return descDef;
    }

    public void setDescDef(String descDef) {
        this.descDef = descDef;
    }

    public String getDescRu() {
        return descRu;
    }

    public void setDescRu(String descRu) {
        this.descRu = descRu;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Inner non-static class that holds one image file name from the images array.
     */
    public class ImageModel {

        @SerializedName("image")
        @Expose
        private String image;

        public ImageModel(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

}
