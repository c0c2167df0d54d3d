/*
 * Lets the user pick from one or two wheels and writes the choice back into the TextView passed
 * in. The constructor fills one wheel per list and restores the earlier pick from that TextView's
 * tag or text; on confirm, onViewClicked writes the new text and tag. With two lists the entries
 * end in 时 and 分 and are joined as "08:30". With one list, the tag holds either the text or the
 * wheel position, depending on isSetIndexTag.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.adapter.ArrayWheelAdapter;
import atte.per.plugin.wheelview.widget.WheelView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class ListSelectDialog extends BaseDialog {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wheelView1)
    WheelView wheelView1;
    @BindView(R.id.wheelView2)
    WheelView wheelView2;
    TextView textView;
    boolean isLoop, isSetIndexTag;

    /**
     * At least one list is required, since datas[0] is read unconditionally; lists past the second
     * are ignored. textView must not be null, because its tag is read below.
     */
    public ListSelectDialog(Activity activity, String title, boolean isLoop, boolean isSetIndexTag, TextView textView, List<String>... datas) {
        super(activity);
        this.textView = textView;
        // These fields are set before initWheel runs because it reads isLoop.
        this.isLoop = isLoop;
        this.isSetIndexTag = isSetIndexTag;

        setContentView(R.layout.dialog_select_list);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ButterKnife.bind(this);
        setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        tvTitle.setText(title);
        initWheel(wheelView1, datas[0]);
        if (datas.length >= 2) {
            initWheel(wheelView2, datas[1]);
        }

        if (textView.getTag() != null) {
            if (datas.length == 2) {
                // Example: tag "08:30" selects "08时" in the first wheel and "30分" in the second;
                // indexOf gives -1 for a value that is not in the list.
                wheelView1.setSelection(wheelView1.getList().indexOf(textView.getTag().toString().split(":")[0] + "时")); //滚到上次选中的位置
                wheelView2.setSelection(wheelView2.getList().indexOf(textView.getTag().toString().split(":")[1] + "分"));
            } else if (isSetIndexTag) {
                // In index mode the tag holds the position saved on confirm, parsed back from its
                // string form.
                wheelView1.setSelection(Integer.parseInt(textView.getTag().toString()));
            } else {
                wheelView1.setSelection(wheelView1.getList().indexOf(textView.getText().toString())); //滚到上次选中的位置
            }
        }
    }

    private void initWheel(WheelView wheelView, List<String> datas) {
        // Making the wheel visible here is what onViewClicked later tests to tell two-wheel mode
        // from one.
        wheelView.setVisibility(View.VISIBLE);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.textSize = 16;
        style.selectedTextColor = Color.parseColor("#EC5540");
        style.textColor = Color.parseColor("#666666");
        style.holoBorderColor = Color.parseColor("#DCDCDA");
        style.holoBorderWidth = 1;

        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext())); // 文本数据源
        wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelView.setWheelData(datas); // 数据集合
        wheelView.setStyle(style);// 风格样式
        wheelView.setWheelSize(5); //显示项目数目
        wheelView.setLoop(isLoop);
        wheelView.setWheelClickable(false);
    }

    @OnClick({R.id.vCancel, R.id.vSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vCancel:
                dismiss();
                break;
            case R.id.vSure:
                // Strips the suffixes and joins the parts with a colon, so "08时" and "30分" become
                // "08:30", the same form the constructor splits.
                if (wheelView2.getVisibility() == View.VISIBLE) {
                    textView.setText(wheelView1.getSelectionItem().toString().replaceAll("时", "") + ":" + wheelView2.getSelectionItem().toString().replaceAll("分", ""));
                    textView.setTag(textView.getText().toString());
                } else {
                    textView.setText(wheelView1.getSelectionItem().toString());
                    if (isSetIndexTag) {
                        // Here the tag is an Integer position rather than a string; the
                        // constructor reads it back through toString.
                        textView.setTag(wheelView1.getCurrentPosition());
                    } else {
                        textView.setTag(textView.getText().toString());
                    }
                }
                dismiss();
                break;
        }
    }

}
