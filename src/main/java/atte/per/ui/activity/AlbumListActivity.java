/*
 * Lists albums in a three-column grid behind a password panel. On start, if no "album_pwd"
 * preference is stored, only the panel is shown; otherwise the list refreshes. Submitting the
 * panel stores an MD5 digest of the typed password and refreshes. A response code of 102 removes
 * the stored value and shows the panel again. Tapping an album opens AlbumActivity with that
 * album's name and photo count. Auto load is off, so loading starts only through these paths.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import atte.per.app.MyApplication;
import atte.per.base.BaseListActivity;
import atte.per.entity.AlbumEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.AlbumAdapter;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import org.xutils.common.util.MD5;

/**
 * 相簿
 */
public class AlbumListActivity extends BaseListActivity {
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.vPwd)
    LinearLayout vPwd;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new AlbumAdapter();
    }

    @Override
    protected void initUi() {
        setTitle("相册");
        // A missing or empty stored value counts as no password, and nothing loads until the user
        // submits one.
        if (TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getContext(), "album_pwd")))
            vPwd.setVisibility(View.VISIBLE);
        else
            refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("name", ((AlbumEntity) adapter.getItem(position)).name);
        intent.putExtra("num", ((AlbumEntity) adapter.getItem(position)).num);
        startActivity(intent);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void startLoadData() {
        // Setting pageSize to Integer.MAX_VALUE treats the whole album list as one page; it is not
        // sent, because params stay empty.
        pageSize = Integer.MAX_VALUE;
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().albumList(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // Code 102 means a wrong password. The load is completed with no data, the stored
                // digest is removed so the next start shows the panel, and the panel is shown
                // right away.
                if (model.code == 102) {
                    completeLoadData(null);
                    showToast("相册密码错误");
                    PreferenceUtils.remove(activity, "album_pwd");
                    vPwd.setVisibility(View.VISIBLE);
                } else {
                    completeLoadData(model.dataToList(AlbumEntity.class));
                }
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @OnClick(R.id.vCommit)
    public void onViewClicked() {
        // Empty input is ignored and the panel stays open.
        if (TextUtils.isEmpty(etPwd.getText().toString()))
            return;
        AppUtils.hideSoftInput(activity);
        // Only the digest is kept, never the typed text. The field is hidden and cleared before
        // refresh, so if a 102 reply brings the panel back it is empty.
        PreferenceUtils.setString(activity, "album_pwd", MD5.md5(etPwd.getText().toString()));
        vPwd.setVisibility(View.GONE);
        etPwd.setText("");
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_album;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }
}
