/*
 * Full-screen pager over one album's photos, which arrive as a JSON list extra together with a
 * start position and the album name. Each page is a PhotoView loaded through Glide. It uses the
 * compressed URL unless the original's file name is in the "album_orgin_cache" preference; the
 * check-original button adds names to that preference. Page views are inflated once, kept by index
 * in mapView and reused, and destroyItem and onDestroy release their bitmaps. Tapping a photo
 * slides the top bar away; a long press or the share icon opens a dialog whose save action
 * downloads the original.
 */
package atte.per.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.AlbumResultEntity;
import atte.per.personalattendance.R;
import atte.per.ui.dialog.ShareDialog;
import atte.per.ui.widgets.HackyViewPager;
import atte.per.utils.AppUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相簿预览
 */
public class AlbumPreviewActivity extends BaseNavigationActivity implements PhotoViewAttacher.OnPhotoTapListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.vCheck)
    View vCheck;
    @BindView(R.id.vSaveTip)
    View vSaveTip;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    private HackyViewPager viewPager;
    private ImageAdapter adapter;
    private List<AlbumResultEntity> urls = new ArrayList<>();
    private RequestManager glide;
    private TextView text;
    private int position;
    private String name;
    private View navigation;
    /**
     * Page views by index. Entries are added on first instantiate and cleared only in onDestroy,
     * so a page revisited later reuses its inflated view.
     */
    private Map<Integer, View> mapView = new HashMap<>();
    private boolean isRefressData = false;
    /**
     * Intent flag, default true; when false the check-original bar never shows.
     */
    private boolean isShowOrgalDownloadView;
    /**
     * Intent flag, default true; when true every image load is capped at 480×800.
     */
    private boolean isOverrideWidthHeight;
    /**
     * File names of originals the user chose to view, joined without separators. A photo counts as
     * cached when its original's name occurs anywhere in this string.
     */
    private String albumOrginCache;
    /**
     * Window animation style; zero falls back to the dialog animation style in initView.
     */
    private int animation;

    @Override
    protected void init() {
        // Read before any page loads, because displayImage uses it to choose between the
        // compressed and original URL.
        albumOrginCache = PreferenceUtils.getString(this, "album_orgin_cache");
        isShowOrgalDownloadView = getIntent().getBooleanExtra("isShowOrgalDownloadView", true);
        isOverrideWidthHeight = getIntent().getBooleanExtra("isOverrideWidthHeight", true);
        if (!isShowOrgalDownloadView)
            vCheck.setVisibility(View.GONE);
        name = getIntent().getStringExtra("name");
        initList();
        // An empty or unreadable list closes the screen before glide and the pager are created,
        // which is why onDestroy checks the pager for null.
        if (urls == null || urls.size() == 0) {
            finish();
            return;
        }
        glide = GlideApp.with(activity);
        position = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first page; e.g. position 5 with 3 photos opens
        // page 0.
        if (position >= urls.size() || position < 0)
            position = 0;
        initView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // After 200ms the save tip is moved up by its own height in 10ms and only then made
        // visible, so it waits hidden above its slot. The delay gives the view time to be
        // measured, since getHeight is 0 before layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(vSaveTip, "translationY", 0f, -vSaveTip.getHeight());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        vSaveTip.setVisibility(View.VISIBLE);
                    }
                });
                animator.setDuration(10).start();
            }
        }, 200);
        // Keeps up to three pages on each side attached, the same ±3 span that onDestroy releases.
        viewPager.setOffscreenPageLimit(3);
        // 设置页面之间的间距
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
    }

    private void initList() {
        String list = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(list)) {
            try {
                // Each element is read back as a string and parsed by Gson. A JSON error stops the
                // loop, and the items parsed before it are kept.
                JSONArray array = new JSONArray(list);
                for (int i = 0; i < array.length(); i++) {
                    urls.add(gson.fromJson(array.getString(i), AlbumResultEntity.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void initView() {
        if (animation == 0)
            animation = R.style.MCTheme_DialogWindowAnim;
        getWindow().setWindowAnimations(animation);
        viewPager = findViewById(R.id.vp);
        navigation = findViewById(R.id.navigation);
        text = findViewById(R.id.text);
        // The adapter is set before setCurrentItem so the position exists. calCurrent is also
        // called directly so the title and original-size label are set even when no page change is
        // reported, as for position 0.
        viewPager.setAdapter(adapter = new ImageAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        calCurrent(position);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True while the top bar is slid up; animator flips it on every tap.
     */
    boolean navigationHidden = false;

    @Override
    public void onPhotoTap(View view, float x, float y) {
        animator();
    }


    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable whose bitmap is not yet
     * recycled, then requests a garbage collection.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // On first use a page view is inflated, its listeners are attached and it is stored in
            // mapView. Later calls reuse it, show the spinner and load the image again; the
            // listeners stay attached.
            View inflate = mapView.get(position);
            if (inflate == null) {
                inflate = View.inflate(activity, R.layout.view_preview, null);
                PhotoView iv = inflate.findViewById(R.id.iv);
                View loadView = inflate.findViewById(R.id.loadView);
                TextView tv = inflate.findViewById(R.id.tv);
                displayImage(iv, position, loadView, tv);
                // Tapping the error text retries this page: it hides the text, shows the spinner
                // and loads again.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setVisibility(View.GONE);
                        loadView.setVisibility(View.VISIBLE);
                        displayImage(iv, position, loadView, tv);
                    }
                });
                iv.setOnPhotoTapListener(AlbumPreviewActivity.this);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animator();
                    }
                });
                mapView.put(position, inflate);
            } else {
                PhotoView iv = inflate.findViewById(R.id.iv);
                View loadView = inflate.findViewById(R.id.loadView);
                TextView tv = inflate.findViewById(R.id.tv);
                loadView.setVisibility(View.VISIBLE);
                displayImage(iv, position, loadView, tv);
            }
            container.addView(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    share();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // The tag holds the page index so getItemPosition can tell whether this view is the
            // current page.
            inflate.setTag(position);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtils.e(">>>>>destroyItem");
            // The current page keeps its bitmap. Other pages have their image cleared and
            // released, and their views stay in mapView for reuse.
            if (position != viewPager.getCurrentItem()) {
                ImageView imageView = mapView.get(position).findViewById(R.id.iv);
                imageView.setImageBitmap(null);
                releaseImageViewResouce(imageView);
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            View view = (View) object;
            // Only the current page reports POSITION_NONE. So notifyDataSetChanged in checkOrgin
            // rebuilds only that page, and instantiateItem reloads it, now from the original URL.
            if (viewPager.getCurrentItem() == (int) view.getTag())
                return POSITION_NONE;
            else
                return POSITION_UNCHANGED;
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

    private void displayImage(ImageView iv, int i, View loadView, TextView tv) {
        // The compressed URL is the default. The original is used once its file name is found in
        // albumOrginCache.
        String url = urls.get(i).compress;
        if (!TextUtils.isEmpty(albumOrginCache) && albumOrginCache.contains(AppUtils.getNameFromUrl(urls.get(i).original)))
            url = urls.get(i).original;
        LogUtils.e("URL=" + url);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.dontAnimate();
        options.dontTransform();
        // The 480×800 cap applies only when the intent flag allows it.
        if (isOverrideWidthHeight)
            options.override(480, 800);
        glide.load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                LogUtils.e(">>>>>>>>>>>>>>onResourceReady");
                // A usable image hides the spinner and retry text; a null resource or a failed
                // load hides the image and shows the retry text.
                if (resource != null) {
                    loadView.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageDrawable(resource);
                } else {
                    loadView.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loadView.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.ivShare)
    public void share() {
        // The dialog gets the current page's compressed URL, but its save action fetches the
        // original separately as a bitmap.
        new ShareDialog(this, urls.get(viewPager.getCurrentItem()).compress, null) {
            @Override
            public void saveCall() {
                super.saveCall();
                GlideApp.with(MyApplication.getContext())
                        .asBitmap()
                        .load(urls.get(viewPager.getCurrentItem()).original)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Asked as a bitmap, so an animated original saves its first frame.
                                AppUtils.saveBmp2Gallery(MyApplication.getContext(), new BitmapDrawable(getResources(), resource));
                                // The saved tip slides down from above over 200ms, stays for 2
                                // seconds, then slides back up over 200ms.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(vSaveTip, "translationY", -vSaveTip.getHeight(), 0f);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ObjectAnimator.ofFloat(vSaveTip, "translationY", 0f, -vSaveTip.getHeight()).setDuration(200).start();
                                            }
                                        }, 2000);
                                    }
                                });
                                animator.setDuration(200).start();
                            }
                        });
            }
        }.show();
    }

    @OnClick(R.id.tvCheck)
    public void checkOrgin() {
        // Acts only when the current original is not yet cached. The name is appended straight
        // after the stored string and the result read back, e.g. "a.jpg" then "b.jpg" gives
        // "a.jpgb.jpg".
        if (TextUtils.isEmpty(albumOrginCache) || !albumOrginCache.contains(AppUtils.getNameFromUrl(urls.get(viewPager.getCurrentItem()).original))) {
            PreferenceUtils.setString(this, "album_orgin_cache", albumOrginCache + AppUtils.getNameFromUrl(urls.get(viewPager.getCurrentItem()).original));
            albumOrginCache = PreferenceUtils.getString(this, "album_orgin_cache");
            isRefressData = true;
            adapter.notifyDataSetChanged();
            vCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        calCurrent(position);
    }

    private void calCurrent(int i) {
        // i becomes the 1-based page number, e.g. index 0 of 12 shows (1/12); the else branch only
        // applies past the end and shows the index unchanged. The original's size label uses i -
        // 1, the 0-based index.
        i++;
        if (i <= urls.size())
            text.setText(name.substring(8) + "(" + i + "/" + urls.size() + ")");
        else
            text.setText(name.substring(8) + "(" + (i - 1) + "/" + urls.size() + ")");
        tvCheck.setText("查看原图 (" + AppUtils.byteToMB(urls.get(i - 1).size) + ")");
        checkVisible();
    }

    private void checkVisible() {
        // The bar shows only while the current original is uncached and the intent allows it. The
        // page comes from the pager's current item, not from the index passed to calCurrent.
        vCheck.setVisibility(TextUtils.isEmpty(albumOrginCache) || !albumOrginCache.contains(AppUtils.getNameFromUrl(urls.get(viewPager.getCurrentItem()).original)) ? isShowOrgalDownloadView ? View.VISIBLE : View.GONE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Toggles the top bar: hiding moves it from 0 to minus its height and fades tvCheck out;
     * showing runs the reverse.
     */
    private void animator() {
        // Alpha limits are ints 0 and 1 and are widened to float for the animator. Heights are
        // read on each call, so the slide distance follows the bar's current size.
        int toY = 0;
        int fromY = 0;
        int fromAlpha = 1;
        int toAlpha = 0;
        if (navigationHidden) {
            fromY = -navigation.getHeight();
            navigationHidden = false;
            fromAlpha = 0;
            toAlpha = 1;
        } else {
            toY = -navigation.getHeight();
            navigationHidden = true;
        }
        ObjectAnimator.ofFloat(navigation, "translationY", fromY, toY).setDuration(200).start();
        ObjectAnimator.ofFloat(tvCheck, "alpha", fromAlpha, toAlpha).setDuration(200).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty list closes the screen in init before the pager is set up.
        if (viewPager == null)
            return;
        // Releases pages within three of the current one, clamped to the list: e.g. current 1 of
        // 10 gives indices 0 to 3, and current 8 of 10 gives 5 to 9.
        int f = viewPager.getCurrentItem() - 3;
        int t = viewPager.getCurrentItem() + 3;
        if (f < 0)
            f = 0;
        if (t > adapter.getCount())
            t = adapter.getCount();
        for (int i = f; i < t; i++) {
            ImageView imageView = mapView.get(i).findViewById(R.id.iv);
            imageView.setImageBitmap(null);
            releaseImageViewResouce(imageView);
        }
        mapView.clear();
    }

    @Override
    public boolean isSetStatusBar() {
        // Returns false; the screen instead uses the full-screen flag added in init.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_album_preview;
    }
}
