/*
 * Builds a bottom-tab screen on FragmentTabHost. Subclasses register tabs with addFragment, which
 * fills two parallel lists, and then call initView, which creates one tab per entry in
 * registration order, each with an inflated indicator view. Tab changes arrive as tab names and
 * are turned back into indexes for onTabChanged(int). getFragment uses the stored names to look up
 * the fragment by tag. onCreate only sets the layout, so initView is not run automatically.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallerel.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost Acitivity基类
 * @use addFragment,getLayoutId,getTabLayoutId
 */
@Deprecated
public abstract class BaseTabhostFragmentActivity extends BaseNavigationActivity
        implements TabHost.OnTabChangeListener {
    /**
     * fragmentList and tagList stay index-aligned: each addFragment appends to both, and initView
     * rewrites both when a name is null.
     */
    private List<FragmentHolder> fragmentList = new ArrayList<FragmentHolder>();
    private List<String> tagList = new ArrayList<>();
    protected FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public class FragmentHolder {
        public Class<?> fragment;
        public String tabName;
        public int tabResid;
        public int tabBackground;
        public Bundle bundle;

        public FragmentHolder(Class<?> fragment, String tabName, int tabResid, int tabBackground, Bundle bundle) {
            this.fragment = fragment;
            this.tabName = tabName;
            this.tabResid = tabResid;
            this.tabBackground = tabBackground;
            this.bundle = bundle;
        }

    }

    /**
     * Must be called before initView; entries added afterwards get no tab.
     */
    public void addFragment(Class<?> fragment, String tabName, int tabResid, int tabBackground, Bundle bundle) {
        tagList.add(tabName);
        fragmentList.add(new FragmentHolder(fragment, tabName, tabResid, tabBackground, bundle));
    }

    public void addFragment(Class<?> fragment, String tabName, int tabResid, int tabBackground) {
        addFragment(fragment, tabName, tabResid, tabBackground, null);
    }

    public void addFragment(Class<?> fragment, String tabName, int tabResid) {
        addFragment(fragment, tabName, tabResid, 0, null);
    }

    /**
     * 设置包含Fragment的布局
     */
    protected abstract int getLayoutId();

    /**
     * 设置导航栏底部菜单文件
     * @return Item布局
     */
    protected abstract int getTabLayoutId();

    protected void initView() {
        mTabHost = findViewById(android.R.id.tabhost);
        // 真实显示Tab内容
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentList.size();
        for (int i = 0; i < count; i++) {
            FragmentHolder holder = fragmentList.get(i);
            // A null name is changed to an empty string for the tab spec and in tagList.
            if (holder.tabName == null) {
                holder.tabName = "";
                tagList.set(i, "");
            }
            // The name becomes the spec tag, which onTabChanged later matches and getFragment
            // looks up.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(holder.tabName).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, holder.fragment, holder.bundle);
            if (holder.tabBackground != 0) {
                // Child i of the tab widget is the tab just added, because tabs are appended in
                // list order; a background of 0 keeps the default.
                mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(holder.tabBackground);
            }
        }
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * id为tab子布局layout id
     * @param index
     * @return
     */
    private View getTabItemView(int index) {
        View view = View.inflate(BaseTabhostFragmentActivity.this, getTabLayoutId(), null);
        ImageView imageView = view.findViewById(R.id.imageview);
        // The icon is set only when the tab layout has R.id.imageview and a nonzero resource was
        // given; otherwise the inflated default is kept.
        if (imageView != null && fragmentList.get(index).tabResid != 0) {
            imageView.setImageResource(fragmentList.get(index).tabResid);
        }
        TextView textView = view.findViewById(R.id.textview);
        // Likewise, the label stays as inflated when the layout has no R.id.textview or the name
        // is empty.
        if (textView != null && !TextUtils.isEmpty(fragmentList.get(index).tabName)) {
            textView.setText(fragmentList.get(index).tabName);
        }
        return view;
    }

    /**
     * Tab选项选中后触发事件
     * @param tabName 每个tab的标题
     */
    @Override
    public void onTabChanged(String tabName) {
        // Linear scan by name; a name that matches no entry calls nothing.
        for (int i = 0; i < fragmentList.size(); i++) {
            // With duplicate names the first wins.
            if (tabName.equals(fragmentList.get(i).tabName)) {
                onTabChanged(i);
                return;
            }
        }
    }

    /**
     * Tab选项选中后触发事件
     * @param position 每个tab的下标
     */
    public void onTabChanged(int position) {

    }

    protected Fragment getFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        // findFragmentByTag returns null when no fragment with that tag is in the manager, and a
        // position outside the list throws.
        String tag = tagList.get(position);
        return fm.findFragmentByTag(tag);
    }
}
