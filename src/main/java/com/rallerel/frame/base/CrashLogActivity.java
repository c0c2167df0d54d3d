/*
 * Shows the crash records stored in the local database as a single list, ordered by id descending.
 * Tapping any row opens one reused dialog that either deletes every record and reloads the list,
 * or shares the loaded records as JSON text. All records load as one page, because the page size
 * is Integer.MAX_VALUE.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.rallerel.frame.R;
import com.rallerel.frame.adapter.CrashAdapter;
import com.rallerel.frame.dialog.SimpleDialog;
import com.rallerel.frame.entity.CrashEntity;
import com.rallerel.frame.utils.AppUtils;

import java.util.List;

import org.xutils.ex.DbException;

public class CrashLogActivity extends BaseListActivity<CrashEntity> {

    /**
     * Built on the first click and reused; its listeners reach it through this field, which is set
     * before any click on the dialog can happen.
     */
    private SimpleDialog dialog;
    private CrashAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyMsg("没有闪退日志哦");
    }

    @Override
    protected void onItemClick(CrashEntity bean, int position) {
        super.onItemClick(bean, position);
        if (dialog == null) {
            dialog = new SimpleDialog(activity, "请选择操作？", null, "清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Deletes every CrashEntity row, not just the tapped one; if this throws,
                        // the error is printed and the list is still refreshed.
                        getDbManager().delete(CrashEntity.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Reloads through loadDatas, so after a successful delete the empty message is
                    // shown.
                    getListManager().refresh();
                }
            }, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Shares the records the adapter holds right now, which is the adapter kept
                    // from createAdapter.
                    AppUtils.shareText(activity, new Gson().toJson(adapter.getDatas()));
                }
            });
        }
        dialog.show();
    }


    @Override
    protected int findLayoutId() {
        return R.layout.act_crash_log;
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected BaseListAdapter<CrashEntity> createAdapter() {
        // Kept in a field so the share action can read the current list data.
        adapter = new CrashAdapter();
        return adapter;
    }


    @Override
    protected int getPageSize() {
        // Replaces the preference-based size so that one page holds every stored record.
        return Integer.MAX_VALUE;
    }

    @Override
    protected List<CrashEntity> loadDatas() {
        // Stays null when the query throws, and that null is handed to the list manager.
        List<CrashEntity> list = null;
        try {
            list = getDbManager().selector(CrashEntity.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
