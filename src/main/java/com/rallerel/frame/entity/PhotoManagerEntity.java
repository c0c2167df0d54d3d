/*
 * A mutable message holding an image view, crop flags, a permission request code and a photo path.
 */
package com.rallerel.frame.entity;

import android.widget.ImageView;

/**
 * 获取图片的通信实体
 */
public class PhotoManagerEntity {
    public boolean isGoCrop;//是否裁剪
    public ImageView imageView;//显示的那个图片控件
    public boolean asSquare;//是否裁剪成正方形
    public int permissionRequestCode;//权限获取requestCode
    public String path;//照片路径

    /**
     * Note the order: the request code comes before both flags. path stays null here.
     */
    public PhotoManagerEntity(ImageView imageView, int permissionRequestCode, boolean isGoCrop,  boolean asSquare) {
        this.imageView = imageView;
        this.isGoCrop = isGoCrop;
        this.asSquare = asSquare;
        this.permissionRequestCode = permissionRequestCode;
    }

    public PhotoManagerEntity(){

    }
}
