// Stand-in for Android-PickerView's TimePickerView: a platform date dialog within the given range.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar date,
            Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.date = date == null ? Calendar.getInstance() : date;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** Shows the dialog; the picked date goes to the listener together with v. */
    public void show(final View v) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // Clearing before set leaves the time at midnight, so only a date is picked. The
                // library's TimePickerView uses wheels that can also pick hours, minutes and
                // seconds.
                picked.set(year, month, dayOfMonth);
                date.setTime(picked.getTime());
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), v);
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
