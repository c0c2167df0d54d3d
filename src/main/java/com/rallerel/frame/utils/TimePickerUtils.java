/*
 * Shows a time picker dialog over the current activity, pre-set from an "HH:mm" string or the
 * current time, and passes the chosen time back to the listener as "HH:mm" text.
 */
package com.rallerel.frame.utils;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.widget.TimePicker;

import com.rallerel.frame.inter.TimePickerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerUtils {

    private static final String FORMAT = "HH:mm";
    /**
     * One shared format serves both parsing the default and formatting the result.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);

    public static void pickerTimeDefault(String defaultTime, boolean is24HourView, final TimePickerListener listener) {
        int defaultHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int defaultMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // A null, empty or unparsable default leaves the current hour and minute; "07:30" gives
        // hour 7 and minute 30.
        if (!TextUtils.isEmpty(defaultTime)) {
            try {
                Calendar c = Calendar.getInstance();
                // Parsing "HH:mm" sets only the time of day, and only hour and minute are read
                // back, so the date it falls on does not matter.
                c.setTime(sdf.parse(defaultTime));
                defaultHour = c.get(Calendar.HOUR_OF_DAY);
                defaultMinute = c.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The dialog is attached to whatever activity AppManager reports as current.
        TimePickerDialog timePickerDialog = new TimePickerDialog(AppManager.newInstant().currentActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                if (listener != null) {
                    // Output is always zero-padded 24-hour text, so 9 and 5 become "09:05",
                    // whatever is24HourView is.
                    listener.picker(sdf.format(c.getTime()));
                }
            }
        }, defaultHour, defaultMinute, is24HourView);
        timePickerDialog.show();
    }


}
