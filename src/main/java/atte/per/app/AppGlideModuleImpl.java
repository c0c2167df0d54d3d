package atte.per.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor write GlideApp, the entry point the screens load images with.
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {
}
