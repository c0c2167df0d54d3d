package com.rallerel.frame.inter;

import android.widget.ImageView;

/**
 * 拍照选择监听
 */
public interface OnPickPhotoListener {
    /**
     * select
     */
    void select(ImageView imageView, String path);
}
