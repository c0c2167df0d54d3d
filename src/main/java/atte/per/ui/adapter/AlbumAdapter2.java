/*
 * Fills each item_album2 grid cell with the thumbnail of one album result entity, loaded through
 * Glide.
 */
package atte.per.ui.adapter;

import android.widget.ImageView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.AlbumResultEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumAdapter2 extends BaseQuickAdapter<AlbumResultEntity, BaseViewHolder> {

    public AlbumAdapter2() {
        super(R.layout.item_album2);


    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumResultEntity item) {
        ImageView ivImage = helper.getView(R.id.image);

        // Loads item.thumb, not a full image; the same drawable shows while loading and on
        // failure.
        GlideApp.with(MyApplication.getContext())
                .load(item.thumb)
                .placeholder(R.drawable.img_im_load)
                .error(R.drawable.img_im_load)
                .into(ivImage);


    }

}
