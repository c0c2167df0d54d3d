package atte.per.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import atte.per.base.BaseNavigationActivity;
import atte.per.personalattendance.R;

import com.rallerel.frame.utils.PreferenceUtils;

/**
 * 菜单设置: picks the module MenuActivity opens at start ("menu_position", numbered as in
 * MenuActivity; -1 opens none).
 */
public class MenuSettingActivity extends BaseNavigationActivity {

    /** The choices in layout order; the value saved for each is its index minus one. */
    private static final int[] IDS = {R.id.rbNone, R.id.rbJizhang, R.id.rbShengri, R.id.rbKaoqin, R.id.rbDaka};

    @Override
    protected int getLayoutId() {
        return R.layout.act_menu_setting;
    }

    @Override
    protected void init() {
        setTitle("菜单设置");
        // When nothing is saved yet this reads -1, which checks rbNone.
        int position = PreferenceUtils.getInt(this, "menu_position", -1);
        for (int i = 0; i < IDS.length; i++) {
            // Index 0 saves -1; index 2 (rbShengri) saves 1.
            final int value = i - 1;
            RadioButton button = findViewById(IDS[i]);
            // A saved value outside -1..3 leaves every button unchecked.
            button.setChecked(value == position);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.setInt(activity, "menu_position", value);
                    // Closes as soon as the choice is saved; there is no confirm step.
                    finish();
                }
            });
        }
    }
}
