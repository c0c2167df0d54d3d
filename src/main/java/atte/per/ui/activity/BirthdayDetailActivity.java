/*
 * Shows one birthday record, received as JSON in the "entity" extra, and lets the user edit it.
 * loadData fills every view from the shared entity field. It derives the display date, weekday,
 * reminders, star sign and zodiac animal from the "yyyy-MM-dd HH:mm" date strings, where type 1
 * marks a lunar date. The edit icon sends the current entity to BirthdayAddActivity under request
 * 101. A successful result replaces entity and runs loadData again, so loadData has to cope with
 * being called repeatedly.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.BirthdayEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;
import atte.per.utils.LunarSolarConverter;

import butterknife.BindView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BirthdayDetailActivity extends BaseNavigationActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvStar)
    TextView tvStar;
    @BindView(R.id.ivType)
    View ivType;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvLastDay)
    TextView tvLastDay;
    @BindView(R.id.tvLastTip)
    TextView tvLastTip;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.ivHeadIcon)
    RoundedImageView ivHeadIcon;

    @BindView(R.id.vSexParent)
    View vSexParent;
    @BindView(R.id.vTipParent)
    View vTipParent;
    @BindView(R.id.vDescParent)
    View vDescParent;

    @Override
    protected void init() {
        // entity must be parsed before loadData, because every view reads from it.
        entity = new Gson().fromJson(getIntent().getStringExtra("entity"), BirthdayEntity.class);
        loadData();
        setTitle("生日");
        ivRight.setImageResource(R.drawable.img_edit);
    }

    private void loadData() {
        tvName.setText(entity.name);
        tvDesc.setText(entity.remark);
        // A year of 1900 means the year is unknown, so the age shows a dash instead of the stored
        // number.
        tvAge.setText(entity.date.startsWith("1900")?"－":String.valueOf(entity.age));

        // nextDay counts the days until the next birthday: 0 reads as today's birthday, 1 as
        // tomorrow's, and a value such as 12 shows 12 with the "days until birthday" tip.
        if (entity.nextDay == 0) {
            tvLastDay.setText("今");
            tvLastTip.setText("生日");
        } else if (entity.nextDay == 1) {
            tvLastDay.setText("明");
            tvLastTip.setText("生日");
        } else {
            tvLastDay.setText(String.valueOf(entity.nextDay));
            tvLastTip.setText("后生日");
        }
        tvDay.setText(getDate());
        // If parsing fails, the stack trace is printed and newDate stays 0, so the weekday is
        // taken from that instant.
        long newDate = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            // For lunar birthdays and those without a year (1900), date2 holds the next
            // birthday's solar date, so the weekday comes from it.
            if (entity.type == 1 || entity.date.contains("1900")) {
                newDate = format.parse(entity.date2).getTime();
            } else {
                newDate = format.parse(entity.date).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvWeek.setText(DateUtils.getWeek(newDate, "EEEE"));
        if (entity.type == 1) {
            // Lunar records also show the solar month and day, cut as raw text from date2, so a
            // date2 of the form yyyy-02-10 HH:mm appends "（02月10日）" with the leading zero kept.
            tvWeek.setText(tvWeek.getText() + "（" + entity.date2.split("-")[1] + "月" + entity.date2.split("-")[2].split(" ")[0] + "日）");
        }
        tvRemind.setText(getRemind());
        if (!TextUtils.isEmpty(entity.img)){
            GlideApp.with(this).load(entity.img)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head).into(ivHeadIcon);
        }

        // Selection marks solar records, but the icon is hidden right after whatever the type.
        ivType.setSelected(entity.type != 1);
        ivType.setVisibility(View.GONE);
        setStar();
        setShengXiao();
        // Shown first, so a section that an edit fills in comes back.
        vSexParent.setVisibility(View.VISIBLE);
        vTipParent.setVisibility(View.VISIBLE);
        vDescParent.setVisibility(View.VISIBLE);
        // sex 1 is male and 2 is female; any other value hides the sex row.
        if(entity.sex == 1){
            tvSex.setText("男");
        }else if(entity.sex == 2){
            tvSex.setText("女");
        }else {
            vSexParent.setVisibility(View.GONE);
        }
        // With no reminder flag set, getRemind returns an empty string and the reminder row is
        // hidden.
        if (TextUtils.isEmpty(getRemind())){
            vTipParent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(entity.remark)){
            vDescParent.setVisibility(View.GONE);
        }

    }

    /**
     * Solar dates pass through Integer.parseInt, so "yyyy-03-05 HH:mm" becomes "yyyy年3月5日", and a
     * 1900 year drops the year part to give "3月5日". Lunar dates take their year text from
     * AppUtils.pareseToNongliYear and pick month and day names at index month-1 and day-1, so
     * lunar day 30 needs the 30-entry day list.
     */
    private String getDate() {
        String date;
        if (entity.type == 0) {
            date = (entity.date.contains("1900") ? "" : entity.date.split("-")[0] + "年") + Integer.parseInt(entity.date.split("-")[1]) + "月" + Integer.parseInt(entity.date.split("-")[2].split(" ")[0]) + "日";
        } else {
            date = (entity.date.contains("1900") ? "" : AppUtils.pareseToNongliYear(entity.date.split("-")[0]) + "年") + AppUtils.getNongliMonthList().get(Integer.parseInt(entity.date.split("-")[1]) - 1) + AppUtils.getNongliDayList(30).get(Integer.parseInt(entity.date.split("-")[2].split(" ")[0]) - 1);
        }
        return date;
    }

    @NonNull
    private String getRemind() {
        // alarm1 means the same day, alarm2 one day before and alarm3 three days before. Each set
        // flag adds its phrase plus a full-width comma, and the last comma is dropped afterwards,
        // so alarm1 and alarm3 together give "当天，提前3天".
        StringBuffer sb = new StringBuffer();
        if (entity.alarm1 == 1) {//提醒
            sb.append("当天，");
        }
        if (entity.alarm2 == 1) {//提醒
            sb.append("提前1天，");
        }
        if (entity.alarm3 == 1) {//提醒
            sb.append("提前3天，");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The record currently shown; a successful edit replaces it as a whole.
     */
    private BirthdayEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_birthday_detail;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The edit screen receives the record in the same JSON form that init parsed.
        Intent intent = new Intent(activity, BirthdayAddActivity.class);
        intent.putExtra("entity", new Gson().toJson(entity));
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://edit
                    // The edit screen returns the updated record as JSON under "result", and
                    // loadData then refreshes every view from it.
                    entity = new Gson().fromJson(data.getStringExtra("result"), BirthdayEntity.class);
                    loadData();
                    break;
            }
        }
    }

    /**
     * Sets tvStar from AppUtils.getZodiac using the birthday's solar month and day; lunar dates
     * are converted to solar first through LunarSolarConverter. It must run before setShengXiao,
     * which appends to this text.
     */
    private void setStar() {
        int month, day;
        if (entity.type == 1) {//农历
            LunarSolarConverter.Lunar lunar = new LunarSolarConverter.Lunar();
            lunar.lunarYear = Integer.parseInt(entity.date.split("-")[0]);
            lunar.lunarMonth = Integer.parseInt(entity.date.split("-")[1]);
            lunar.lunarDay = Integer.parseInt(entity.date.split("-")[2].split(" ")[0]);
            LunarSolarConverter.Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            month = solar.solarMonth;
            day = solar.solarDay;
        } else {
            month = Integer.parseInt(entity.date.split("-")[1]);
            day = Integer.parseInt(entity.date.split("-")[2].split(" ")[0]);
        }
        tvStar.setText(AppUtils.getZodiac(month, day));
    }

    /**
     * AppUtils.getShengXiao takes a lunar year. Lunar records use their own year, while solar
     * dates are converted, so a date early in the solar year can fall in the previous lunar year.
     * Nothing is appended when the year is 1900.
     */
    private void setShengXiao() {
        int year;
        if (entity.type == 1) {//农历
            year = Integer.parseInt(entity.date.split("-")[0]);
        } else {
            LunarSolarConverter.Solar solar = new LunarSolarConverter.Solar();
            solar.solarYear = Integer.parseInt(entity.date.split("-")[0]);
            solar.solarMonth = Integer.parseInt(entity.date.split("-")[1]);
            solar.solarDay = Integer.parseInt(entity.date.split("-")[2].split(" ")[0]);
            year = LunarSolarConverter.SolarToLunar(solar).lunarYear;
        }
        tvStar.setText(tvStar.getText() + (entity.date.startsWith("1900") ? "" : AppUtils.getShengXiao(year)));
    }
}
