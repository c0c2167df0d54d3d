/*
 * Shows the platform DatePickerDialog. It opens on a given yyyy-MM-dd date, or on today when the
 * date is empty or cannot be parsed. Min and max bounds are optional. The chosen day is sent back
 * through the listener as a yyyy-MM-dd string.
 */
package atte.per.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期的选择器的工具类
 */
public class DatePickerUtils {

    private static final String FORMAT = "yyyy-MM-dd";
    /**
     * One shared formatter both parses the start date and formats the result, so input and output
     * use the same pattern.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);


    /**
     * 默认的日期选择器
     *
     * @param date     日期
     * @param maxDate  最大日期
     * @param minDate  最小日期
     * @param listener 日期选择监听器
     */
    public static void pickerDateDefault(Activity activity, String date, String minDate, String maxDate, final DatePickerListener listener) {
        // The dialog defaults to today. Calendar months are 0-based, which is what
        // DatePickerDialog expects.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(date)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(date));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                // Only the year, month and day are replaced. The time of day from getInstance is
                // dropped by the date-only format.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                if (listener != null) {
                    listener.picker(sdf.format(calendar.getTime()));
                }
            }
        }, year, month, dayOfMonth);

        //设置最大日期
        if (!TextUtils.isEmpty(maxDate)) {
            // Both bounds are converted to milliseconds using the same yyyy-MM-dd pattern.
            dialog.getDatePicker().setMaxDate(DateUtils.getMillisecond(maxDate, FORMAT));
        }

        //设置最小日期
        if (!TextUtils.isEmpty(minDate)) {
            dialog.getDatePicker().setMinDate(DateUtils.getMillisecond(minDate, FORMAT));
        }
        dialog.show();
    }
}
