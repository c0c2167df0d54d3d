/*
 * Loads the feedback thread, shows it scrolled to the newest entry, then asks the server to mark
 * it read. Sending text or an image posts one multipart form and, on success, reloads the whole
 * thread so the new message appears as the server stores it. Images come from PickPhotoDialog: a
 * fresh camera path is set before each show. onActivityResult passes gallery results (via their
 * content URI) and camera results (via that path) into the same sendImage. The fetched list is
 * cached as JSON under the "feedback" preference and rewritten after the read mark succeeds.
 */
package atte.per.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.FeedbackEntity;
import atte.per.entity.bus.FeedbackBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.FeedbackAdapter;
import atte.per.ui.dialog.PickPhotoDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.FileUtils;
import atte.per.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈: the conversation with the developer (the user's messages on the right, replies on the
 * left); a text or a picture can be sent.
 */
public class FeedbackNewActivity extends BaseNavigationActivity {

    private RecyclerView recyclerView;
    private EditText etInput;
    private FeedbackAdapter adapter;
    /**
     * Created on the first pick and reused; onActivityResult needs it for the request codes, so
     * results arriving before any pick are ignored.
     */
    private PickPhotoDialog photoDialog;
    /** Where the camera writes the photo being taken. */
    private String takePhotoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback_new;
    }

    @Override
    protected void init() {
        setTitle("意见反馈");
        recyclerView = findViewById(R.id.recyclerView);
        etInput = findViewById(R.id.etInput);
        adapter = new FeedbackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.tvPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        loadData();
    }

    private void loadData() {
        // No parameters of its own; the RetrofitUtils interceptor adds the sessionid to the URL.
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getFeedback(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                if (!model.success()) {
                    showToast(model.msg);
                    return;
                }
                List<FeedbackEntity> list = model.dataToList(FeedbackEntity.class);
                adapter.setNewData(list);
                if (!list.isEmpty()) {
                    // Scrolls to the last entry so the newest message is visible; for example,
                    // five entries scroll to position 4.
                    recyclerView.scrollToPosition(list.size() - 1);
                }
                // SettingActivity reads this cache for its unread dot.
                PreferenceUtils.setString(activity, "feedback", gson.toJson(list));
                // Runs only after a successful load, so the read mark applies to the entries just
                // shown.
                updateRead();
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    /** The replies are now seen: marks them read on the server and in the cache. */
    private void updateRead() {
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().updateFeedbackRead(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                if (!model.success()) {
                    return;
                }
                for (FeedbackEntity entity : adapter.getData()) {
                    // Sets status 1 only on entries with type 1, so the local list matches the
                    // server's mark without another fetch.
                    if (entity.type == 1) {
                        entity.status = 1;
                    }
                }
                // Rewrites the cache so SettingActivity sees the new statuses.
                PreferenceUtils.setString(activity, "feedback", gson.toJson(adapter.getData()));
            }

            // A failed read mark is silent; the entries stay as they were and are marked again on
            // the next load.
            @Override
            public void error() {
            }
        });
    }

    private void sendText() {
        // Trimming means input made only of spaces sends nothing.
        String message = getValue(etInput).trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppUtils.hideSoftInput(this);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("message", message);
        // true clears the input, but only after the server accepts it, so a failed send keeps the
        // typed text.
        send(builder.build(), true);
    }

    private void sendImage(String path) {
        File file = new File(path);
        // Gallery and camera paths both end here; a path with no file behind it gets a toast
        // instead of a request.
        if (!file.exists()) {
            showToast("图片获取失败");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // false leaves any text typed in the box untouched when an image is sent.
        send(builder.build(), false);
    }

    private void send(RequestBody body, final boolean clearInput) {
        showLoading();
        RxManager.http(RetrofitUtils.getApi().feedback(body), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                if (model.success()) {
                    if (clearInput) {
                        etInput.setText("");
                    }
                    // Notifies event subscribers elsewhere that feedback was sent, then reloads
                    // the thread.
                    busPost(new FeedbackBusEntity());
                    loadData();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                showHttpError();
            }
        });
    }

    private void pickPhoto() {
        AppUtils.hideSoftInput(this);
        if (photoDialog == null) {
            photoDialog = new PickPhotoDialog(this);
        }
        // A new random path on every opening keeps each photo in its own file; it must be handed
        // to the dialog before show so the camera writes there.
        takePhotoPath = FileUtils.getRandomImagePath();
        photoDialog.updateTakePhotoPath(takePhotoPath);
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera shot returns here with nothing sent.
        if (resultCode != Activity.RESULT_OK || photoDialog == null) {
            return;
        }
        if (requestCode == photoDialog.getPickPhotoReqCode()) {
            // A gallery result without a URI is ignored without a message.
            if (data != null && data.getData() != null) {
                String path = FileUtils.getPathFromUri(this, data.getData());
                if (TextUtils.isEmpty(path)) {
                    showToast("图片获取失败");
                } else {
                    sendImage(path);
                }
            }
        } else if (requestCode == photoDialog.getTakePhotoReqCode()) {
            // The camera result carries no data; the photo is at the path set in pickPhoto.
            sendImage(takePhotoPath);
        }
    }
}
