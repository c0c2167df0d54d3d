/*
 * Tab item with a name and an underline, both taken from an inflated layout. When built from XML
 * it reads the MyTab styleable for the initial text and selected state. Callers set the text
 * color, underline background and underline visibility afterwards through setColor and hideUnder.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TabView extends LinearLayout {

    @BindView(R.id.tvTabName)
    TextView tvName; // 名称
    @BindView(R.id.vUnder) View vUnder; // 下划线
    @BindView(R.id.root)View root;

    public TabView(Context context) {
        super(context);
        init(null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab, this);
        ButterKnife.bind(this);

        // Tabs built in code get null attrs and keep the layout's default text and the unselected
        // state.
        if(attrs!=null){
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.MyTab);
            String name = a.getString(R.styleable.MyTab_tab_text); // 名称属性
            boolean select=a.getBoolean(R.styleable.MyTab_tab_selected,false); // 初始是否选中
            // Recycled right after the two values are read, before they are applied.
            a.recycle();
            tvName.setText(name);
            // Selection is set on the whole tab, and View.setSelected passes it down to the
            // children, so the name and underline can react to it.
            setSelected(select);
        }
    }

    public void setText(String name){
        tvName.setText(name);
    }

    public void setColor(int textColor,int bottomLineColorId){
        tvName.setTextColor(textColor);
        // The underline takes a resource id, while textColor is a color value.
        vUnder.setBackgroundResource(bottomLineColorId);
    }

    public void hideUnder(){
        // INVISIBLE keeps the underline's space, so the text stays at the same height as in tabs
        // that still show it.
        vUnder.setVisibility(INVISIBLE);
    }


}
