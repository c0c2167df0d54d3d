/*
 * A full-screen, swipeable viewer for a list of image URLs. ImageAdapter inflates one page per
 * position, caches it in mapView and has Glide load a bitmap into it; if loading fails, a tappable
 * retry text appears instead. Page changes update the "n/total" label, and tapping toggles the
 * navigation bar. While the viewer is open, the hosting BaseActivity's status bar is black, and
 * dismiss restores it. An optional delete button removes the current URL and reports its index.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.frame.R;
import com.rallerel.frame.base.BaseActivity;
import com.rallerel.frame.builder.PhotoPreview;
import com.rallerel.frame.plugin.photoview.HackyViewPager;
import com.rallerel.frame.plugin.photoview.PhotoView;
import com.rallerel.frame.plugin.photoview.PhotoViewAttacher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览Dialog
 */
public class PreviewDialog extends BaseDialog implements PhotoViewAttacher.OnPhotoTapListener, ViewPager.OnPageChangeListener {
    private HackyViewPager viewPager;
    private List<String> urls;
    private View navigation;
    private TextView text;
    /**
     * Page views by position. They stay cached after destroyItem, so swiping back reuses an
     * already loaded page instead of reloading it. The cache is cleared whenever a deletion shifts
     * the positions.
     */
    private Map<Integer, View> mapView = new HashMap<>();
    private int animation;
    private int position;
    private RequestManager glide;
    private PhotoPreview.OnDeleteListener listener;

    public PreviewDialog(Activity activity, List<String> urls, int position) {
        this(activity, urls, position, 0);
    }

    public PreviewDialog(Activity activity, List<String> urls) {
        this(activity, urls, 0, 0);
    }

    /**
     * @param activity
     * @param urls     数据
     * @param position 当前显示的位置
     * @param anim     0 则用默认的动画
     */
    public PreviewDialog(Activity activity, List<String> urls, int position, int anim) {
        super(activity);
        // With no URLs the dialog dismisses itself at once and skips both initView and the
        // status-bar change.
        if (urls == null || urls.size() == 0) {
            dismiss();
        } else {
            this.urls = urls;
            this.animation = anim;
            glide = Glide.with(activity);
            // A start position out of range is reset to the first image: position 5 with three
            // URLs becomes 0.
            if (position >= urls.size() || position < 0) {
                position = 0;
            }
            this.position = position;
            ((BaseActivity) activity).setStatusBarEnable(Color.parseColor("#000000"));
            initView();
        }
    }

    protected void initView() {
        setContentView(R.layout.dialog_preview);
        // Zero means no animation was given, so the default theme animation is used.
        if (animation == 0) {
            animation = R.style.MCTheme_DialogWindowAnim;
        }
        getWindow().setWindowAnimations(animation);
        setWindowStyle(MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        viewPager = findViewById(R.id.vp);
        navigation = findViewById(R.id.navigation);
        text = findViewById(R.id.text);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(this);
        // The adapter must be set before the start page is chosen. calCurrent is called directly
        // because a start at position 0 causes no page change, so onPageSelected would not fire.
        viewPager.setCurrentItem(position);
        calCurrent(position);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void displayImage(final ImageView iv, int position, final View loadView, final TextView tv) {
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
                if (bitmap != null) {
                    loadView.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageBitmap(bitmap);
                } else {
                    loadView.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                loadView.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
            }
        };
        // Loads a bitmap capped at 800x800, showing a 10%-size thumbnail first, with no transform
        // or animation. On success the target swaps the loading view for the image; on a null
        // bitmap or a failure it swaps it for the retry text.
        glide.load(urls.get(position)).asBitmap().thumbnail(0.1f).dontAnimate().dontTransform().override(800, 800).into(target);
    }

    private void calCurrent(int position) {
        // Labels count from 1: position 2 of 3 shows "3/3". The else branch handles an index past
        // the end, which happens after deleting the last page, and shows the raw index.
        if (position + 1 <= urls.size()) {
            text.setText((position + 1) + "/" + urls.size());
        } else {
            text.setText(position + "/" + urls.size());
        }
    }

    @Override
    public void dismiss() {
        // Restores the activity's status bar on every dismissal, including the self-dismiss on an
        // empty list and the dismiss after the last image is deleted.
        super.dismiss();
        ((BaseActivity) activity).setStatusBarEnable();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        change();
    }

    @Override
    public void onOutsidePhotoTap() {
        change();
    }

    /**
     * One toggle shared by taps on the photo, taps outside the photo and taps on the page.
     */
    private void change() {
        navigation.setVisibility(navigation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        calCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached page keeps its loaded image and listeners. On a cache miss, the page is
            // inflated and its load is started.
            View view = mapView.get(position);
            if (view == null) {
                view = View.inflate(getContext(), R.layout.view_preview, null);
                final PhotoView iv = view.findViewById(R.id.iv);
                final View loadView = view.findViewById(R.id.loadView);
                final TextView tv = view.findViewById(R.id.tv);
                displayImage(iv, position, loadView, tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setVisibility(View.GONE);
                        loadView.setVisibility(View.VISIBLE);
                        // Retry runs the same target logic again, so a second failure brings this
                        // text back.
                        displayImage(iv, position, loadView, tv);
                    }
                });
                iv.setOnPhotoTapListener(PreviewDialog.this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        change();
                    }
                });
                mapView.put(position, view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; mapView keeps it for the next instantiateItem at this
            // position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls != null ? urls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void showDeleteView() {
        findViewById(R.id.del).setVisibility(View.VISIBLE);
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current URL is removed from the constructor's list, which was stored without
                // copying, so the caller's list changes too. Every later position shifts down by
                // one, so the cache is cleared and a new adapter is set. Deleting the last of
                // three (cur 2) leaves two images: ViewPager clamps to index 1, calCurrent(2)
                // shows "2/2", and the listener gets the old index 2.
                if (urls.size() >= 2) {
                    int cur = viewPager.getCurrentItem();
                    urls.remove(cur);
                    mapView.clear();
                    viewPager.setAdapter(new ImageAdapter());
                    viewPager.setCurrentItem(cur);
                    calCurrent(cur);
                    if (listener != null) {
                        listener.delete(cur);
                    }
                } else {
                    // Deleting the only remaining image closes the viewer and reports index 0
                    // instead.
                    dismiss();
                    if (listener != null) {
                        listener.delete(0);
                    }

                }
            }
        });
    }

    /**
     * Call only after construction, because the delete button is looked up in the content view
     * that initView sets. The call stores the listener and also shows the button.
     */
    public void setShowDeleteView(PhotoPreview.OnDeleteListener listener) {
        this.listener = listener;
        showDeleteView();
    }
}
