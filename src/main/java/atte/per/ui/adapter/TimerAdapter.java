/*
 * Builds the rows of the TimerListActivity list from timer entries. Tapping a row opens DakaDialog
 * to check in for that entry. Tapping the arrow opens TimerOpDialog, whose choice either deletes
 * the entry after a confirmation, edits it in TimerAddActivity, or shows its record calendar in
 * DakaCalendarActivity. Deletion is delegated back to the host activity.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.entity.TimerEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.DakaCalendarActivity;
import atte.per.ui.activity.TimerAddActivity;
import atte.per.ui.activity.TimerListActivity;
import atte.per.ui.dialog.DakaDialog;
import atte.per.ui.dialog.TimerOpDialog;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.rallerel.frame.dialog.SimpleDialog;

public class TimerAdapter extends BaseQuickAdapter<TimerEntity, BaseViewHolder> {

  TimerListActivity activity;
  /**
   * A field rather than a local, because the confirmation's button listeners dismiss the dialog
   * while it is still being constructed.
   */
  private SimpleDialog dialog;

  public TimerAdapter(Activity activity) {
    super(R.layout.item_timer);
    // The host must be a TimerListActivity, or this cast throws.
    this.activity = (TimerListActivity) activity;
  }

  @Override
  protected void convert(BaseViewHolder helper, final TimerEntity entity) {
    ImageView iv = helper.getView(R.id.iv);
    ImageView ivArrow = helper.getView(R.id.ivArrow);
    TextView tv = helper.getView(R.id.tv);
    // entity.icon is a resource name that is turned into a drawable id.
    iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.icon));
    // For example, name "Run" with num 3 shows as "Run（3 次）" with full-width brackets.
    tv.setText(entity.name + "（" + entity.num + " 次）");

    helper.getView(R.id.vRoot).setOnClickListener(new View.OnClickListener() { //打卡
      @Override
      public void onClick(View v) {
        DakaDialog dialog = new DakaDialog(activity, entity, new DakaDialog.OnSelectListener() {
          @Override
          public void export() {
          }
        });
        dialog.show();
      }
    });
    ivArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new TimerOpDialog(activity, new TimerOpDialog.OnSelectListener() {
          @Override
          public void select(int type) {
            // Choice 1 asks for confirmation and deletes, 2 edits, and any other value opens the
            // calendar.
            if (type == 1) {
              dialog = new SimpleDialog(activity, "提示", "删除后该项目的所有打卡记录将被清除，是否继续？",
                  "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                }
              }, "继续", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  // The dialog is dismissed first, then the host activity removes the entry.
                  activity.delete(entity);
                }
              });
              dialog.show();

            } else if (type == 2) {
              Intent intent = new Intent(activity, TimerAddActivity.class);
              // The whole entry travels as JSON under "entity", so TimerAddActivity must read that
              // key.
              intent.putExtra("entity", new Gson().toJson(entity));
              activity.startActivity(intent);

            } else {
              Intent intent = new Intent(activity, DakaCalendarActivity.class);
              // The calendar screen gets only the id and name, not the whole entry.
              intent.putExtra("id", entity.id);
              intent.putExtra("name", entity.name);
              activity.startActivity(intent);
            }
          }
        }).show();
      }
    });
  }
}
