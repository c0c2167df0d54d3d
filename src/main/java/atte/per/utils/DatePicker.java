/*
 * A fluent builder that collects an activity, a default date, min and max bounds and a listener,
 * then passes them all to DatePickerUtils.pickerDateDefault when build runs.
 */
package atte.per.utils;

import android.app.Activity;

/**
 * 时间选择的Builder模式
 */
public class DatePicker {
    /**
     * 获取一个Builder实例
     */
    public static DatePickerBuilder builder(Activity activity) {
        return new DatePickerBuilder(activity);
    }

    public static class DatePickerBuilder {
        private Activity activity;
        /**
         * The date strings are passed on unparsed, and DatePickerUtils reads them as yyyy-MM-dd. A
         * setter that is never called leaves its field null, which counts as empty there.
         */
        private String date;
        private String minDate;
        private String maxDate;
        private DatePickerListener listener;

        public DatePickerBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 默认日期
         */
        public DatePickerBuilder setDate(String date) {
            this.date = date;
            return this;
        }

        /**
         * 最小日期
         */
        public DatePickerBuilder setMinDate(String minDate) {
            this.minDate = minDate;
            return this;
        }

        /**
         * 最大日期
         */
        public DatePickerBuilder setMaxDate(String maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * 日期选择监听器
         */
        public DatePickerBuilder setListener(DatePickerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Opens a new dialog on every call. The fields are not reset, so the same builder can open
         * it again.
         */
        public void build() {
            DatePickerUtils.pickerDateDefault(activity, date, minDate, maxDate, listener);
        }
    }
}
