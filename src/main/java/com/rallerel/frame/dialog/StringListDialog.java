/*
 * Shows a full-screen list of strings with a cancel action. Tapping a row reports its position to
 * the listener and closes the dialog.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallerel.frame.R;
import com.rallerel.frame.adapter.StringListAdapter;
import com.rallerel.frame.inter.OnPositionListener;

import java.util.List;

public class StringListDialog extends BaseDialog {

    private List<String> list;
    private ListView listView;
    private StringListAdapter adapter;
    private OnPositionListener listener;

    /**
     * list must be non-null, because initView iterates over it straight away.
     */
    public StringListDialog(Activity context, List<String> list, OnPositionListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_string_list);
        // The window fills both width and height and is centered.
        setWindowStyle(MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        listView = findViewById(R.id.listView);
        adapter = new StringListAdapter();
        // The strings are added in list order, so a position reported on tap is an index into the
        // same list.
        for (String s : list) adapter.addData(s);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional, and the dialog closes after any row tap whether or not
                // one is set.
                if (listener != null) listener.select(position);
                dismiss();
            }
        });
    }
}
