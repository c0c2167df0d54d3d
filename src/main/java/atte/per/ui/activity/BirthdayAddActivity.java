/*
 * Adds or edits one birthday record. init decodes an "entity" extra from JSON; without one the
 * screen adds a new record, otherwise loadData fills the form from it. The head image is either a
 * photo picked on the device, held in imagePath, or a preset address from the saved "init_images"
 * list, held in selectPath. Saving checks the inputs and the date, compresses any picked photo,
 * and then upload sends everything as one multipart form; afterwards a RefreshBirthdayBusEntity is
 * posted, and the screen either opens the detail page for a new record or returns the edited one
 * as its result.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.BirthdayEntity;
import atte.per.entity.bus.RefreshBirthdayBusEntity;
import atte.per.entity.bus.SystemImageBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.BirthdayDateSelectDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.LunarSolarConverter;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BirthdayAddActivity extends BaseNavigationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_birthday_add;
    }

    @BindView(R.id.ivHeadIcon)
    ImageView ivHeadIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.vSex1)
    LinearLayout vSex1;
    @BindView(R.id.vSex2)
    LinearLayout vSex2;
    @BindView(R.id.vNotiTip)
    View vNotiTip;
    /**
     * Created on the first date click and reused afterwards.
     */
    private BirthdayDateSelectDialog dateSelectDialog;
    /**
     * Null in add mode; its id is sent only when editing.
     */
    private BirthdayEntity entity;

    @Override
    protected void init() {
        setTitle("生日");
        tvRight.setText("保存");
        // Gson returns null for a missing extra, which selects add mode.
        entity = new Gson().fromJson(getIntent().getStringExtra("entity"), BirthdayEntity.class);
        if (entity != null) {
            loadData();
        }

        if (entity == null)
            GlideApp.with(this).load(R.drawable.icon_default_head).into(ivHeadIcon);
        else
            GlideApp.with(this)
                    .load(entity.img)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivHeadIcon);
        // The notice is shown only when AppUtils.getUser() has an empty phone.
        if(TextUtils.isEmpty(AppUtils.getUser().phone)){
            vNotiTip.setVisibility(View.VISIBLE);
        }

        // Reads the preset image list, a JSON array of strings; on a parse error the entries read
        // so far are kept.
        String json = PreferenceUtils.getString(this, "init_images");
        if(!TextUtils.isEmpty(json)){
            try {
                JSONArray jsonArray=new JSONArray(json);
                for (int i=0;i<jsonArray.length();i++){
                    imageList.add(jsonArray.getString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A preset replaces the head image when there is no record, the record has no image, or
        // its image is a color code starting with #, like those from getRandomColor. The cast
        // truncates, so the index stays between 0 and size - 1.
        if(!imageList.isEmpty()&&(entity==null||TextUtils.isEmpty(entity.img) || entity.img.startsWith("#"))){
            selectPath=imageList.get(((int) (Math.random()*imageList.size())));
            GlideApp.with(this)
                    .load(selectPath)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivHeadIcon);
        }
    }


    /**
     * ivType is hidden here, and its selected state holds the kind of date: selected means type 0,
     * which the dialog callback treats as not lunar.
     */
    private void loadData() {
        etName.setText(entity.name);
        ivType.setVisibility(View.GONE);
        ivType.setSelected(entity.type == 0);
        // Keeps only the part before the first space, in year-month-day form, and stores it as the
        // tag that the date dialog starts from.
        String date = entity.date.split(" ")[0];
        tvDate.setTag(date);
        if (ivType.isSelected()) {
            // A date containing 1900 carries the placeholder year used for dates without a year,
            // so only the month and day are shown; otherwise 2000-03-05 shows as 2000年03月05日.
            tvDate.setText((date.contains("1900") ? "" : date.split("-")[0] + "年") + date.split("-")[1] + "月" + date.split("-")[2] + "日");
        } else {
            // Lunar dates look up the month and day names by number minus one, so 03 and 05 pick
            // the third and fifth entries of those lists.
            tvDate.setText((date.contains("1900") ? "" : AppUtils.pareseToNongliYear(date.split("-")[0]) + "年") + AppUtils.getNongliMonthList().get(Integer.parseInt(date.split("-")[1]) - 1) + AppUtils.getNongliDayList(30).get(Integer.parseInt(date.split("-")[2]) - 1));
        }
        v1.setSelected(entity.alarm1 == 1);
        v2.setSelected(entity.alarm2 == 1);
        v3.setSelected(entity.alarm3 == 1);
        // Sex values 1 and 2 select the two options; any other value leaves both unselected, which
        // saving then rejects.
        if (entity.sex == 1)
            vSex1.setSelected(true);
        else if (entity.sex == 2)
            vSex2.setSelected(true);
        etDesc.setText(entity.remark);
    }

    /**
     * Without presets the device picture picker opens; otherwise SystemImageSelectActivity opens,
     * and onEvent handles a SystemImageBusEntity, falling back to the device picker when its image
     * is empty.
     */
    @OnClick(R.id.ivHeadIcon)
    public void pickPhoto() {
        if(imageList.isEmpty()){
            AppUtils.pictureSelect(this);
        }else {
            startActivity(SystemImageSelectActivity.class);
        }
    }

    /**
     * The checks run in order and stop at the first failure: name, sex, date text, then a date
     * before now.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (TextUtils.isEmpty(getValue(etName))) {
            showToast("请输入姓名");
            return;
        }
        if (!vSex1.isSelected() && !vSex2.isSelected()) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(getValue(tvDate))) {
            showToast("请选择生日日期");
            return;
        }
        // A date without a year does not parse, so the calendar stays cleared, at the epoch, and
        // the check passes.
        if (!checkDateValid()) {
            showToast("不能选择今日以后的日期");
            return;
        }
        showLoading();
        // A picked photo is compressed first and the compressed file is uploaded; if compression
        // fails, the loading state is cleared and nothing is sent.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            LogUtils.e("压缩前：" + imagePath + ",大小" + AppUtils.byteToMB(file.length()));
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            LogUtils.e("压缩后：" + file.getAbsolutePath() + ",大小" + AppUtils.byteToMB(file.length()));
                            upload(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            showHttpError();
                            hideLoading();
                        }
                    }).launch();
        } else {
            // With no picked photo, imagePath is empty or null, and upload adds no file part.
            upload(imagePath);
        }
    }

    /**
     * 判断日期有效性
     */
    private boolean checkDateValid() {
        // clear() also drops the current time of day, so a parsed date means midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Lunar text is read by fixed positions: the year in characters 0 to 3, 年 at 4, the month
        // name at 5 and 6, and the day name at 7 and 8; each name becomes its list index plus one.
        String date = tvDate.getText().toString();
        // A lunar date is written in characters; its year, month and day are put in digits first.
        if (!ivType.isSelected() && date.contains("年"))
            date = AppUtils.pareseToYangliYear(date.substring(0, 4)) + "年" + (AppUtils.getNongliMonthList().indexOf(date.substring(5, 7)) + 1) + "月" + (AppUtils.getNongliDayList(30).indexOf(date.substring(7, 9)) + 1) + "日";
        // For parsing, MM and dd also accept one digit, which is what the converted lunar text
        // produces.
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For a lunar date, the parsed fields are taken as lunar year, month and day and are
        // replaced by the solar date they convert to, so the comparison uses the actual day.
        if (!ivType.isSelected()) {
            LunarSolarConverter.Lunar lunar = new LunarSolarConverter.Lunar();
            lunar.lunarYear = calendar.get(Calendar.YEAR);
            lunar.lunarMonth = calendar.get(Calendar.MONTH) + 1;
            lunar.lunarDay = calendar.get(Calendar.DAY_OF_MONTH);
            LunarSolarConverter.Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            calendar.set(Calendar.YEAR, solar.solarYear);
            calendar.set(Calendar.MONTH, solar.solarMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, solar.solarDay);
        }
        // True only for a moment strictly before now.
        return calendar.getTimeInMillis() < System.currentTimeMillis();
    }

    /**
     * Preset image address; when set, it is sent as img in place of the record's image or a color.
     */
    private String selectPath;

    /**
     * Builds the form from the screen state; path is a local file to attach and may be empty.
     */
    private void upload(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // sex is 1 when vSex1 is selected and 2 otherwise; type is 0 for solar and 1 for lunar;
        // each alarm is 1 when its view is selected.
        builder.addFormDataPart("name", getValue(etName).trim())
                .addFormDataPart("remark", getValue(etDesc))
                .addFormDataPart("sex", String.valueOf(vSex1.isSelected() ? 1 : 2))
                .addFormDataPart("debug", "" + getResources().getBoolean(R.bool.debug))
                .addFormDataPart("type", "" + (ivType.isSelected() ? 0 : 1))
                .addFormDataPart("alarm1", String.valueOf(v1.isSelected() ? 1 : 0))
                .addFormDataPart("alarm2", String.valueOf(v2.isSelected() ? 1 : 0))
                .addFormDataPart("alarm3", String.valueOf(v3.isSelected() ? 1 : 0));

        if (entity != null) {
            builder.addFormDataPart("id", String.valueOf(entity.id));
        }
        String date = getValue(tvDate);
        //没有年份时补上占位年份
        if (!date.contains("年")) {
            date = (ivType.isSelected() ? "1900年" : "一九零零年") + date;
        }
        // Solar text becomes a dash-separated date: 1900年03月05日 gives 1900-03-05.
        if (ivType.isSelected()) {
            builder.addFormDataPart("date", date.replace("年", "-").replace("月", "-").replace("日", ""));

        } else {
            // Lunar text is converted by fixed character positions; the month and day indexes plus
            // one are padded to two digits, so index 2 gives 03.
            String yearStr = AppUtils.pareseToYangliYear(date.substring(0, 4));
            String monthStr = date.substring(5, 7);
            int month = AppUtils.getNongliMonthList().indexOf(monthStr) + 1;
            String dayStr = date.substring(7, 9);
            int day = AppUtils.getNongliDayList(30).indexOf(dayStr) + 1;
            builder.addFormDataPart("date", yearStr + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day));
        }
        // A preset image comes first; otherwise the record keeps its own image, and a record
        // without one gets a random color code.
        if(!TextUtils.isEmpty(selectPath)){
            builder.addFormDataPart("img", selectPath);
        }else {

            builder.addFormDataPart("img", entity == null || TextUtils.isEmpty(entity.img) ? getRandomColor() : entity.img);
        }
        // The picked or compressed photo is sent as a file part named image, alongside the img
        // field.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("image", file.getName()
                    , fileBody);
        }
        // On success, a new record opens its detail page with the returned data and then calls
        // finishDelay, while an edit returns that data under result with RESULT_OK and finishes;
        // in both cases a refresh event is posted.
        RxManager.http(RetrofitUtils.getApi().addBirthday(builder.build()), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                BirthdayEntity birthdayEntity = model.dataToObject(BirthdayEntity.class);
                if (entity == null) {
                    showToast("添加成功!");
                    Intent intent = new Intent(BirthdayAddActivity.this, BirthdayDetailActivity.class);
                    intent.putExtra("entity", new Gson().toJson(birthdayEntity));
                    startActivity(intent);
                    finishDelay();
                } else {
                    showToast("修改成功!");
                    Intent intent = new Intent();
                    intent.putExtra("result", new Gson().toJson(birthdayEntity));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                EventBus.getDefault().post(new RefreshBirthdayBusEntity());
            }

            @Override
            public void error() {
                showHttpError();
                hideLoading();
            }
        });
    }

    /**
     * Parses the displayed date text in checkDateValid.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    @OnClick(R.id.vSelectDate)
    public void onViewClicked() {
        // The dialog is built once, starting at 1990, month 1, day 1 unless the date text is set,
        // in which case it starts from the year-month-day tag that loadData stores; the boolean
        // passed is true for a lunar record.
        if (dateSelectDialog == null) {
            int year = 1990;
            int month = 1;
            int day = 1;
            if (!TextUtils.isEmpty(getValue(tvDate))) {
                year = Integer.parseInt(tvDate.getTag().toString().split("-")[0]);
                month = Integer.parseInt(tvDate.getTag().toString().split("-")[1]);
                day = Integer.parseInt(tvDate.getTag().toString().split("-")[2]);
            }
            dateSelectDialog = new BirthdayDateSelectDialog(this, year, month, day,entity!=null&&entity.type==1, new BirthdayDateSelectDialog.OnSelectListener() {
                @Override
                public void select(String time, boolean isNongli, boolean showYear) {
                    // When showYear is true, the first five characters of time are dropped before
                    // display; otherwise time is shown whole.
                    if(showYear)
                        tvDate.setText(time.substring(5,time.length()));
                    else
                        tvDate.setText(time);
                    // Selected means not lunar, which matches type 0 on upload.
                    ivType.setSelected(!isNongli);
                }
            });
        }
        dateSelectDialog.show();
    }

    @OnClick({R.id.v1, R.id.v2, R.id.v3})
    public void onViewClicked2(View view) {
        view.setSelected(!view.isSelected());
        switch (view.getId()) {
            case R.id.v1:
                break;
        }

    }

    /**
     * 00AAE9 appears twice, so it is drawn with odds of 2 in 9 and each other color with odds of 1
     * in 9.
     */
    private final String COLORS[] = {"00AAE9", "FFB000", "69C384", "FF6950", "B293BC", "00AAE9", "D07ADB", "CB670F", "39B4B4"};

    private String getRandomColor() {
        Random random = new Random();

        return "#" + COLORS[random.nextInt(COLORS.length)];
    }

    /**
     * Local path of the photo picked on the device, with the cropped version preferred; empty
     * until a pick succeeds.
     */
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled, and only its first item is used.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia item = selectList.get(0);
                        if (item.isCut()) {
                            imagePath = item.getCutPath();
                        } else {
                            imagePath = item.getPath();
                        }
                        if (!TextUtils.isEmpty(imagePath)) {
                            GlideApp.with(this)
                                    .load(imagePath)
                                    .into(ivHeadIcon);
                        }
                    }
                    break;
            }
        }


    }

    @OnClick({R.id.vSex1, R.id.vSex2})
    public void onViewClicked(View view) {
        // Selecting one option clears the other, so the two stay mutually exclusive.
        vSex1.setSelected(view == vSex1);
        vSex2.setSelected(view == vSex2);
    }

    /**
     * Filled from the saved preset list in init; as a field initializer, it already exists before
     * init runs.
     */
    private  final List<String> imageList=new ArrayList<>();
    /**
     * A non-empty image becomes the preset and is shown at once; an empty one opens the device
     * picker instead.
     */
    @Subscribe
    public void onEvent(SystemImageBusEntity event) {
        if(!TextUtils.isEmpty(event.image)){
            selectPath=event.image;
            GlideApp.with(this)
                    .load(event.image)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivHeadIcon);
        }else {
            AppUtils.pictureSelect(this);
        }
    }
}
