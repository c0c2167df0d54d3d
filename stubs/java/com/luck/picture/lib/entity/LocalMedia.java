// Stand-in for PictureSelector (com.luck.picture.lib; the served version needs AndroidX): one
// picked image, as a readable file path. Images are never cropped here.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
