package atte.per.entity.bus;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Event pairing a View with a support-library Fragment, both stored as the references the
 * constructor receives.
 */
public class MenuClickBusEntity {
    public View view;
    public Fragment fragment;

    public MenuClickBusEntity(View view, Fragment fragment) {
        this.fragment = fragment;
        this.view = view;
    }
}
