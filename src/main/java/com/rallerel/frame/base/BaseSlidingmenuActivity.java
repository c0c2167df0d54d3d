/*
 * Sets up a sliding-menu screen: onCreate reads a set of overridable hook methods, pushes each
 * value into the SlidingMenu taken from the parent, and only then installs the content and menu
 * layouts. Subclasses must supply the offset, content layout and menu layout ids. The shadow,
 * secondary menu and scroll-scale hooks default to values that make onCreate skip them. The
 * toggle, lock and show methods only forward to the stored menu, so they depend on onCreate having
 * run first.
 */
package com.rallerel.frame.base;

import android.os.Bundle;

import com.rallerel.frame.plugin.slidingmenu.SlidingMenu;
import com.rallerel.frame.plugin.slidingmenu.app.SlidingFragmentActivity;

/**
 * 左右菜单基类
 * @use onCreate,getBehindOffsetRes,getContentLayoutId,getMenuLayoutId
 * @method showContent,showMenu,toggleMenu
 */
public abstract class BaseSlidingmenuActivity extends SlidingFragmentActivity {

    /**
     * Set once in onCreate and null before that, so calling toggleMenu, locked, unlocked,
     * showContent or showMenu earlier throws a NullPointerException.
     */
    protected SlidingMenu slidingMenu;

    /**
     * 初始化侧滑菜单
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = getSlidingMenu();
        // 偏移量
        slidingMenu.setBehindOffsetRes(getBehindOffsetRes());
        // 渐变程度
        slidingMenu.setFadeDegree(getFadeDegree());
        // 左右还是全屏
        slidingMenu.setMode(getMode());
        // 边框拖动要求
        slidingMenu.setTouchModeAbove(getTouchModeAbove());
        // 阴影
        if (getShadowDrawableId() != 0 && getShadowWidthDimenResid() != 0) {
            // Both hooks default to 0, so a subclass must override both a width dimension and a
            // drawable; overriding only one leaves the menu with no shadow.
            slidingMenu.setShadowWidthRes(getShadowWidthDimenResid());
            slidingMenu.setShadowDrawable(getShadowDrawableId());
        }
        if (getSecondaryMenuLayoutId() != 0) {
            slidingMenu.setSecondaryMenu(getSecondaryMenuLayoutId());
        }
        // Checked on its own, so a secondary shadow is applied even when no secondary menu layout
        // was given.
        if (getSencondaryShadowDrawableId() != 0) {
            slidingMenu.setSecondaryShadowDrawable(getSencondaryShadowDrawableId());
        }
        // 负值表示不设置
        if( getBehindScrollScale() >= 0){
            // The default of -1 skips this call and leaves the menu's own scale in place; 0 passes
            // the check and is applied.
            slidingMenu.setBehindScrollScale(getBehindScrollScale());
        }
        // The layouts are installed after every menu setting above, with the content view first
        // and the menu view behind it.
        setContentView(getContentLayoutId());
        setBehindContentView(getMenuLayoutId());
    }

    /**
     * 左右侧滑模式，默认为0
     */
    protected int getMode() {
        return 0;
    }

    /**
     * 滑动渐变程度
     * @return
     */
    protected float getFadeDegree() {
        return 0.35f;
    }

    /**
     * 边框可拖动设置，默认1
     * @return
     */
    protected int getTouchModeAbove() {
        return 1;
    }

    /**
     * 阴影宽度
     * @return R.dimen.menu_shadow_width
     */
    protected int getShadowWidthDimenResid() {
        return 0;
    }

    /**
     * 阴影图片
     * @return R.drawable.shadow
     */
    protected int getShadowDrawableId() {
        return 0;
    }

    /**
     * 设置右边（二级）侧滑阴影
     * @return
     */
    protected int getSencondaryShadowDrawableId() {
        return 0;
    }

    /**
     * 设置右边（二级）侧滑菜单
     * @return
     */
    protected int getSecondaryMenuLayoutId() {
        return 0;
    }

    protected float getBehindScrollScale(){
        return -1f;
    }

    /**
     * 侧滑到指定偏移量
     * @return R.dimen.menu_offset
     */
    protected abstract int getBehindOffsetRes();

    /**
     * 主布局，继承抽象类时可调用
     * @return R.layout.main_fragment
     */
    protected abstract int getContentLayoutId();

    /**
     * 侧滑菜单页布局，继承抽象类时可调用
     * @return R.layout.menu_frame
     */
    protected abstract int getMenuLayoutId();

    /**
     * 显示/关闭菜单，在fragmentActivity中调用
     */
    protected void toggleMenu() {
        slidingMenu.toggle();
    }

    /**
     * 解锁侧滑菜单功能，在fragmentActivity中调用
     */
    protected void unlocked() {
        slidingMenu.setSlidingEnabled(true);
    }

    /**
     * 锁住侧滑菜单功能，在fragmentActivity中调用
     */
    protected void locked() {
        slidingMenu.setSlidingEnabled(false);
    }

    @Override
    public void showContent() {
        slidingMenu.showContent();
    }

    @Override
    public void showMenu(){
        slidingMenu.showMenu();
    }
}
