/*
 * Shows one album's photos in a three-column grid, loaded 24 at a time by the alist call, which is
 * given the album name and the list base class's page size and page index. Each successful page
 * goes to completeLoadData, and the title is then rebuilt to show how many photos are loaded out
 * of the total passed in the "num" extra. Tapping a photo turns the whole loaded list into JSON
 * and opens AlbumPreviewActivity at that position.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.base.BaseListActivity;
import atte.per.entity.AlbumResultEntity;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.AlbumAdapter2;
import atte.per.ui.widgets.MediaGridInset;
import atte.per.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 相簿
 */
public class AlbumActivity extends BaseListActivity {
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new AlbumAdapter2();
    }

    @Override
    protected void initUi() {
        resetTitle();
    }

    /**
     * The title is the "name" extra with its first 8 characters dropped. Once items are loaded it
     * shows loaded count over total, e.g. 24 of 100 reads (24/100); before any data it shows only
     * the total, e.g. (100张).
     */
    private void resetTitle() {
        String name = getIntent().getStringExtra("name");
        if (adapter.getData() != null && !adapter.getData().isEmpty())
            setTitle(name.substring(8, name.length()) + "(" + adapter.getData().size() + "/" + getIntent().getIntExtra("num", 0) + ")");
        else
            setTitle(name.substring(8, name.length()) + "(" + getIntent().getIntExtra("num", 0) + "张)");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The preview gets the full loaded list, not just the tapped item, so it can page through
        // every photo loaded so far; it also gets the name for its own title.
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("list", gson.toJson(adapter.getData()));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        startActivity(intent);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // pageSize becomes 24, eight full rows of the three-column grid.
        pageSize = 24;
        // Adds 4dp spacing between cells, using the same column count as the grid below.
        recyclerView.addItemDecoration(new MediaGridInset(3, DensityUtils.dp2px(activity, 4), false));/*流式布局间距*/
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("name",getIntent().getStringExtra("name"));
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        RxManager.http(RetrofitUtils.getApi().alist(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                completeLoadData(model.dataToList(AlbumResultEntity.class));
                // Runs after completeLoadData so the loaded count in the title includes the page
                // just added.
                resetTitle();
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }
}
