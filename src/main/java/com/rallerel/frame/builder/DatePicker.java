/*
 * Collects a date, minimum and maximum date strings and a listener, and build passes them
 * unchanged to DatePickerUtils.pickerDateDefault; fields left unset are passed as null.
 */
package com.rallerel.frame.builder;

import com.rallerel.frame.inter.DatePickerListener;
import com.rallerel.frame.utils.DatePickerUtils;

public class DatePicker {

    public static class DatePickerBuilder {
        private String date;
        private String minDate;
        private String maxDate;
        private DatePickerListener listener;

        public DatePickerBuilder setDate(String date) {
            this.date = date;
            return this;
        }

        public DatePickerBuilder setMinDate(String minDate) {
            this.minDate = minDate;
            return this;
        }

        public DatePickerBuilder setMaxDate(String maxDate) {
            this.maxDate = maxDate;
            return this;
        }


        public DatePickerBuilder setListener(DatePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            // Nothing is checked or parsed here; the values go through as given, and each build
            // call makes a new call with the current values.
            DatePickerUtils.pickerDateDefault(date,minDate,maxDate, listener);
        }
    }

    public static DatePickerBuilder builder() {
        return new DatePickerBuilder();
    }
}
