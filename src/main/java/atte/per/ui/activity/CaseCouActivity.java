/*
 * Form screen that adds or edits one process record of a case and posts it as a multipart form.
 * init reads an optional record from the intent, fills the fields, and loadData fetches suggestion
 * lists for the input views. Pressing the right title button checks five required fields, then
 * compress walks the image paths one at a time, shrinking local files and passing paths that start
 * with http through unchanged, before upload sends everything. The image adapter always keeps an
 * empty string as its last item for the add cell. Camera OCR results fill the description field.
 */
package atte.per.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.CaseEntity;
import atte.per.entity.CaseProcessEntity;
import atte.per.entity.OcrEntity;
import atte.per.entity.bus.RefreshCaseBusEntity2;
import atte.per.entity.bus.RefreshCaseDetailBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.CaseImageAdpater;
import atte.per.ui.dialog.DateSelectDialog;
import atte.per.ui.pop.SelectListPop;
import atte.per.ui.widgets.CaseInputView;
import atte.per.ui.widgets.MediaGridInset;
import atte.per.utils.AppUtils;
import atte.per.utils.DensityUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.PreferenceUtils;
import atte.per.utils.RecognizeService;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own delete listener for image cells and as the text watcher of the description
 * field, so the character counter follows every edit.
 */
public class CaseCouActivity extends BaseNavigationActivity implements CaseImageAdpater.OnDeleteListener, TextWatcher {

    @BindView(R.id.vHospital)
    CaseInputView vHospital;
    @BindView(R.id.vKeshi)
    CaseInputView vKeshi;
    @BindView(R.id.vZhicheng)
    CaseInputView vZhicheng;
    @BindView(R.id.vDoctor)
    CaseInputView vDoctor;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.recycler)
    RecyclerView recycler;//照片
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.etMiaoshu)
    EditText etMiaoshu;
    @BindView(R.id.tvZhenZhuangNum)
    TextView tvZhenZhuangNum;

    /**
     * Built lazily in selectType and left null when the stored type list is missing or malformed,
     * so each later click tries to build it again.
     */
    private SelectListPop typePop;
    private String today;
    private CaseImageAdpater adapter;
    /**
     * Gives zero-padded year-month-day text, used for the default date shown in tvDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the first date click and reused afterwards, so it keeps the date the user last
     * picked.
     */
    private DateSelectDialog dialog;

    /**
     * Null means add mode and non-null means edit mode; this choice sets the title, the prefilled
     * values and which ids upload sends.
     */
    private CaseProcessEntity caseProcessEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_case_cou;
    }

    @Override
    protected void init() {
        // Gson returns null for a null string, so a missing processEntity extra puts the screen in
        // add mode.
        caseProcessEntity = gson.fromJson(getIntent().getStringExtra("processEntity"), CaseProcessEntity.class);
        if (caseProcessEntity == null)
            setTitle("添加病程");
        else
            setTitle("修改病程");
        vHospital.setData("医院", null);
        vKeshi.setData("科室", null);
        vDoctor.setData("医生", null);
        vZhicheng.setData("职称", null,false);
        // The choices come from stored JSON through getZhiChengList, which returns an empty list
        // when nothing is stored.
        vZhicheng.setData(getZhiChengList());
        tvRight.setText("保存");

        adapter = new CaseImageAdpater(true, this);
        // The empty string is the add-image cell; every later list rebuild appends it again so
        // that it stays last.
        adapter.addData("");

        recycler.setLayoutManager(new GridLayoutManager(CaseCouActivity.this, 4));
        recycler.addItemDecoration(new MediaGridInset(4, DensityUtils.dp2px(CaseCouActivity.this, 8), false));
        recycler.setAdapter(adapter);

        // Without this, the RecyclerView inside the NestedScrollView would take scroll gestures
        // for itself instead of letting the whole page scroll.
        scrollView.setNestedScrollingEnabled(false);

        // Default date for add mode; initData overwrites it in edit mode.
        today = sdf.format(Calendar.getInstance().getTime());
        tvDate.setText(today);
        // The watcher is attached before initData, so the setText calls that prefill the
        // description also refresh the counter.
        etMiaoshu.addTextChangedListener(this);
        initData();
        loadData();
    }

    /**
     * The camera is only started once the OCR token request succeeds. It writes its capture to
     * AppUtils.getSaveFile, and onActivityResult reads that file when the result arrives with
     * REQUEST_CODE_GENERAL_BASIC.
     */
    @OnClick(R.id.ivCamera)
    public void vCamera() {
        etMiaoshu.clearFocus();
        AppUtils.hideSoftInput(this);
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                Intent intent = new Intent(activity, CameraActivity.class);
                // This path must match the one passed to RecognizeService in onActivityResult,
                // because the recognition step reads the captured image from it.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        AppUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                showToast("OCR获取Token失败");
            }
        }, "aip.license", getApplicationContext());

    }

    /**
     * Runs only in edit mode. It copies the stored values into the views and turns the stored
     * image string into a list with the add cell appended. If imgs is empty, the adapter keeps the
     * single add cell set in init.
     */
    private void initData() {
        if (caseProcessEntity != null) {
            tvType.setText(caseProcessEntity.typeName);
            etMiaoshu.setText(caseProcessEntity.miaoshu);
            tvDate.setText(caseProcessEntity.date);
            vHospital.setText(caseProcessEntity.hospital);
            vKeshi.setText(caseProcessEntity.keshi);
            vDoctor.setText(caseProcessEntity.doctor);
            vZhicheng.setText(caseProcessEntity.zhicheng);
            if (!TextUtils.isEmpty(caseProcessEntity.imgs)) {
                List<String> lists = AppUtils.parseToList(caseProcessEntity.imgs);
                lists.add("");
                adapter.setNewData(lists);
            }
            updateTextNum();
        }
    }

    /**
     * Shows the current length against 200. For example, 12 characters display as "12/200". This
     * only displays the count and does not stop longer input.
     */
    private void updateTextNum() {
        tvZhenZhuangNum.setText(getValue(etMiaoshu).length() + "/200");
    }

    /**
     * Sends an empty parameter map and fills the three input views with the returned lists. A
     * failed request is ignored and leaves those views without the fetched lists.
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getCasePop(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                vHospital.setData(model.dataToList("hospitalList", String.class));
                vKeshi.setData(model.dataToList("keshiList", String.class));
                vDoctor.setData(model.dataToList("doctorList", String.class));
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * The checks run in this order and stop at the first empty field with a toast. The type and
     * the date are not checked, so their current text is sent as it is.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (TextUtils.isEmpty(getValue(etMiaoshu))) {
            showToast("请输入诊断描述");
            return;
        }
        if (TextUtils.isEmpty(vHospital.getValue())) {
            showToast("请输入医院");
            return;
        }
        if (TextUtils.isEmpty(vKeshi.getValue())) {
            showToast("请输入科室");
            return;
        }
        if (TextUtils.isEmpty(vDoctor.getValue())) {
            showToast("请输入医生");
            return;
        }
        if (TextUtils.isEmpty(vZhicheng.getValue())) {
            showToast("请选择职称");
            return;
        }

        showLoading();
        // An item count of one means only the add cell is present, so the form is sent without
        // images. Otherwise compress starts at index 0 with an empty list to collect results. The
        // loading view is hidden by upload's callbacks or by a compression error.
        if (adapter.getItemCount() == 1)
            upload(null);
        else
            compress(adapter.getRealList(), 0, new ArrayList<String>());
    }

    /**
     * desList is null or holds paths in the adapter's order; each entry is either a local file
     * path or a path starting with http.
     */
    private void upload(List<String> desList) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Sends the debug resource flag as the text "true" or "false".
        builder.addFormDataPart("debug", getResources().getBoolean(R.bool.debug) + "")
                .addFormDataPart("typeName", getValue(tvType))
                .addFormDataPart("miaoshu", getValue(etMiaoshu))
                .addFormDataPart("date", getValue(tvDate))
                .addFormDataPart("hospital", vHospital.getValue())
                .addFormDataPart("keshi", vKeshi.getValue())
                .addFormDataPart("doctor", vDoctor.getValue())
                .addFormDataPart("zhicheng", vZhicheng.getValue());

        // Edit mode sends both the process id and its case id. Add mode needs the "entity" extra
        // holding the parent case JSON to get the case id.
        if (caseProcessEntity != null) {
            builder.addFormDataPart("processId", caseProcessEntity.id + "");
            builder.addFormDataPart("caseId", caseProcessEntity.caseId + "");
        } else {
            CaseEntity entity = gson.fromJson(getIntent().getStringExtra("entity"), CaseEntity.class);
            builder.addFormDataPart("caseId", entity.id + "");
        }

        // imgSize counts every image. A path starting with http is sent as text under img plus its
        // position, and each local file is sent as a file part named "image". For example, a list
        // holding an http path then a local file gives imgSize 2, img1 set to the path, and one
        // "image" part.
        if (desList != null && !desList.isEmpty()) {
            builder.addFormDataPart("imgSize", desList.size() + "");
            for (int i = 0; i < desList.size(); i++) {
                String path = desList.get(i);
                if (path.startsWith("http")) {
                    builder.addFormDataPart("img" + (i + 1), path);
                } else {
                    File file = new File(path);
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    builder.addFormDataPart("image", file.getName(), body);
                }
            }
        }

        // On success, two refresh events are posted so that screens listening for them reload,
        // then this screen closes. On error, the form stays open for another try.
        RxManager.http(RetrofitUtils.getApi().addCaseProcess(builder.build()), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                showToast("操作成功");
                EventBus.getDefault().post(new RefreshCaseDetailBusEntity());
                EventBus.getDefault().post(new RefreshCaseBusEntity2());
                finish();
            }

            @Override
            public void error() {
                hideLoading();
                ToastUtils.showHttpError();
            }
        });
    }

    /**
     * Calendar months count from zero, so one is added before the dialog is seeded. In March,
     * MONTH is 2 and the dialog receives 3.
     */
    @OnClick(R.id.vDate)
    public void onViewClicked() {
        if (dialog == null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            dialog = new DateSelectDialog(activity, year, month, dayOfMonth, new DateSelectDialog.OnSelectListener() {
                @Override
                public void select(String date) {
                    tvDate.setText(date);
                }
            });
        }
        dialog.show();
    }

    /**
     * The type choices are read from the stored JSON array "init_case". If it is missing or cannot
     * be parsed, no popup appears.
     */
    @OnClick(R.id.tvType)
    public void selectType(View view) {
        if (typePop == null) {
            String json = PreferenceUtils.getString(this, "init_case");
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<String> list = new ArrayList<>();
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++)
                        list.add(array.getString(i));
                    typePop = new SelectListPop(CaseCouActivity.this, 0, list, new SelectListPop.OnSelectListener() {
                        @Override
                        public void select(String name, int position) {
                            tvType.setText(name);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (typePop != null)
            typePop.showAsDropDown(view);
    }

    /**
     * Returns an empty list when nothing is stored. If parsing fails partway, the entries read
     * before the failure are kept.
     */
    private List<String> getZhiChengList() {
        List<String> list = new ArrayList<>();
        String json = PreferenceUtils.getString(this, "init_zhicheng");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Processes resources[position], appends the result to desList, then either moves on to the
     * next index or calls upload after the last one, so desList keeps the input order. Local files
     * go through Luban, which continues the chain from its async callback. resources must not be
     * empty, because index 0 is read directly.
     */
    private void compress(final List<String> resources, final int position, final List<String> desList) {
        String path = resources.get(position);
        if (!path.startsWith("http")) {
            File file = new File(path);//压缩
            LogUtils.e("压缩前：" + file.getAbsolutePath() + ",大小" + AppUtils.byteToMB(file.length()));
            // ignoreBy(100) tells Luban to skip compressing files below that size, measured in KB;
            // their paths still reach onSuccess.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final File compressedFile) {
                            LogUtils.e("压缩后：" + compressedFile.getAbsolutePath() + ",大小" + AppUtils.byteToMB(compressedFile.length()));
                            desList.add(compressedFile.getAbsolutePath());
                            if (position == resources.size() - 1) {
                                upload(desList);
                            } else {
                                compress(resources, position + 1, desList);
                            }
                        }

                        // A failure ends the chain and nothing is uploaded; the user can press
                        // save again.
                        @Override
                        public void onError(Throwable e) {
                            showHttpError();
                            hideLoading();
                        }
                    })
                    .launch();
        } else {
            desList.add(path);
            if (position == resources.size() - 1) {
                upload(desList);
            } else {
                compress(resources, position + 1, desList);
            }
        }
    }

    /**
     * Marks camera results for OCR, keeping them separate from the picture selector's
     * CHOOSE_REQUEST.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the adapter contents with the selected paths plus the add cell; an empty
        // selection leaves only the add cell.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> list = new ArrayList<>();
            if (selectList != null && !selectList.isEmpty()) {
                for (LocalMedia localMedia : selectList) {
                    list.add(localMedia.getPath());
                }
            }
            list.add("");
            adapter.setNewData(list);
        }

        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            RecognizeService.recGeneralBasic(this, AppUtils.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(final String result) {
                            LogUtils.e(result);
                            if (TextUtils.isEmpty(result)) {
                                showToast("识别失败");
                                return;
                            }
                            final OcrEntity entity = gson.fromJson(result, OcrEntity.class);
                            if (entity.words_result != null && !entity.words_result.isEmpty()) {
                                StringBuffer buffer = new StringBuffer();
                                for (OcrEntity.WordsResultBean bean : entity.words_result) {
                                    buffer.append(bean.words);
                                }
                                etMiaoshu.setText(buffer.toString());
                            } else
                                showToast("识别失败");
                        }
                    });
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> list = new ArrayList<>();
            if (selectList != null && !selectList.isEmpty()) {
                for (LocalMedia localMedia : selectList) {
                    list.add(localMedia.getPath());
                }
            }
            list.add("");
            adapter.setNewData(list);
        }
    }

    /**
     * Removes the item from the backing list and redraws the whole grid so the cells after it move
     * up.
     */
    @Override
    public void delete(int position) {
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Refreshes the counter after each edit, including edits made with setText.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateTextNum();
    }
}
