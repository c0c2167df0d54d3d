/*
 * Builds a horizontal row of a small spinner and a text label that a pull-to-refresh container
 * shows above or below its content. The container drives it through pull, refreshing and reset,
 * which pick one of the three stored texts and set the spinner's visibility. reset hides the whole
 * row, and the constructor ends with it, so the row starts hidden. The ILoadingLayout setters only
 * store values, so a new label appears on the next pull or refreshing call; hiding the spinner is
 * the one setting that takes effect at once.
 */
package com.rallerel.frame.plugin.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer of a pull-to-refresh view: a loading sign and the label of its state. It
 * shows only while the list is pulled or refreshing.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final TextView tvLabel;
    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence refreshingLabel = "";
    private boolean loadingDrawableVisible = true;

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, cut down by the int cast; at density 2.0 this is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        tvLabel = new TextView(context);
        tvLabel.setPadding(padding, 0, 0, 0);
        addView(tvLabel);
        reset();
    }

    /** Pulled: the label says whether letting go now refreshes. */
    void pull(boolean farEnough) {
        setVisibility(VISIBLE);
        // While only pulling, the spinner stays hidden and just the label changes.
        progressBar.setVisibility(GONE);
        tvLabel.setText(farEnough ? releaseLabel : pullLabel);
    }

    void refreshing() {
        setVisibility(VISIBLE);
        // With setLoadingDrawableVisible(false), the spinner stays hidden during the refresh as
        // well.
        progressBar.setVisibility(loadingDrawableVisible ? VISIBLE : GONE);
        tvLabel.setText(refreshingLabel);
    }

    void reset() {
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setLoadingDrawableVisible(boolean visible) {
        loadingDrawableVisible = visible;
        if (!visible) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
