// Stand-in for PictureSelector (com.luck.picture.lib; the served version needs AndroidX): the
// request code used for picking images.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
