/*
 * Labelled text field with an optional drop-down arrow. setData fills the label, hint and text,
 * and the enable flag switches the field to a read-only "select" form. Given a non-empty list, the
 * arrow opens a SelectListPop whose chosen item is written into the field. getValue returns the
 * current text.
 */
package atte.per.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.constants.Constants;
import atte.per.personalattendance.R;
import atte.per.ui.pop.SelectListPop;
import atte.per.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class CaseInputView extends LinearLayout {

    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    public CaseInputView(Context context) {
        super(context);
        init();
    }

    public CaseInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaseInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_case_input, this);
        if (isInEditMode())
            return;
        ButterKnife.bind(this);
    }

    public String getValue() {
        return etInput.getText().toString();
    }

    @OnClick(R.id.ivRight)
    public void onViewClicked() {
    }

    /**
     * Turning a field off switches its hint from the "input" prompt to the "select" prompt, so the
     * value is expected to come from the list.
     */
    public void setData(String label, String value,boolean enable) {
        tvLabel.setText(label);
        etInput.setHint("请输入" + label);
        // An empty or null value leaves any text already in the field.
        if (!TextUtils.isEmpty(value)) {
            etInput.setText(value);
        }
        if (!enable) {
            etInput.setEnabled(false);
            etInput.setFocusable(false);
            etInput.setHint("请选择" + label);
        }
    }

    public void setData(List<String> list) {
        if (list != null && !list.isEmpty()) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity for the cast here and for the popup.
                    AppUtils.hideSoftInput((Activity) getContext());
                    // The popup is built on the first tap and reused afterwards, so it keeps the
                    // list from that tap.
                    if (pop == null)
                        pop = new SelectListPop((Activity) getContext(), Constants.POP_TYPE_CASE, list, new SelectListPop.OnSelectListener() {
                            @Override
                            public void select(String name, int position) {
                                etInput.clearFocus();
                                etInput.setText(name);
                            }
                        });
                    // The negative y offset of the arrow's height plus 20 lifts the popup up over
                    // the arrow instead of below it.
                    pop.showAsDropDown(ivRight, 0, -ivRight.getHeight() - 20);
                }
            });
        }
    }

    public void setData(String label, String value) {
        setData(label, value, true);
    }


    public void setData(String label) {
        setData(label, null, true);
    }

    public void setText(String string) {
        etInput.setText(string);
    }

    private SelectListPop pop;
}
