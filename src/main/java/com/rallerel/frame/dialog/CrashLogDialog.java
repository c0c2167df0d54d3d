/*
 * Shows a crash report that arrives as one string, with the message and a millisecond timestamp
 * separated by '#', in a dialog that cannot be cancelled. A second, full-length copy of the report
 * sits in a ScrollView. The screenshot button renders that copy to a bitmap, saves it and shares
 * it. The OK button dismisses the dialog and then notifies the listener.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.inter.OnDialogSelectListener;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.BitmapUtils;
import com.rallerel.frame.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashLogDialog extends BaseDialog {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String content;
    private OnDialogSelectListener listener;

    public CrashLogDialog(Activity activity, String content, OnDialogSelectListener listener) {
        super(activity);
        this.content = content;
        this.listener = listener;
        initView();
    }

    protected void initView() {
        // Overrides BaseDialog's cancelable defaults, so the button is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_crash_log);
        setWindowStyle(9);

        final TextView tv = findViewById(R.id.text);
        // Only the part before the first '#' is shown; if there is no '#', the whole content is
        // shown.
        tv.setText(content.split("#")[0]);
        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        TextView time = findViewById(R.id.time);
        time.setText(getCrashTime());
        TextView version = findViewById(R.id.version);
        // This is the Android OS release, not the app's own version.
        version.setText("版本：" + Build.VERSION.RELEASE);

        // 用于截图分享的完整内容视图
        ViewGroup root = findViewById(R.id.root);
        // The copy in this ScrollView lets the whole text be captured in one bitmap, not just the
        // part visible in the dialog.
        final ScrollView scrollView = (ScrollView) View.inflate(getContext(), R.layout.dialog_crash_log_for_screenshot, null);
        TextView time2 = scrollView.findViewById(R.id.time);
        time2.setText(getCrashTime());
        TextView version2 = scrollView.findViewById(R.id.version);
        version2.setText("版本：" + Build.VERSION.RELEASE);
        TextView tv2 = scrollView.findViewById(R.id.text);
        tv2.setText(content.split("#")[0]);
        root.addView(scrollView);
        findViewById(R.id.screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = FileUtils.getRandomImagePath();
                BitmapUtils.saveBitmap(BitmapUtils.getScrollViewBitmap(scrollView), path);
                AppUtils.shareImage(activity, path);
            }
        });
    }

    /**
     * Parses the millisecond value after the '#'. If it is missing or not a number, the exception
     * is caught and the current time is shown instead. For example, "boom#1500000000000" formats
     * that instant as yyyy-MM-dd HH:mm.
     */
    private String getCrashTime() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(content.split("#")[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "时间：" + format.format(calendar.getTime());
    }
}
