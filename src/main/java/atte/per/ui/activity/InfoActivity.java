package atte.per.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

/**
 * 个人中心: the stored user's avatar, name and masked phone, with entries to 个人资料 and 设置.
 */
public class InfoActivity extends BaseNavigationActivity {

    private ImageView ivHeadIcon;
    private TextView tvName;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.act_info;
    }

    @Override
    protected void init() {
        setTitle("个人中心");
        ivHeadIcon = (ImageView) findViewById(R.id.ivHeadIcon);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        findViewById(R.id.vPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PersonActivity.class);
            }
        });
        findViewById(R.id.vSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SettingActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so changes made in 个人资料 or 设置 show at once.
        UserEntity user = AppUtils.getUser();
        GlideApp.with(this)
                .load(user.headIcon)
                .error(R.drawable.icon_default_head)
                .placeholder(R.drawable.icon_default_head)
                .into(ivHeadIcon);
        tvName.setText(user.qqName);
        tvPhone.setText(AppUtils.getParsePhone(user.phone));
    }
}
