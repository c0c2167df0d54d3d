package atte.per.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DimenRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.entity.AlbumResultEntity;
import atte.per.entity.AreaEntity;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.UserEntity;
import atte.per.entity.bus.FinishBusEntity;
import atte.per.personalattendance.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide helpers: the stored session, pickers and sharing, number formats, picker lists and the
 * lunar calendar labels.
 */
public class AppUtils {

    /**
     * Must match the provider declared in the manifest.
     */
    private static final String FILE_PROVIDER = "atte.per.personalattendance.fileprovider";

    /**
     * A digit's value is its index here: charAt(0) is '零' and charAt(9) is '九'. Both year
     * conversions rely on this order.
     */
    private static final String NONGLI_DIGITS = "零一二三四五六七八九";

    // ---------------------------------------------------------------- session

    /**
     * The user stored under "user" at login, or null when logged out.
     */
    public static UserEntity getUser() {
        String json = PreferenceUtils.getString(MyApplication.getContext(), "user");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A stored user without sessionid still comes back here; isLogin also checks sessionid.
        return new Gson().fromJson(json, UserEntity.class);
    }

    public static boolean isLogin() {
        UserEntity user = getUser();
        return user != null && !TextUtils.isEmpty(user.sessionid);
    }

    /**
     * Drops the stored user and its push alias, and closes every open screen, since each belongs
     * to that user. Callers open the login screen themselves.
     */
    public static void logout(Context context) {
        // The alias is read before the user is removed, because getAlias works from the stored
        // user.
        String alias = getAlias(getUser());
        PreferenceUtils.remove(context, "user");
        if (!TextUtils.isEmpty(alias)) {
            MiPushClient.unsetAlias(context, alias, null);
        }
        // Open screens close on this event.
        EventBus.getDefault().post(new FinishBusEntity());
    }

    /**
     * Registers the stored user's phone, or the QQ id when there is no phone, as the push alias.
     */
    public static void setUserAlias() {
        String alias = getAlias(getUser());
        if (!TextUtils.isEmpty(alias)) {
            MiPushClient.setAlias(MyApplication.getContext(), alias, null);
        }
    }

    private static String getAlias(UserEntity user) {
        if (user == null) {
            return null;
        }
        // The phone comes first. With neither phone nor qqId, no alias is set or unset.
        return TextUtils.isEmpty(user.phone) ? user.qqId : user.phone;
    }

    /**
     * Hides the middle four digits of an 11-digit phone, e.g. "13800000000" gives "138****0000".
     * Other text is returned as it is.
     */
    public static String getParsePhone(String phone) {
        if (phone == null || phone.length() != 11) {
            // Null gives "", so callers can set the result as text directly.
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---------------------------------------------------------------- app info

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Opens this app's page in an app store.
     */
    public static void pingjia(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Without this check, startActivity throws ActivityNotFoundException when no app store is
        // installed.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("未找到应用市场");
        }
    }

    // ---------------------------------------------------------------- input and views

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for hiding.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the focused view; callers request focus first.
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, this does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * Puts a round background behind a type icon: a light fill and a 1dp ring in the colour, given
     * as hex without '#' (e.g. "EE9D29"). An empty colour removes the background.
     */
    public static void setStrokeDrawable(ImageView imageView, String color) {
        if (TextUtils.isEmpty(color)) {
            imageView.setBackground(null);
            return;
        }
        // Text that is not valid hex throws IllegalArgumentException.
        int c = Color.parseColor("#" + color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Keeps the RGB and sets alpha to 0x26 (38 of 255, about 15%), e.g. "EE9D29" gives a fill
        // of 0x26EE9D29.
        drawable.setColor((c & 0x00FFFFFF) | 0x26000000);
        drawable.setStroke(DensityUtils.dp2px(imageView.getContext(), 1), c);
        imageView.setBackground(drawable);
    }

    /**
     * The id of a drawable by name, 0 when there is none.
     */
    public static int getResourceId(Context context, String drawableName) {
        if (TextUtils.isEmpty(drawableName)) {
            return 0;
        }
        // getIdentifier also gives 0 for a name with no drawable.
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Shows the amount with two decimals, e.g. "12.50"; the text stays a plain number.
     */
    public static void setMoneyText(Context context, TextView textView, double money, @DimenRes int decimalSize) {
        // Locale.US keeps '.' as the point. The overload below looks for '.', so another locale's
        // comma would leave the decimals full size.
        setMoneyText(context, textView, String.format(Locale.US, "%.2f", money), decimalSize);
    }

    /**
     * Shows the amount text with the point and decimals in the smaller size.
     */
    public static void setMoneyText(Context context, TextView textView, String money, @DimenRes int decimalSize) {
        SpannableString text = new SpannableString(money);
        int point = money.indexOf('.');
        if (point >= 0) {
            int size = context.getResources().getDimensionPixelSize(decimalSize);
            // The span runs from the point to the end, e.g. ".50" in "12.50". Text without a point
            // keeps one size.
            text.setSpan(new AbsoluteSizeSpan(size), point, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    /**
     * "HH:mm" of a time in milliseconds.
     */
    public static String getHourMinute(long time) {
        // Uses the device's time zone.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    // ---------------------------------------------------------------- pickers and media

    /**
     * Picks one image with the system picker; the result arrives with PictureConfig.CHOOSE_REQUEST.
     */
    public static void pictureSelect(Activity activity) {
        pictureSelect(activity, true, 1, null);
    }

    /**
     * Picks images, at most max with those already selected, which the result keeps first. The
     * result arrives with PictureConfig.CHOOSE_REQUEST.
     */
    public static void pictureSelect(Activity activity, boolean single, int max, List<String> selected) {
        PictureSelector.openGallery(activity, single, max, selected, PictureConfig.CHOOSE_REQUEST);
    }

    public static void pickPhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(getPickPhotoIntent(), requestCode);
    }

    public static void pickPhoto(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getPickPhotoIntent(), requestCode);
    }

    private static Intent getPickPhotoIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Opens the camera, which writes the photo to outPath.
     */
    public static void takePhoto(Activity activity, int requestCode, String outPath) {
        activity.startActivityForResult(getTakePhotoIntent(activity, outPath), requestCode);
    }

    public static void takePhoto(Fragment fragment, int requestCode, String outPath) {
        fragment.startActivityForResult(getTakePhotoIntent(fragment.getActivity(), outPath), requestCode);
    }

    private static Intent getTakePhotoIntent(Context context, String outPath) {
        // outPath must have a parent directory; it is created so that the camera can write the
        // file there.
        File file = new File(outPath);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a content URI, not a file URI, because on API 24 and up passing a file
        // URI to another app throws FileUriExposedException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, FILE_PROVIDER, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * The photo file for text recognition, in the app's private files.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static void saveBmp2Gallery(Context context, BitmapDrawable drawable) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), drawable.getBitmap(),
                "IMG_" + System.currentTimeMillis(), null);
    }

    /**
     * Sends the file to another app; the file must lie under a path of the FileProvider.
     */
    public static void shareFile(Activity activity, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, FILE_PROVIDER, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * The part after the last '/', e.g. "a/b/c.jpg" gives "c.jpg".
     */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Text without '/' is returned whole.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * E.g. 1572864 gives "1.50MB".
     */
    public static String byteToMB(long size) {
        // 1572864 / 1024 / 1024 = 1.5.
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * Wraps image paths for the preview screen; each path serves as thumb, compressed and original.
     */
    public static List<AlbumResultEntity> getAlbumList(List<String> paths) {
        List<AlbumResultEntity> list = new ArrayList<>();
        for (String path : paths) {
            AlbumResultEntity entity = new AlbumResultEntity();
            entity.thumb = path;
            entity.compress = path;
            entity.original = path;
            // A missing file has length 0.
            entity.size = new File(path).length();
            list.add(entity);
        }
        return list;
    }

    // ---------------------------------------------------------------- JSON

    /**
     * Parses a JSON array of objects; empty or unreadable text gives an empty list.
     */
    public static <T> List<T> parseToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // The element type is passed as clazz because T is erased at runtime; this builds
            // List<clazz> for Gson. The JSON literal null yields null, which is replaced below.
            List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Parses a JSON array of strings into a list that can be added to; empty or unreadable text
     * gives an empty list.
     */
    public static List<String> parseToList(String json) {
        return parseToList(json, String.class);
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Rounds half up to the given decimals, e.g. (12.345, 2) gives "12.35".
     */
    public static String parseDouble(double d, int decimals) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 12.345 rounds to
        // 12.35. Its binary value, 12.3449..., would give 12.34. toPlainString avoids forms like
        // "1E+7".
        return BigDecimal.valueOf(d).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, e.g. "1234.50".
     */
    public static String parseMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    /**
     * Two decimals with thousands separators, e.g. "1,234.50".
     */
    public static String parseMoney2(double money) {
        // US symbols keep ',' for thousands and '.' for the point on any device.
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }

    /**
     * Shortens large numbers for bar labels: 12345 gives "1.2万"; smaller numbers stay as they are.
     */
    public static String parseNum(String num) {
        // Text that is not a number throws NumberFormatException; null throws
        // NullPointerException.
        double value = Double.parseDouble(num);
        if (Math.abs(value) >= 10000) {
            // 12345 / 10000 = 1.2345, rounded half up to 1 decimal gives "1.2万". Negative numbers
            // work the same way, e.g. -15000 gives "-1.5万".
            return parseDouble(value / 10000, 1) + "万";
        }
        return num;
    }

    /**
     * Sets each record's percent to its share of the total money (0 to 100).
     */
    public static void calculatePercent(List<ConsumeRecordEntity> list) {
        double total = 0;
        for (ConsumeRecordEntity entity : list) {
            total += entity.money;
        }
        for (ConsumeRecordEntity entity : list) {
            // E.g. 30 and 10 give 75 and 25. A zero total, from an empty list or all zero money,
            // gives 0 instead of the NaN that 0/0 would.
            entity.percent = total == 0 ? 0 : entity.money * 100 / total;
        }
    }

    // ---------------------------------------------------------------- lists for pickers

    public static List<String> getSexList() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    /**
     * Birth years from 1930 to this year, e.g. "1990年"; item 60 is 1990, where the picker opens.
     */
    public static List<String> getYearList() {
        List<String> list = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The list grows by one item each year; 1930 stays at item 0.
        for (int i = 1930; i <= thisYear; i++) {
            list.add(i + "年");
        }
        return list;
    }

    /**
     * "1月" to "12月".
     */
    public static List<String> getMonthList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(i + "月");
        }
        return list;
    }

    /**
     * Provinces, each with its cities in children, from assets/area.json.
     */
    public static List<AreaEntity> getAreaList(Context context) {
        // try-with-resources closes the asset stream. A read error gives an empty list.
        try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<AreaEntity>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The names of the areas, in the same order.
     */
    public static List<String> getProvinceList(List<AreaEntity> areaList) {
        List<String> list = new ArrayList<>();
        if (areaList != null) {
            for (AreaEntity entity : areaList) {
                list.add(entity.name);
            }
        }
        return list;
    }

    /**
     * "00时" to "23时".
     */
    public static List<String> getHourList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(String.format(Locale.US, "%02d时", i));
        }
        return list;
    }

    /**
     * "00分" to "59分".
     */
    public static List<String> getMinuteList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add(String.format(Locale.US, "%02d分", i));
        }
        return list;
    }

    /**
     * Minutes for the attendance rules: "0" to "120" in steps of 5.
     */
    public static List<String> getNumList() {
        List<String> list = new ArrayList<>();
        // 0, 5, ..., 120 makes 25 items.
        for (int i = 0; i <= 120; i += 5) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public static List<ConsumeTypeEntity> getAllType() {
        return ConsumeTypeUtils.getAllType();
    }

    /**
     * The check-in icons stored by the splash screen under "init_daka_image".
     */
    public static List<String> getDakaType() {
        return parseToList(PreferenceUtils.getString(MyApplication.getContext(), "init_daka_image"));
    }

    /**
     * Month pages for the rank screen: two empty views, one view per month, newest first, from two
     * months ahead back to 23 months ago, then two empty views. The screen reads the view at its
     * page + 2 and opens on page 2, so it opens on this month, with earlier months to swipe to. Each
     * month view has its month ("yyyy-MM") as tag and a TextView with id textview that is red when
     * selected; tapping it selects its page.
     */
    public static List<View> getRankDateListView(Activity activity, final ViewPager viewPager) {
        List<View> list = new ArrayList<>();
        list.add(new View(activity));
        list.add(new View(activity));
        SimpleDateFormat tagFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat textFormat = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
        // The selected state must come first: the empty state set matches every view, so if it
        // came first no view would turn red.
        ColorStateList textColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#EC5540"), Color.parseColor("#999999")});
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 2);
        // i = 0 is two months ahead and i = 25 is 23 months ago. Month i is at list index i + 2,
        // after the two empty views.
        for (int i = 0; i < 26; i++) {
            TextView textView = new TextView(activity);
            textView.setId(R.id.textview);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setTextColor(textColor);
            textView.setText(textFormat.format(calendar.getTime()));

            FrameLayout root = new FrameLayout(activity);
            root.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            root.setTag(tagFormat.format(calendar.getTime()));
            final int page = i;
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page is the month's index i, which the screen maps to list index i + 2.
                    viewPager.setCurrentItem(page);
                }
            });
            list.add(root);
            // Steps back one month for the next, older page.
            calendar.add(Calendar.MONTH, -1);
        }
        list.add(new View(activity));
        list.add(new View(activity));
        return list;
    }

    // ---------------------------------------------------------------- lunar calendar and signs

    /**
     * The twelve lunar months, two characters each: "正月" to "腊月".
     */
    public static List<String> getNongliMonthList() {
        List<String> list = new ArrayList<>();
        String[] months = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
        for (String month : months) {
            list.add(month);
        }
        return list;
    }

    /**
     * The first days of a lunar month, two characters each: "初一", ..., "二十", "廿一", ..., "三十".
     */
    public static List<String> getNongliDayList(int days) {
        List<String> list = new ArrayList<>();
        String[] tens = {"初", "十", "廿", "三"};
        // A days value of 0 or below gives an empty list. Days up to 30 are named correctly; from
        // 40 on, tens[day / 10] throws.
        for (int day = 1; day <= days; day++) {
            if (day == 10) {
                list.add("初十");
            } else if (day == 20) {
                list.add("二十");
            } else if (day == 30) {
                list.add("三十");
            } else {
                // E.g. 21 gives tens[2] + '一', "廿一"; 11 gives "十一".
                list.add(tens[day / 10] + NONGLI_DIGITS.charAt(day % 10));
            }
        }
        return list;
    }

    /**
     * Writes a year in Chinese digits, e.g. "1990" gives "一九九零".
     */
    public static String pareseToNongliYear(String year) {
        StringBuilder builder = new StringBuilder();
        for (char c : year.toCharArray()) {
            // Every character must be a digit 0-9; any other character gives an index outside 0-9
            // and throws.
            builder.append(NONGLI_DIGITS.charAt(c - '0'));
        }
        return builder.toString();
    }

    /**
     * The reverse of pareseToNongliYear, e.g. "一九九零" gives "1990".
     */
    public static String pareseToYangliYear(String year) {
        StringBuilder builder = new StringBuilder();
        for (char c : year.toCharArray()) {
            // A character outside NONGLI_DIGITS appends "-1".
            builder.append(NONGLI_DIGITS.indexOf(c));
        }
        return builder.toString();
    }

    /**
     * The star sign of a solar month (1 to 12) and day, e.g. (3, 21) gives "白羊座".
     */
    public static String getZodiac(int month, int day) {
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // firstDays[m - 1] is the day the next sign starts in month m. Days from it on take
        // signs[m], which is why signs has 13 items: December 22 gives signs[12], "摩羯座".
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return day < firstDays[month - 1] ? signs[month - 1] : signs[month];
    }

    /**
     * The animal of a lunar year with a leading space, since it is appended to the star sign,
     * e.g. 1990 gives " 属马".
     */
    public static String getShengXiao(int year) {
        String animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        // 1990 - 4 = 1986; 1986 % 12 = 6, which is '马'. Adding 12 before the second % keeps years
        // before 4 in range.
        return " 属" + animals.charAt(((year - 4) % 12 + 12) % 12);
    }

    // ---------------------------------------------------------------- health

    /**
     * Text colour for a reading: type 1 systolic, 2 diastolic, 3 heart rate. Blue is low, green
     * normal (systolic 90-139, diastolic 60-89, heart rate 60-100), orange high, red very high
     * (systolic from 160, diastolic from 100, heart rate above 120).
     */
    public static int getBloodColor(int type, int value) {
        int low, high, veryHigh;
        if (type == 1) {
            low = 90;
            // Each bound is the first value of the next band: 140 makes 139 the last normal
            // systolic value. The heart rate bounds 101 and 121 keep 100 normal and 120 high.
            high = 140;
            veryHigh = 160;
        } else if (type == 2) {
            low = 60;
            high = 90;
            veryHigh = 100;
        } else if (type == 3) {
            low = 60;
            high = 101;
            veryHigh = 121;
        } else {
            return Color.parseColor("#333333");
        }
        if (value < low) {
            return Color.parseColor("#47A5E8");
        } else if (value < high) {
            return Color.parseColor("#21CB76");
        } else if (value < veryHigh) {
            return Color.parseColor("#F5A623");
        } else {
            return Color.parseColor("#EC5540");
        }
    }

    /**
     * 1 to 16 Chinese characters, letters, digits, '_' or '-'.
     */
    public static boolean checkNickName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_-]{1,16}$");
    }
}
