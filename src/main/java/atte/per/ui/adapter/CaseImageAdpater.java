/*
 * Shows a grid of image paths for a case, where an empty string stands for an add tile drawn with
 * img_pic_add. Tapping a photo opens AlbumPreviewActivity on the list of real photos at the tapped
 * position. Tapping the add tile starts picture selection with the photos already chosen. A delete
 * icon appears on real photos only when an OnDeleteListener was given, and it passes the tapped
 * position back to that listener.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.personalattendance.R;
import atte.per.ui.activity.AlbumPreviewActivity;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CaseImageAdpater extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Forwarded to the preview screen as an extra; this adapter does not use it otherwise.
     */
    private boolean isOverrideWidthHeight;
    private OnDeleteListener listener;

    public CaseImageAdpater(boolean isOverrideWidthHeight) {
        this(isOverrideWidthHeight, null);
    }

    public CaseImageAdpater(boolean isOverrideWidthHeight, OnDeleteListener listener) {
        super(R.layout.item_case_image);
        this.isOverrideWidthHeight = isOverrideWidthHeight;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ImageView ivImage = helper.getView(R.id.image);
        ImageView ivDelete = helper.getView(R.id.ivDelete);
        // Empty items load the add drawable; any other item is handed to Glide as the path.
        GlideApp.with(MyApplication.getContext())
                .load(TextUtils.isEmpty(item) ? R.drawable.img_pic_add : item)
                .into(ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item)) {
                    Intent intent = new Intent(mContext, AlbumPreviewActivity.class);
                    // getLayoutPosition is read at click time, so it reflects the current layout
                    // and not the position at bind.
                    intent.putExtra("position", helper.getLayoutPosition());
                    intent.putExtra("isShowOrgalDownloadView", false);
                    intent.putExtra("isOverrideWidthHeight", isOverrideWidthHeight);
                    // The preview gets only the real photos; the add entry, if present, is last, so
                    // positions still match the grid.
                    intent.putExtra("list", new Gson().toJson(AppUtils.getAlbumList(getRealList())));
                    intent.putExtra("name", "00000000预览");
                    mContext.startActivity(intent);
                } else {
                    AppUtils.pictureSelect((Activity) mContext, false, 12, getRealList());
                }

            }
        });

        ivDelete.setVisibility(listener == null || TextUtils.isEmpty(item) ? View.GONE : View.VISIBLE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the layout position and must remove the item itself.
                    listener.delete(helper.getLayoutPosition());
                }
            }
        });


    }

    public interface OnDeleteListener {
        void delete(int adapterPosition);
    }

    /**
     * Returns a new list of the non-empty entries in order, so ["a", "b", ""] gives ["a", "b"].
     */
    public List<String> getRealList() {
        List<String> list = new ArrayList<>();
        for (String item : getData()) {
            if (!TextUtils.isEmpty(item)) {
                list.add(item);
            }
        }
        return list;
    }

}
