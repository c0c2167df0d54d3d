/*
 * Collects a time string, a 24-hour flag and a listener, and build passes them to
 * TimePickerUtils.pickerTimeDefault.
 */
package com.rallerel.frame.builder;

import com.rallerel.frame.inter.TimePickerListener;
import com.rallerel.frame.utils.TimePickerUtils;

public class TimePicker {

    public static class TimePickerBuilder {
        private String time;
        /**
         * Defaults to true, so the picker uses the 24-hour view unless is24HourView(false) is
         * called.
         */
        private boolean is24HourView = true;
        private TimePickerListener listener;

        public TimePickerBuilder setTime(String time) {
            this.time = time;
            return this;
        }

        public TimePickerBuilder is24HourView(boolean is24HourView) {
            this.is24HourView = is24HourView;
            return this;
        }

        public TimePickerBuilder setListener(TimePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            TimePickerUtils.pickerTimeDefault(time, is24HourView, listener);
        }
    }

    public static TimePickerBuilder builder() {
        return new TimePickerBuilder();
    }
}
