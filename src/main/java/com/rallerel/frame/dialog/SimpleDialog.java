/*
 * Builds a dialog with an optional HTML-formatted title and body and either two buttons or one.
 * Each constructor stores its arguments and then calls initView at once. initView loads the
 * layout, hides the title or body when its text is empty, and picks the button layout from which
 * button texts are present. A button with no listener dismisses the dialog. A listener that is
 * supplied replaces that dismiss, so the listener must close the dialog itself if that is wanted.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.frame.R;

/**
 * 内部包含了两个按钮的简单dialog
 */
public class SimpleDialog extends BaseDialog {

    private String title, content, btText1, btText2;
    private TextView tvTitle, tvContent;
    private View vLine, vEmpty;
    private Button bt1, bt2;
    private View.OnClickListener listener1, listener2;

    /**
     * The fields must be set before initView runs, because initView reads every one of them.
     */
    public SimpleDialog(Activity context, String title, String content, String btText1, View.OnClickListener listener1, String btText2, View.OnClickListener listener2) {
        super(context);
        this.title = title;
        this.content = content;
        this.btText1 = btText1;
        this.btText2 = btText2;
        this.listener1 = listener1;
        this.listener2 = listener2;
        initView();
    }

    /**
     * The single-button form passes null for the second text and listener, which sends initView
     * into the one-button branch.
     */
    public SimpleDialog(Activity context, String title, String content, String btText, View.OnClickListener listener) {
        this(context, title, content, btText, listener, null, null);
    }


    private void initView() {
        setContentView(R.layout.dialog_simple);
        setWindowStyle(8);
        tvTitle = findViewById(R.id.tvTitle);
        vLine = findViewById(R.id.vLine);
        tvContent = findViewById(R.id.tvContent);
        vEmpty = findViewById(R.id.vEmpty);
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);

        // An empty or null title hides the title view and shows vEmpty in its place.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(Html.fromHtml(title));
        else {
            tvTitle.setVisibility(View.GONE);
            vEmpty.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content))
            tvContent.setText(Html.fromHtml(content));
        else
            tvContent.setVisibility(View.GONE);

        // When both texts are non-empty, each button calls its own listener, or dismisses the
        // dialog when that listener is null.
        if (!TextUtils.isEmpty(btText1) && !TextUtils.isEmpty(btText2)) {//两个按钮的情况
            bt1.setText(btText1);
            bt2.setText(btText2);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener1 != null) listener1.onClick(v);
                    else dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) listener2.onClick(v);
                    else dismiss();
                }
            });
        } else {//一个按钮的情况
            // The text falls back from btText1 to btText2, and the listener from listener1 to
            // listener2. For example, texts (null, "OK") with listeners (null, L) give one button
            // reading "OK" that calls L.
            final View.OnClickListener finalListener;
            String text = btText1;
            if (TextUtils.isEmpty(text)) text = btText2;
            finalListener = listener1 != null ? listener1 : listener2;
            // When neither text is given, a toast is shown and the dialog is dismissed from inside
            // the constructor.
            if (TextUtils.isEmpty(text)) {
                showToast("未指定按钮文字");
                dismiss();
            } else {
                // Hides the divider and the second button, and gives bt1 the bottom-corner
                // selector background.
                vLine.setVisibility(View.GONE);
                bt2.setVisibility(View.GONE);
                bt1.setText(text);
                bt1.setBackgroundResource(R.drawable.selector_dialog_bottom_corner);
                bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalListener != null) finalListener.onClick(v);
                        else dismiss();
                    }
                });
            }
        }
    }

}
