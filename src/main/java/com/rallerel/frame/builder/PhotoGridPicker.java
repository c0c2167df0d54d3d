/*
 * Wraps a PhotoGridManager that runs photo picking in a grid view. The builder collects the grid,
 * crop, square, default image, permission request code and fragment settings; build creates the
 * manager and returns a PhotoGridPicker holding that builder. The outer class forwards the
 * permission callback, activity results and the picked-path list to the builder, which forwards
 * them to the manager. build must run before any forwarding, since the manager exists only after
 * it; permisssSuc also needs a non-null builder.
 */
package com.rallerel.frame.builder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.rallerel.frame.utils.PhotoGridManager;

import java.util.List;

public class PhotoGridPicker {
    private PhotoGridPickerBuilder builder;

    /**
     * Package-private, so outside this package instances come only from build.
     */
    PhotoGridPicker(PhotoGridPickerBuilder builder) {
        this.builder = builder;
    }

    public static PhotoGridPickerBuilder builder() {
        return new PhotoGridPickerBuilder();
    }
    /**
     * 有权限的回调
     */
    public void permisssSuc() {
        builder.permisssSuc();
    }

    public PhotoGridPickerBuilder getBuilder() {
        return builder;
    }

    /**
     * Replacing the builder switches all later forwarding to that builder's manager.
     */
    public void setBuilder(PhotoGridPickerBuilder builder) {
        this.builder = builder;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (builder != null) {
            builder.onActivityResult(requestCode, resultCode, data);
        }
    }

    public List<String> getDatas() {
        // Null once the builder has been set to null.
        return builder != null ? builder.getDatas() : null;
    }

    public static class PhotoGridPickerBuilder {

        private GridView gridView;
        private PhotoGridManager photoGridManager;
        /**
         * Unset options reach the manager as false, 0 or null.
         */
        private boolean isGoCrop;
        private int permissionRequestCode;
        private boolean asSquare;
        private Fragment fragment;
        private int defaultResid;

        public PhotoGridPickerBuilder setGridView(GridView gridView) {
            this.gridView = gridView;
            return this;
        }

        public PhotoGridPickerBuilder crop(boolean isGoCrop) {
            this.isGoCrop = isGoCrop;
            return this;
        }

        public PhotoGridPickerBuilder permissionRequestCode(int permissionRequestCode) {
            this.permissionRequestCode = permissionRequestCode;
            return this;
        }

        public PhotoGridPickerBuilder asSquare(boolean asSquare) {
            this.asSquare = asSquare;
            return this;
        }

        public PhotoGridPickerBuilder defaultResid(int defaultResid) {
            this.defaultResid = defaultResid;
            return this;
        }

        public PhotoGridPickerBuilder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public PhotoGridPicker build() {
            // Each build makes a new manager in this builder, so a PhotoGridPicker from an earlier
            // build, which shares the builder, then forwards to the new manager.
            photoGridManager = new PhotoGridManager(gridView, permissionRequestCode, defaultResid, isGoCrop, asSquare, fragment);
            return new PhotoGridPicker(this);
        }


        /**
         * 有权限的回调
         */
        public void permisssSuc() {
            // Needs build to have run; before it, photoGridManager is null.
            photoGridManager.permisssSuc();
        }


        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            photoGridManager.onActivityResult(requestCode, resultCode, data);
        }


        public List<String> getDatas() {
            return photoGridManager.getDatas();
        }


    }
}
