/*
 * Form for creating or editing a timer project with a name, description, colour and icon. A
 * TimerEntity passed as JSON in the "entity" extra switches the form to edit mode, fills the
 * fields and adds its id to the save request. Colour swatches are built from the "init_daka_color"
 * preference, description choices from "init_daka_desc" and icon cells from AppUtils.getDakaType.
 * A swatch tap animates the swatch onto the preview before selectColor applies it. Saving
 * validates the form, calls addTimerPro, then posts RefreshTimerBusEntity and finishes. Touch
 * dispatch hides the keyboard on a tap outside the focused EditText.
 */
package atte.per.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.constants.Constants;
import atte.per.entity.TimerEntity;
import atte.per.entity.bus.RefreshTimerBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.TimerAddAdapter;
import atte.per.ui.pop.SelectListPop;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class TimerAddActivity extends BaseNavigationActivity {

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivTop2)
    ImageView ivTop2;
    @BindView(R.id.vColorParent)
    LinearLayout vColorParent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.vDescSelect)
    View vDescSelect;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_right)
    TextView tvRight;

    TimerAddAdapter addAdapter;

    /**
     * Built on the first tap of vDescSelect and reused after that; it stays null when the
     * description preference is empty or can't be parsed.
     */
    private SelectListPop pop;
    /**
     * Hex colour strings without the leading '#', which is added each time one is parsed.
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * Null until a colour is chosen; add() refuses to save while it is empty.
     */
    private String selectColor;

    /**
     * Lets only one swatch animation run at a time: a tap clears it, and the end of the reset
     * animation sets it again.
     */
    private boolean isAnimStop = true;

    /**
     * Null means add mode; non-null means edit mode and supplies the id sent on save.
     */
    TimerEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_timer_add;
    }

    @Override
    protected void init() {
        setTitle("添加项目");

        // Without the extra, getStringExtra gives null and Gson returns null for it, which leaves
        // the screen in add mode.
        entity = new Gson().fromJson(getIntent().getStringExtra("entity"), TimerEntity.class);

        tvRight.setText("保存");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        addAdapter = new TimerAddAdapter();
        // Icon items are strings, either an http URL or the name of a drawable resource, as the
        // branches below show.
        addAdapter.addData(AppUtils.getDakaType());
        recyclerView.setAdapter(addAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

        if (entity != null) {
            setTitle("修改项目");
            etName.setText(entity.name);
            // Selects the first icon equal to entity.icon; if none matches, nothing is selected
            // here and add() will ask for an icon.
            for (int i = 0; i < addAdapter.getData().size(); i++) {
                if (addAdapter.getItem(i).equals(entity.icon)) {
                    addAdapter.setSelectPosition(i);
                    addAdapter.notifyDataSetChanged();
                    break;
                }
            }
            etDesc.setText(entity.des);
            // selectColor only tints ivTop and the adapter, so it can run before initColorView
            // builds the swatch row.
            if (!TextUtils.isEmpty(entity.color)) {
                selectColor(entity.color);
            }

            String icon = entity.icon;
            // Icons starting with "http" are loaded with Glide; anything else is looked up as a
            // resource name.
            if (icon.startsWith("http")) {
                GlideApp.with(MyApplication.getContext()).load(icon).into(ivTop2);
            } else {
                ivTop2.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), icon));
            }
        }

        initColorView();
        addAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addAdapter.setSelectPosition(position);
                addAdapter.notifyDataSetChanged();

                String icon = TimerAddActivity.this.addAdapter.getItem(position);

                if (icon.startsWith("http")) {
                    GlideApp.with(MyApplication.getContext()).load(icon).into(ivTop2);
                } else {
                    ivTop2.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), icon));
                }
            }
        });
        scrollView.setNestedScrollingEnabled(false);
    }

    private void initColorView() {
        String colorString = PreferenceUtils.getString(this, "init_daka_color");
        // When the preference is empty no swatches are added, and a colour can then only come from
        // an edited entity.
        if (!TextUtils.isEmpty(colorString)) {
            try {
                JSONArray array = new JSONArray(colorString);
                for (int i = 0; i < array.length(); i++) {
                    colorList.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (String color : colorList) {
                final View view = inflate(R.layout.view_daka_color);
                final ImageView image = view.findViewById(R.id.image);
                ImageView image2 = view.findViewById(R.id.image2);
                // For example "FF5722" is parsed as "#FF5722"; Color.parseColor throws
                // IllegalArgumentException for a string it can't read.
                int parseColor = Color.parseColor("#" + color);
                image.setColorFilter(parseColor);
                image2.setColorFilter(parseColor);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isAnimStop)
                            return;
                        isAnimStop = false;

                        // Screen positions of the swatch and the preview; their difference is how
                        // far the swatch has to travel.
                        int[] start = new int[]{0, 0};
                        image.getLocationOnScreen(start);
                        int startX = start[0];
                        int startY = start[1];

                        int[] end = new int[]{0, 0};
                        ivTop2.getLocationOnScreen(end);
                        int endX = end[0];
                        int endY = end[1];

                        // The starting position is saved so the swatch can be put back after it
                        // has been moved and scaled.
                        final float x = image.getX();
                        final float y = image.getY();

                        // Example: a swatch at (100, 900) sized 40x40 and a preview at (300, 200)
                        // give translationX 0 to 300-100+20 = 220 and translationY 0 to 200-900+20
                        // = -680, while scaling to 2x.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0,
                                endX - startX + image.getWidth() / 2);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0,
                                endY - startY + image.getHeight() / 2);
                        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
                        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(image, pvhX, pvhY, pvhSX, pvhSY);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                // The colour is applied only after the swatch has reached the
                                // preview.
                                selectColor(color);

                                PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
                                PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
                                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(image,pvhSX, pvhSY);
                                animator1.addListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        image.setX(x);
                                        image.setY(y);
                                        isAnimStop = true;
                                    }
                                });
                                // A zero duration undoes the scale at once; its end listener sets
                                // x and y back to the saved values, removing the translation, and
                                // allows taps again.
                                animator1.setDuration(0).start();
                            }
                        });
                        animator.setDuration(200).start();
                    }
                });
                vColorParent.addView(view);
            }
        }
    }

    /**
     * Stores the hex string for saving, then tints the preview and passes the parsed int to the
     * icon adapter.
     */
    private void selectColor(String color) {
        this.selectColor = color;
        int parseColor = Color.parseColor("#" + color);
        ivTop.setColorFilter(parseColor);
        addAdapter.setSelectColor(parseColor);
        addAdapter.notifyDataSetChanged();
    }

    private void add() {
        // Checks run in order (name, colour, icon), and the first one that fails shows a toast and
        // stops the save.
        AppUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(getValue(etName))) {
            showToast("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(selectColor)) {
            showToast("请选择项目颜色");
            return;
        }
        if (addAdapter.getSelectPosition() == -1) {
            showToast("请选择项目图标");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", getValue(etName));
        map.put("color", selectColor);
        map.put("des", getValue(etDesc));
        // The id is sent only in edit mode, so the same endpoint updates an existing project
        // instead of adding one.
        if (entity != null)
            map.put("id", entity.id);
        map.put("icon", addAdapter.getData().get(addAdapter.getSelectPosition()));
        RxManager.http(RetrofitUtils.getApi().addTimerPro(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {

                // The toast text depends on the mode; the bus event lets screens that show timers
                // reload before this one closes.
                if (entity == null) {
                    showToast("添加成功");
                } else
                    showToast("修改成功");
                busPost(new RefreshTimerBusEntity());
                finish();
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    @OnClick(R.id.vDescSelect)
    public void vDescSelect(View view) {
        AppUtils.hideSoftInput(this);

        // The popup is built once from the stored description list, which must parse as a JSON
        // array.
        if (pop == null) {
            String desc = PreferenceUtils.getString(this, "init_daka_desc");
            if (!TextUtils.isEmpty(desc)) {
                try {
                    List<String> descList = new ArrayList<>();
                    JSONArray array = new JSONArray(desc);
                    for (int i = 0; i < array.length(); i++) {
                        descList.add(array.getString(i));
                    }
                    pop = new SelectListPop(this, Constants.POP_TYPE_FULL, descList, new SelectListPop.OnSelectListener() {
                        @Override
                        public void select(String data, int position) {
                            // The chosen description fills etDesc, and focus is cleared so the
                            // field no longer holds the cursor.
                            etDesc.setText(data);
                            etDesc.clearFocus();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (pop != null)
            pop.showAtLocation(vDescSelect, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open description popup first, and only a second Back leaves the screen.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and the event is still passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and to onTouchEvent only when the window does not
        // consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // Returns true for a touch outside a focused EditText and false when the view is null or
        // not an EditText. Example: an EditText at left 20, top 300, sized 200x60 and a touch at
        // (250, 320) gives x not < 220, so true. Points on the edges count as outside because the
        // comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }
}
