/*
 * Edit text with a clear icon in its right compound drawable. The icon shows only while the field
 * has focus and text, and a tap inside it empties the field. Text changes can also enable an
 * attached button while the field is non-empty. In phone mode, input is regrouped as 3-4-4 digits
 * separated by spaces, with the cursor adjusted. shakeAnimation provides a horizontal shake.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import atte.per.personalattendance.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable. A drawable set in the layout is used, and otherwise a
        // default icon is.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.img_et_delete);
        }
        // Bounds must be set because setCompoundDrawables does not size drawables itself.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap counts only if it lands between the start of the right padding area, which
                // includes the icon, and the plain right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still reaches the base class, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // On focus the icon reappears only if there is text.
            setClearIconVisible(this.getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
        if (button != null) {
            button.setEnabled(s.length() > 0);
        }

        // Spaces are kept only at index 3 or 8. One is inserted whenever the builder reaches
        // length 4 or 9. Typed "12345678901" becomes "123 4567 8901".
        if (isPhone) {
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // The cursor moves one step past an inserted space or back over a removed one. The
            // setText call below re-enters this method, but by then the text already matches and
            // the loop stops.
            if (!sb.toString().equals(s.toString())) {
                int index = Math.min(start + 1, sb.length());
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                setText(sb.toString());
                setSelection(index);
            }
            // A trailing space left by deleting, e.g. "123 ", is trimmed to "123".
            if (s.toString().endsWith(" ")) {
                setText(s.toString().trim());
                setSelection(s.toString().trim().length());
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * The view moves between 0 and 10 px on the x axis, cycling counts times over 1000 ms.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    private boolean isDeleting;
    private View button;
    private boolean hasFoucs;
    private boolean isPhone;

    /**
     * The button starts disabled and afterwards follows whether the text is non-empty.
     */
    public void setButton(View button) {
        this.button = button;
        button.setEnabled(false);
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }
}
