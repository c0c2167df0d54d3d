/*
 * Shows an HTTP failure's message, status code, URL, parameters and method. The dialog closes
 * through its button or, because of BaseDialog's defaults, through back or a touch outside it.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.frame.R;

/**
 * description: http 错误弹框
 **/
public class HttpErrorDialog extends BaseDialog {
    private String value;
    private int code;
    private String url;
    private String params;
    private int method;

    public HttpErrorDialog(Activity activity, String value, int code, String url, String params, int method) {
        super(activity);
        this.value = value;
        this.code = code;
        this.url = url;
        this.params = params;
        this.method = method;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_http_error);
        // The dialog takes nine tenths of the screen width.
        setWindowStyle(9);

        TextView tv = findViewById(R.id.tv);
        tv.setText(value);

        TextView code = findViewById(R.id.code);
        code.setText(String.valueOf(this.code));

        TextView url = findViewById(R.id.url);
        // String.valueOf turns a null url or params into the text "null" instead of throwing.
        url.setText(String.valueOf(this.url));

        TextView param = findViewById(R.id.param);
        param.setText(String.valueOf(params));

        TextView method = findViewById(R.id.method);
        // Only the method value 1 is labelled GET; every other value is labelled POST.
        method.setText(this.method == 1 ? "GET" : "POST");

        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
