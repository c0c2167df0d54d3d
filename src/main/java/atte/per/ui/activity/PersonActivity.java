/*
 * Shows and edits the stored user's profile: head picture, name, sex, province and city, year and
 * month, phone, and a QQ link switch. init fills the views from AppUtils.getUser() and the area
 * list, and matches the saved province to an AreaEntity so the city list can open. Each picker
 * text view opens a SelectListPop cached in that view's tag, and picking a different province
 * clears the city. A picture chosen through onActivityResult is kept in imagePath and previewed;
 * the right title button then checks the name, compresses the picture if there is one, and posts
 * the form in upload, which writes the accepted values back into the stored user JSON. Turning the
 * switch on with no qqId runs QQ authorization and a bind request, which also replaces the stored
 * user.
 */
package atte.per.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.constants.Constants;
import atte.per.entity.AreaEntity;
import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.pop.SelectListPop;
import atte.per.utils.AppUtils;
import atte.per.utils.DensityUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The bound view fields are filled by PersonActivity_ViewBinding before init runs and are set to
 * null again by its unbind.
 */
public class PersonActivity extends BaseNavigationActivity {
    @BindView(R.id.ivHeadIcon)
    RoundedImageView ivHeadIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.qqSwitch)
    Switch qqSwitch;
    @BindView(R.id.vPhoneArrow)
    View vPhoneArrow;
    @BindView(R.id.vPhone)
    View vPhone;

    /**
     * Province whose children feed the city list. It is null until loadUserInfo matches the saved
     * province name or the user picks a province, and while it is null the city view ignores
     * clicks.
     */
    private AreaEntity provinceEntity;
    /**
     * Provinces loaded once in init. A province pick at position n takes areaList.get(n), so this
     * relies on the order matching the name list that AppUtils.getProvinceList builds from it.
     */
    private List<AreaEntity> areaList = new ArrayList<>();
    /**
     * Local path of a newly picked head picture. When it is empty, upload keeps the server picture
     * by sending the stored headIcon URL as a plain text part.
     */
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.act_person;
    }

    @Override
    protected void init() {
        setTitle("个人资料");
        // The right title button acts as save; its click arrives in onRightClick.
        tvRight.setText("保存");
        // Shows the stored head picture, with the default drawable both while loading and on
        // failure.
        GlideApp.with(this)//
                .load(AppUtils.getUser().headIcon)//
                .error(R.drawable.icon_default_head)//
                .placeholder(R.drawable.icon_default_head)//
                .into(ivHeadIcon);

        // Binding starts only when the switch turns on and no qqId is stored. Turning the switch
        // off does nothing here.
        qqSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (TextUtils.isEmpty(AppUtils.getUser().qqId)) {
                        bindQQ();
                    }
                }
            }
        });
        // The listener is already set, so setChecked(true) fires it here, but the qqId check
        // inside keeps it from binding again. The switch is then locked for an account that is
        // already bound.
        if (!TextUtils.isEmpty(AppUtils.getUser().qqId)) {
            qqSwitch.setChecked(true);
            qqSwitch.setEnabled(false);
        }
        // The list must be filled before loadUserInfo, which searches it for the saved province.
        areaList.addAll(AppUtils.getAreaList(this));
        loadUserInfo();
    }

    /**
     * Copies the stored user into the views and then, if a province is saved, takes the first
     * areaList entry whose name equals it. With no match, provinceEntity stays null and the city
     * picker will not open until a province is chosen.
     */
    private void loadUserInfo() {
        UserEntity userEntity = AppUtils.getUser();
        if (userEntity != null) {
            tvSex.setText(userEntity.sex);
            tvProvince.setText(userEntity.province);
            tvCity.setText(userEntity.city);
            tvYear.setText(userEntity.year);
            tvMonth.setText(userEntity.month);
            // The editable name is seeded from qqName, and a successful save in upload writes the
            // trimmed name back to that same field.
            etName.setText(userEntity.qqName);
        } else {
            return;
        }
        if (!TextUtils.isEmpty(userEntity.province)) {
            if (areaList != null && !areaList.isEmpty()) {
                for (AreaEntity areaEntity : areaList) {
                    if (areaEntity.name.equals(userEntity.province)) {
                        this.provinceEntity = areaEntity;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each view keeps its SelectListPop in its tag, so a pop is built on the first click and
     * reused afterwards, together with the listener it was built with. Each pop drops down from
     * the parent row at x = view right edge minus the offset and is shifted up by the view's
     * height. For example, if dp150 comes out as 450 px and view.getRight() is 1000 px, the pop's
     * left edge is 550 px into the row.
     */
    @OnClick({R.id.tvSex, R.id.tvProvince, R.id.tvCity, R.id.tvYear, R.id.tvMonth})
    public void onViewClicked(final View view) {
        SelectListPop.OnSelectListener selectListener = null;
        SelectListPop selectListPop = null;
        if (view.getTag() != null && view.getTag() instanceof SelectListPop) {
            selectListPop = (SelectListPop) view.getTag();
        }
        int dp150 = DensityUtils.dp2px(activity, 150);
        switch (view.getId()) {
            case R.id.tvSex:
                int dp110 = DensityUtils.dp2px(activity, 110);
                selectListener = new SelectListPop.OnSelectListener() {
                    @Override
                    public void select(String value, int position) {
                        ((TextView) view).setText(value);
                    }
                };
                if (selectListPop == null) {
                    selectListPop = new SelectListPop(this, Constants.POP_TYPE_SEX, AppUtils.getSexList(), selectListener);
                }
                // The sex pop uses a 110 dp offset, while the other pickers use 150 dp.
                selectListPop.showAsDropDown((View) view.getParent(), view.getRight() - dp110, -view.getHeight());
                break;
            case R.id.tvProvince:
                selectListener = new SelectListPop.OnSelectListener() {
                    @Override
                    public void select(String value, int position) {
                        // Only a changed province swaps provinceEntity and resets the city.
                        // Picking the same province again keeps the current city.
                        if (!((TextView) view).getText().toString().equals(value)) {
                            ((TextView) view).setText(value);
                            provinceEntity = areaList.get(position);
                            tvCity.setText("");
                            // Clearing the tag drops the cached city pop, so the next city click
                            // builds a new one from the new province's children.
                            tvCity.setTag(null);
                        }
                    }
                };
                if (selectListPop == null) {
                    selectListPop = new SelectListPop(this, Constants.POP_TYPE_PROVINCE, AppUtils.getProvinceList(areaList), selectListener);
                }
                selectListPop.showAsDropDown((View) view.getParent(), view.getRight() - dp150, -view.getHeight());
                break;
            case R.id.tvCity:
                // With no known province there are no children to list, so the click does nothing.
                if (provinceEntity == null) {
                    break;
                }
                selectListener = new SelectListPop.OnSelectListener() {
                    @Override
                    public void select(String value, int position) {
                        ((TextView) view).setText(value);
                    }
                };
                if (selectListPop == null) {
                    // getProvinceList is reused here to turn the province's children into a list
                    // of city names.
                    selectListPop = new SelectListPop(this, Constants.POP_TYPE_CITY, AppUtils.getProvinceList(provinceEntity.children), selectListener);
                }
                selectListPop.showAsDropDown((View) view.getParent(), view.getRight() - dp150, -view.getHeight());
                break;
            case R.id.tvYear:
                selectListener = new SelectListPop.OnSelectListener() {
                    @Override
                    public void select(String value, int position) {
                        ((TextView) view).setText(value);
                    }
                };
                if (selectListPop == null) {
                    selectListPop = new SelectListPop(this, Constants.POP_TYPE_YEAR, AppUtils.getYearList(), selectListener);
                }
                selectListPop.showAsDropDown((View) view.getParent(), view.getRight() - dp150, -view.getHeight());
                break;
            case R.id.tvMonth:
                selectListener = new SelectListPop.OnSelectListener() {
                    @Override
                    public void select(String value, int position) {
                        ((TextView) view).setText(value);
                    }
                };
                if (selectListPop == null) {
                    selectListPop = new SelectListPop(this, Constants.POP_TYPE_MONTH, AppUtils.getMonthList(), selectListener);
                }
                selectListPop.showAsDropDown((View) view.getParent(), view.getRight() - dp150, -view.getHeight());
                break;
        }
        // Stores the pop, whether new or reused, so the next click on this view finds it.
        view.setTag(selectListPop);
    }

    @OnClick(R.id.ivHeadIcon)
    public void pickPhoto() {
        // onActivityResult handles a result only when it comes under PictureConfig.CHOOSE_REQUEST
        // with RESULT_OK.
        AppUtils.pictureSelect(this);
    }

    /**
     * Shows loading, removes any existing QQ authorization so the user authorizes afresh, and then
     * requests the QQ user. On success, the returned userID, nickname and icon are sent to the
     * bind API. Each outcome in the listener hides the loading view.
     */
    private void bindQQ() {
        showLoading();
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.SSOSetting(false);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform's stored data is parsed as JSON. getString throws if userID,
                // nickname or icon is missing, and the catch then only hides loading, so the
                // switch keeps its current state.
                String result = platform.getDb().exportData();
                try {
                    JSONObject object = new JSONObject(result);
                    String userId = object.getString("userID");
                    String nickname = object.getString("nickname");
                    String icon = object.getString("icon");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userID", userId);
                    map.put("nickname", nickname);
                    map.put("icon", icon);
                    RxManager.http(RetrofitUtils.getApi().bindQQ(map), new ResponseCall() {
                        @Override
                        public void success(NetModel netModel) {
                            hideLoading();
                            if (netModel.success() && netModel.data != null) {
                                // The user returned by the server is saved as JSON under the
                                // "user" key, which is the same key upload writes.
                                PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(netModel.data));//保存用户信息
                                UserEntity userEntity = AppUtils.getUser();
                                // QQ data only fills in what the user has not set: the name goes
                                // in only if the field is empty, and the picture only if none has
                                // been picked.
                                if (TextUtils.isEmpty(getValue(etName))) {
                                    etName.setText(userEntity.qqName);
                                }
                                if (!TextUtils.isEmpty(userEntity.headIcon) && TextUtils.isEmpty(imagePath)) {
                                    GlideApp.with(activity)
                                            .load(userEntity.headIcon)
                                            .error(R.drawable.icon_default_head)
                                            .placeholder(R.drawable.icon_default_head)
                                            .into(ivHeadIcon);
                                }
                                showToast("绑定成功");
                                // Once bound, the switch is locked on, the same way init does for
                                // a stored qqId.
                                qqSwitch.setChecked(true);
                                qqSwitch.setEnabled(false);
                            } else {
                                showToast(netModel.msg);
                                // On refusal or network error the switch is reset and re-enabled
                                // so the user can try again. setChecked(false) does not re-enter
                                // bindQQ, because the listener acts only on true.
                                qqSwitch.setChecked(false);
                                qqSwitch.setEnabled(true);
                            }
                        }

                        @Override
                        public void error() {
                            hideLoading();
                            showHttpError();
                            qqSwitch.setChecked(false);
                            qqSwitch.setEnabled(true);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                hideLoading();
                qqSwitch.setChecked(false);
                qqSwitch.setEnabled(true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
                showToast("登录异常");
            }
        });
        // showUser(null) starts authorization and the user-info fetch; the results arrive in the
        // listener above.
        platform.showUser(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone is checked on every resume, so a number changed in UpdatePhoneActivity shows
        // when the user returns.
        checkPhone();//检查手机号
    }

    @OnClick({R.id.tvPhone, R.id.vPhone})
    public void updatePhone() {
        startActivity(UpdatePhoneActivity.class);
    }

    /**
     * With a stored phone, shows it formatted through AppUtils.getParsePhone, reveals the arrow
     * and enables the vPhone row. Without a phone, only vPhone is disabled.
     */
    private void checkPhone() {
        UserEntity userEntity = AppUtils.getUser();
        if (!TextUtils.isEmpty(userEntity.phone)) {
            tvPhone.setText(AppUtils.getParsePhone(userEntity.phone));
            vPhoneArrow.setVisibility(View.VISIBLE);
            vPhone.setEnabled(true);
        } else {
            vPhone.setEnabled(false);
        }
    }

    /**
     * Validates the trimmed name, then shows loading and saves. A picked picture is compressed
     * first, and upload runs from the compressor's success callback; with no picture, upload runs
     * at once with the empty path.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (TextUtils.isEmpty(getValue(etName).trim())) {
            showToast("请输入昵称");
            return;
        }
        if (!AppUtils.checkNickName(getValue(etName).trim())) {
            showToast("昵称输入格式不正确");
            return;
        }
        showLoading();
        if (!TextUtils.isEmpty(imagePath)) {
            final File image = new File(imagePath);
            LogUtils.e("压缩前：" + imagePath + ",大小" + AppUtils.byteToMB(image.length()));
            Luban.with(this)
                    .load(image)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            LogUtils.e("压缩后：" + file.getAbsolutePath() + ",大小" + AppUtils.byteToMB(file.length()));
                            upload(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the save ends with the network error message
                            // and nothing is uploaded.
                            showHttpError();
                            hideLoading();
                        }
                    }).launch();
        } else {
            upload(imagePath);
        }
    }

    /**
     * Builds one multipart form from the current view texts, the trimmed name and the debug bool
     * resource. The image part is either the file at the given path or, with no path, the stored
     * headIcon URL as text; with neither, no image part is sent. The parameter shadows the field,
     * so the compressed path is what gets sent.
     */
    public void upload(String imagePath) {
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder
                .addFormDataPart("debug", getResources().getBoolean(R.bool.debug) + "")
                .addFormDataPart("sex", getValue(tvSex))
                .addFormDataPart("year", getValue(tvYear))
                .addFormDataPart("month", getValue(tvMonth))
                .addFormDataPart("province", getValue(tvProvince))
                .addFormDataPart("city", getValue(tvCity))
                .addFormDataPart("name", getValue(etName).trim());
        if (TextUtils.isEmpty(imagePath)) {
            if (!TextUtils.isEmpty(AppUtils.getUser().headIcon)) {
                builder.addFormDataPart("image", AppUtils.getUser().headIcon);//服务器原来地址
            }
        }
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("image", file.getName(), body);
        }
        RxManager.http(RetrofitUtils.getApi().updateUser(builder.build()), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                hideLoading();
                if (netModel.success()) {
                    showToast("保存成功");
                    // Values are copied into the stored user only after the server accepts them,
                    // so a refused or failed save leaves the stored profile as it was.
                    UserEntity userEntity = AppUtils.getUser();
                    userEntity.sex = getValue(tvSex);
                    userEntity.year = getValue(tvYear);
                    userEntity.month = getValue(tvMonth);
                    userEntity.province = getValue(tvProvince);
                    userEntity.city = getValue(tvCity);
                    userEntity.qqName = getValue(etName).trim();
                    if (netModel.data != null) {
                        // When the response carries data, its toString() becomes the new headIcon
                        // URL and the head view reloads from it.
                        userEntity.headIcon = netModel.data.toString();
                        AppUtils.loadImage(activity, userEntity.headIcon, ivHeadIcon);//刷新头像
                    }
                    // The user is written under the same "user" key that bindQQ uses.
                    PreferenceUtils.setString(activity, "user", gson.toJson(userEntity));
                } else {
                    showToast(netModel.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                showHttpError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imagePath and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        // Only the first selected item is used.
                        final LocalMedia localMedia = selectList.get(0);
                        if (localMedia.isCut()) {
                            imagePath = localMedia.getCutPath();
                        } else {
                            // imagePath is set to the full picture path immediately, and the
                            // cropper writes its output to a new cache file named with the current
                            // time in milliseconds.
                            imagePath = localMedia.getPath();
                            // The picker stand-in gives the whole picture: the cropper makes it
                            // square and hands it back here as a cut one.
                            Crop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg")))
                                    .asSquare().start(this, PictureConfig.CHOOSE_REQUEST);
                        }
                        // The preview is loaded from the local path; the picture is only sent to
                        // the server on the next save.
                        if (!TextUtils.isEmpty(imagePath)) {
                            GlideApp.with(this).load(imagePath).into(ivHeadIcon);//刷新头像
                        }
                    }
                    break;
            }
        }
    }
}
