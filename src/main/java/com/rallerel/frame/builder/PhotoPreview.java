/*
 * Collects photo paths, a start index and an optional delete listener, and start opens a
 * PreviewDialog on the given activity.
 */
package com.rallerel.frame.builder;

import android.app.Activity;

import com.rallerel.frame.dialog.PreviewDialog;

import java.util.List;

public class PhotoPreview {
    public static class PhotoPreviewBuilder {

        private List<String> list;
        private int currentItem;
        private OnDeleteListener listener;

        public PhotoPreviewBuilder setPhotos(List<String> list) {
            this.list = list;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int position) {
            this.currentItem = position;
            return this;
        }

        public PhotoPreviewBuilder setDeleteListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }

        public void start(Activity activity) {
            // A null or empty list shows nothing.
            if (list != null && list.size() > 0) {
                // Out-of-range indexes fall back to the first photo: with 3 photos, 5 or -1
                // becomes 0.
                if (currentItem < 0 || currentItem > list.size() - 1) {
                    currentItem = 0;
                }
                PreviewDialog previewDialog = new PreviewDialog(activity, list, currentItem);
                // The delete control is set up only when a listener was given.
                if (listener != null) {
                    previewDialog.setShowDeleteView(listener);
                }
                previewDialog.show();
            }
        }
    }

    public interface OnDeleteListener{
        void delete(int position);
    }

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }
}
