package atte.per.ui.activity;

import android.os.Bundle;

import atte.per.base.BaseActivity;
import atte.per.ui.fragment.ConsumeRecordFragment;

/**
 * 记账：每日支出列表（ConsumeRecordFragment）
 */
public class ConsumeRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ConsumeRecordFragment()).commit();
        }
    }

    /** The list draws its own status bar space under a title that fades in. */
    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public boolean isBarDark() {
        return false;
    }
}
