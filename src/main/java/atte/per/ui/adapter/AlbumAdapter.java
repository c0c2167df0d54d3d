/*
 * Binds each album entity to one item_album row: Glide loads the cover image, the name is split
 * into a time part and a title part, and the photo count is shown. A spacer view appears only on
 * the trailing rows.
 */
package atte.per.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.AlbumEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {

    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumEntity item) {
        ImageView ivImage = helper.getView(R.id.image);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvTime = helper.getView(R.id.tvTime);
        View vEmpty = helper.getView(R.id.vEmpty);

        // The same drawable stands in while the image loads and when the load fails.
        GlideApp.with(MyApplication.getContext())
                .load(item.img)
                .placeholder(R.drawable.img_im_load)
                .error(R.drawable.img_im_load)
                .into(ivImage);


        // item.name must hold at least eight characters: the first eight go to tvTime and the rest
        // go to tvName.
        tvName.setText(item.name.substring(8, item.name.length()));
        tvNum.setText(item.num + "张");
        tvTime.setText(item.name.substring(0, 8));
        // Shows the spacer on the last three positions; with 10 items, positions 7, 8 and 9 show
        // it.
        vEmpty.setVisibility(helper.getLayoutPosition() < this.getItemCount() - 3 ? View.GONE : View.VISIBLE);


    }
}
