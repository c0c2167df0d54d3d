/*
 * Placeholder that shows one of three panels (loading, no data, error) and hides itself entirely
 * once data has loaded. Each public state method stores a status and calls refreshViewStatus,
 * which derives every visibility from that one value, and initView puts the view in the loading
 * state. A tap on the error or no-data panel switches back to loading before the tap is passed on
 * to the refresh listener.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.BindView;

/**
 *  加载数据的指示器
 */

public class LoadingView extends BaseView {

    private static final int STATUS_LOADING=1;
    private static final int STATUS_NO_DATA=2;
    private static final int STATUS_ERROR=3;
    private static final int STATUS_SUCCESS=4;
    /**
     * Set only by the four state methods; it stays 0 until one of them runs.
     */
    private int status;

    @BindView(R.id.lvLoading)View vLoading;
    @BindView(R.id.lvNoData) View vNoData;
    @BindView(R.id.lvError)View vError;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must not be null, since each tap calls it; calling this again replaces the
     * handlers on both panels.
     */
    public void setRefreshListener( final OnClickListener listener){
        vError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
                listener.onClick(v);
            }
        });
        vNoData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
                listener.onClick(v);
            }
        });
    }

    @Override
    protected void initView(TypedArray typedArray) {
        loading();
    }

    public void loading(){
        status=STATUS_LOADING;
        refreshViewStatus();
    }

    public void empty(){
        status=STATUS_NO_DATA;
        refreshViewStatus();
    }

    public void error(){
        status=STATUS_ERROR;
        refreshViewStatus();
    }

    public void success(){
        status=STATUS_SUCCESS;
        refreshViewStatus();
    }

    private void refreshViewStatus(){
        // For success the whole view goes GONE, and the three panel lines below then set all three
        // panels GONE as well.
        setVisibility(status==STATUS_SUCCESS?GONE:VISIBLE);
        vLoading.setVisibility(status==STATUS_LOADING?VISIBLE:GONE);
        vNoData.setVisibility(status==STATUS_NO_DATA?VISIBLE:GONE);
        vError.setVisibility(status==STATUS_ERROR?VISIBLE:GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_loading;
    }

    @Override
    protected int[] getStyleResId() {
        return null;
    }
}
