package atte.per.entity;

import android.widget.ImageView;

/**
 * Carries an ImageView, isGoCrop and asSquare flags and a path that no constructor sets; the empty
 * constructor leaves every field at its default.
 */
public class PhotoManagerEntity {
    public ImageView imageView;
    public boolean isGoCrop;
    public boolean asSquare;

    public PhotoManagerEntity(ImageView imageView, boolean isGoCrop, boolean asSquare) {
        this.imageView = imageView;
        this.isGoCrop = isGoCrop;
        this.asSquare = asSquare;
    }

    public String path;


    public PhotoManagerEntity() {
    }
}
