/*
 * Picks a photo into an ImageView through one PhotoManager, created lazily on the first show call
 * and reused after that. Activity results and path lookups reach the manager only after a show has
 * created it, and return nothing before that. permisssSuc needs show to have been called first.
 */
package com.rallerel.frame.builder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.rallerel.frame.utils.PhotoManager;

public class PhotoPicker {

    private PhotoManager photoManager;

    private Fragment fragment;

    private PhotoPicker() {
    }

    private PhotoPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PhotoPicker newInstance() {
        return new PhotoPicker();
    }

    public static PhotoPicker newInstance(Fragment fragment) {
        return new PhotoPicker(fragment);
    }

    public void show(ImageView imageView, int permissionRequestCode, boolean isGoCrop, boolean asSquare) {
        if (photoManager == null) {
            // fragment is null when the no-argument newInstance was used, and is passed to the
            // manager as it is.
            photoManager = new PhotoManager(fragment);
        }
        photoManager.show(imageView, permissionRequestCode, isGoCrop, asSquare);
    }


    public void show(ImageView imageView, int permissionRequestCode) {
        if (photoManager == null) {
            photoManager = new PhotoManager(fragment);
        }
        photoManager.show(imageView, permissionRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoManager != null) {
            photoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getPath(ImageView imageView) {
        // Null before any show call.
        return photoManager != null ? photoManager.getPath(imageView) : null;
    }

    public void permisssSuc() {
        photoManager.permisssSuc();
    }
}
