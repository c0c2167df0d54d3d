/*
 * Menu entry that shows an icon and a label and, when tapped, posts a MenuClickBusEntity carrying
 * itself and its fragment to the default EventBus. Only the four-argument constructor inflates the
 * layout and binds the views; the XML constructors leave iv and tv null and set no click handler.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.entity.bus.MenuClickBusEntity;
import atte.per.personalattendance.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public class MenuView extends LinearLayout {
    @BindView(R.id.iv)ImageView iv;
    @BindView(R.id.tv)TextView  tv;

    public MenuView(Context context, int icon, String text, Fragment fragment) {
        super(context);
        init(icon,text,fragment);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(int iconId,String text,final Fragment fragment){
        // Attaches the inflated layout to this view, so that ButterKnife.bind(this) below can find
        // iv and tv in it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_sub,this,true);
        ButterKnife.bind(this);

        iv.setImageResource(iconId);
        tv.setText(text);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Subscribers receive this view together with the fragment given at construction.
                 EventBus.getDefault().post(new MenuClickBusEntity(MenuView.this, fragment));
            }
        });
    }


}
