/*
 * Base for LinearLayout widgets. It inflates the layout from getLayoutId into itself, binds views
 * with ButterKnife, and then calls initView with the styled attributes from getStyleResId when
 * there are any, or with null otherwise. Subclasses get initView only after their bound fields are
 * set.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class BaseView extends LinearLayout {
    public BaseView(Context context) {
        super(context);
        init(null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * A layout id of 0 skips inflation. In the layout editor the view stops after inflating, so
     * neither binding nor initView runs there.
     */
    private void init(AttributeSet attrs) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }
        if (isInEditMode()) return;

        ButterKnife.bind(this);
        // The TypedArray is recycled as soon as initView returns, so subclasses must read values
        // inside initView and not keep the array.
        if (attrs != null && getStyleResId() != null && getStyleResId().length > 0) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, getStyleResId());
            initView(a);
            a.recycle();
        } else
            initView(null);
    }


    protected abstract void initView(TypedArray typedArray);

    protected abstract int getLayoutId();

    protected abstract int[] getStyleResId();
}
