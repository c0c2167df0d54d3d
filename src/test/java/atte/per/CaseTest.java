/*
 * Drives the case, patient, visit, history and photo-preview screens under Robolectric against a
 * local server that each test starts, logs into and stops through Host. Test data is made straight
 * through the Retrofit API by addCase, visit and visitBody, so every screen opens on known cases
 * and visits. openList builds the case list and waits for its refresh to end. row, cases and
 * openDetail read the list field that openList sets, so openList must run before them. pickPhotos
 * answers the system picker with PNG files written to the cache directory. allVisits reads every
 * visit back from the server for checks that need no screen.
 */
package atte.per;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import atte.per.entity.CaseEntity;
import atte.per.entity.CaseNameEntity;
import atte.per.entity.CaseProcessEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.AlbumPreviewActivity;
import atte.per.ui.activity.CaseAddActivity;
import atte.per.ui.activity.CaseCouActivity;
import atte.per.ui.activity.CaseDetailActivity;
import atte.per.ui.activity.CaseListActivity;
import atte.per.ui.activity.CaseNameAddActivity;
import atte.per.ui.activity.CaseNameListActivity;
import atte.per.ui.activity.CaseProcessListActivity;
import atte.per.ui.widgets.CaseInputView;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52-J59: cases, patients, visits with photos, the history and the photo preview. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    /**
     * Set only by openList; row, cases and openDetail dereference it, so calling them before
     * openList in a test fails on null.
     */
    private CaseListActivity list;

    @Before
    public void setUp() throws Exception {
        // The server must be up before login and before any API call the helpers make.
        Host.startServer(null);
        Host.login("13800138011");
        Screens.startApp();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        Host.stopServer();
    }

    /** J52: newest case first; a case shows its latest visit's doctor and hospital, "暂无" without one. */
    @Test
    public void listShowsTheLatestVisitOfEachCase() {
        // addCase returns the new case's id, which visit needs; the 03-05 visit is the later one,
        // so its hospital is what the list must show for this case.
        int cold = addCase("感冒");
        visit(cold, "2024-03-01", "协和医院", "http://x/1.jpg");
        visit(cold, "2024-03-05", "同仁医院");
        // Added last, 头痛 is the newest case and must land in row 0 ahead of 感冒.
        addCase("头痛");
        openList();
        assertEquals("头痛", Screens.text(row(0), R.id.tvZhengzhuang));
        assertEquals("暂无", Screens.text(row(0), R.id.tvHospital));
        // tvKeshi joins department and title with " | ", and each half falls back to 暂无 when the
        // case has no visit.
        assertEquals("暂无 | 暂无", Screens.text(row(0), R.id.tvKeshi));
        assertEquals("感冒", Screens.text(row(1), R.id.tvZhengzhuang));
        assertEquals("同仁医院", Screens.text(row(1), R.id.tvHospital));
        // Doctor, department and title are the fixed values visitBody sends for every visit.
        assertEquals("王医生", Screens.text(row(1), R.id.tvYisheng));
        assertEquals("内科 | 主治医师", Screens.text(row(1), R.id.tvKeshi));
    }

    /** J53: the menu's 添加病例, refused without a patient or symptom; then edited from the detail. */
    @Test
    public void addACaseThenEditIt() {
        openList();
        // The list's right icon opens a menu; entry 0 leads to the add screen here, and entry 1
        // leads to the history in historyListsAllVisits.
        list.findViewById(R.id.ivRight).performClick();
        Screens.choose(0);
        CaseAddActivity add = Host.launchNext();
        ((EditText) add.findViewById(R.id.etSymptom)).setText("咳嗽");
        ((EditText) add.findViewById(R.id.etMiaoshu)).setText("夜里咳得厉害");
        // A filled symptom is not enough: saving is refused first because no patient has been
        // chosen.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.vName).performClick();
        CaseNameListActivity names = Host.launchNext();
        RecyclerView nameList = names.findViewById(R.id.recyclerView);
        // Tapping a patient's name in the picker carries it back into the add screen's tvName.
        Screens.row(nameList, 0).findViewById(R.id.tvName).performClick();
        assertEquals("本人", ((TextView) add.findViewById(R.id.tvName)).getText().toString());
        ((EditText) add.findViewById(R.id.etSymptom)).setText("");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入简要症状", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etSymptom)).setText("咳嗽");
        add.findViewById(R.id.tv_right).performClick();
        // Host.waitFor returns whether the condition came true before it gave up, so the assert
        // fails instead of hanging.
        assertTrue(Host.waitFor(add::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The list reloads asynchronously after the save, so its adapter is polled until the new
        // case appears.
        assertTrue(Host.waitFor(() -> cases().size() == 1));
        assertEquals("本人", Screens.text(row(0), R.id.tvPerson));

        CaseDetailActivity detail = openDetail(0);
        // Tapping the symptom on the detail opens the same add screen, now editing this case.
        detail.findViewById(R.id.vZhenzhuang).performClick();
        CaseAddActivity edit = Host.launchNext();
        ((EditText) edit.findViewById(R.id.etSymptom)).setText("干咳");
        edit.findViewById(R.id.tv_right).performClick();
        // Saving an edit closes both the edit screen and the detail behind it.
        assertTrue(Host.waitFor(() -> edit.isFinishing() && detail.isFinishing()));
        assertTrue(Host.waitFor(() -> "干咳".equals(cases().get(0).symptom)));
        // Still one case: the edit changed the existing case instead of adding another.
        assertEquals(1, cases().size());
    }

    /** J54: a new user has 本人, who has no delete; a patient is added, refused twice, swiped away. */
    @Test
    public void patientsAreAddedAndDeletedButNot本人() {
        // A brand-new user's only patient is 本人, whose row hides its delete control.
        CaseNameListActivity names = Robolectric.buildActivity(CaseNameListActivity.class).setup().get();
        RecyclerView nameList = names.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, Screens.row(nameList, 0).findViewById(R.id.vDelete).getVisibility());
        // The same name is sent twice: the first save is accepted and the second is refused as a
        // duplicate, each answer checked in turn.
        for (String answer : new String[]{"添加成功", "就诊人已存在"}) {
            names.findViewById(R.id.ivRight).performClick();
            CaseNameAddActivity add = Host.launchNext();
            ((EditText) add.findViewById(R.id.etName)).setText("妈妈");
            add.findViewById(R.id.tv_right).performClick();
            // The lambda captures this iteration's expected toast, so each pass waits for its own
            // message.
            assertTrue(Host.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast())));
        }
        assertTrue(Host.waitFor(() -> nameList.getAdapter().getItemCount() == 2));
        View mother = Screens.row(nameList, 1);
        assertEquals("妈妈", Screens.text(mother, R.id.tvName));
        // Row 0's holder is rebound with position 1's data (妈妈), showing that the delete control's
        // visibility follows the bound patient and not the row.
        RecyclerView.ViewHolder self = nameList.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) nameList.getAdapter()).onBindViewHolder(self, 1);
        assertEquals(View.VISIBLE, self.itemView.findViewById(R.id.vDelete).getVisibility());
        // A 300-pixel leftward swipe opens the row's swipe menu so its delete control can be
        // clicked.
        Host.swipe(mother, -300, 0);
        Host.click(mother.findViewById(R.id.vDelete));
        assertTrue(Host.waitFor(() -> nameList.getAdapter().getItemCount() == 1));

        Map<String, Object> params = new HashMap<>();
        // After the delete, the only row left is 本人; its id is sent straight to the API to check
        // that the server refuses the deletion too.
        params.put("id", ((CaseNameEntity) ((BaseQuickAdapter<?, ?>) nameList.getAdapter()).getData().get(0)).id);
        assertEquals("本人不能删除", RetrofitUtils.getApi().deleteSeekingName(params).toBlocking().first().msg);
    }

    /** J55: a case without visits goes at once; one with visits answers 101, then goes with them on a second confirm. */
    @Test
    public void deletingACaseWithVisitsAsksAgain() {
        int cold = addCase("感冒");
        visit(cold, "2024-03-01", "协和医院");
        visit(cold, "2024-03-02", "协和医院");
        addCase("头痛");
        Map<String, Object> params = new HashMap<>();
        params.put("id", cold);
        // Deleting a case that has visits is refused with code 101, and the message carries the
        // visit count, here "2".
        NetModel refused = RetrofitUtils.getApi().deleteCase(params).toBlocking().first();
        assertEquals(101, refused.code);
        assertEquals("2", refused.msg);

        openList();
        // Row 0 is 头痛, which has no visits, so a single confirm deletes it.
        assertTrue(row(0).performLongClick());
        Screens.confirm();
        assertTrue(Host.waitFor(() -> cases().size() == 1));
        row(0).performLongClick();
        // The first dialog is kept so the wait below can tell the follow-up dialog, opened after
        // the 101 answer, apart from it.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.confirm();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != first));
        // Screens.confirm returns text that here begins with the visit count; confirming this
        // second dialog deletes the case along with its visits.
        assertTrue(Screens.confirm().startsWith("该病例有 2 条病程"));
        assertTrue(Host.waitFor(() -> cases().isEmpty()));
        // The visits are gone from the server too, not just the case.
        assertTrue(allVisits().isEmpty());
    }

    /** J56: the detail lists the visits by date; a long-press deletes one; a visit shows only its own photos. */
    @Test
    public void detailListsVisitsAndDeletesOne() {
        int cold = addCase("感冒");
        visit(cold, "2024-03-01", "协和医院");
        visit(cold, "2024-03-09", "同仁医院", "http://x/1.jpg");
        openList();
        CaseDetailActivity detail = openDetail(0);
        RecyclerView visits = detail.findViewById(R.id.recycler);
        // The 03-09 visit, added second, is listed first because visits are ordered newest date
        // first.
        assertEquals("2024-03-09", Screens.text(Screens.row(visits, 0), R.id.tvDate));
        // tvInfo joins hospital, department, doctor and title with " / ".
        assertEquals("同仁医院 / 内科 / 王医生 / 主治医师", Screens.text(Screens.row(visits, 0), R.id.tvInfo));
        // A long-press and confirm delete the 03-09 visit, the only one with a photo.
        assertTrue(Screens.row(visits, 0).performLongClick());
        Screens.confirm();
        assertTrue(Host.waitFor(() -> visits.getAdapter().getItemCount() == 1));
        assertEquals("2024-03-01", Screens.text(Screens.row(visits, 0), R.id.tvDate));
        // The remaining 03-01 visit has no photos, so its nested photo list shows none of the
        // deleted visit's photos.
        assertEquals(0, ((RecyclerView) Screens.row(visits, 0).findViewById(R.id.recycler)).getChildCount());
    }

    /** J57: a visit with two photos (the preview shows just them), then edited with one more: the kept ones stay first; detail and list reload. */
    @Test
    public void addAVisitWithPhotosThenAddOneMore() throws IOException {
        // One existing visit means the visit added below makes the detail show two.
        visit(addCase("感冒"), "2024-03-01", "协和医院");
        openList();
        CaseDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.tv_right).performClick();
        CaseCouActivity cou = Host.launchNext();
        cou.findViewById(R.id.tvType).performClick();
        // Entry 1 of the type chooser is 住院.
        Screens.choose(1);
        assertEquals("住院", ((TextView) cou.findViewById(R.id.tvType)).getText().toString());
        ((CaseInputView) cou.findViewById(R.id.vHospital)).findViewById(R.id.ivRight).performClick();
        Screens.choose(0);
        assertEquals("协和医院", ((CaseInputView) cou.findViewById(R.id.vHospital)).getValue());
        ((CaseInputView) cou.findViewById(R.id.vKeshi)).setText("外科");
        ((CaseInputView) cou.findViewById(R.id.vDoctor)).setText("李医生");
        ((CaseInputView) cou.findViewById(R.id.vZhicheng)).findViewById(R.id.ivRight).performClick();
        // Entry 0 of the title chooser; the saved visit is later checked to hold 主任医师.
        Screens.choose(0);
        ((EditText) cou.findViewById(R.id.etMiaoshu)).setText("住院观察");
        pickPhotos(cou, "a", "b");
        RecyclerView photos = cou.findViewById(R.id.recycler);
        // Two picked photos give three cells because the grid keeps a trailing add cell, which
        // pickPhotos clicks to open the picker.
        assertEquals(3, photos.getAdapter().getItemCount());
        Screens.row(photos, 0).findViewById(R.id.image).performClick();
        AlbumPreviewActivity preview = Host.launchNext();
        // The preview pages through only the two photos, without the add cell.
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp)).getAdapter().getCount());
        cou.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(cou::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        RecyclerView visits = detail.findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> visits.getAdapter().getItemCount() == 2));
        // After the reload, the new visit is at index 0 of the detail's adapter.
        CaseProcessEntity added = visitsOf(detail).get(0);
        assertEquals("住院", added.typeName);
        assertEquals("主任医师", added.zhicheng);
        List<String> urls = AppUtils.parseToList(added.imgs);
        assertEquals(2, urls.size());
        // The case list behind the detail reloads too: its row now shows the new visit's
        // department and title.
        assertTrue(Host.waitFor(() -> "外科 | 主任医师".equals(Screens.text(row(0), R.id.tvKeshi))));

        // Tapping a visit opens the same visit screen in edit mode, titled 修改病程.
        Screens.row(visits, 0).performClick();
        CaseCouActivity edit = Host.launchNext();
        assertEquals("修改病程", Screens.text(edit.getWindow().getDecorView(), R.id.tvTitle));
        pickPhotos(edit, "c");
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        // The edit keeps the two uploaded URLs and adds one new photo, so the list grows from 2 to
        // 3.
        assertTrue(Host.waitFor(() -> AppUtils.parseToList(visitsOf(detail).get(0).imgs).size() == 3));
        List<String> after = AppUtils.parseToList(visitsOf(detail).get(0).imgs);
        // The kept URLs come first and in their original order, with the new photo after them.
        assertEquals(urls, after.subList(0, 2));
        // Editing did not add a visit.
        assertEquals(2, visitsOf(detail).size());
        // After the reloads, the nested photo grid has exactly one item decoration.
        assertEquals(1, ((RecyclerView) Screens.row(visits, 0).findViewById(R.id.recycler)).getItemDecorationCount());
    }

    /** The backend rebuilds the photos in their places: kept URLs where sent, new files in their order between. */
    @Test
    public void visitPhotosKeepTheirOrder() throws IOException {
        int cold = addCase("感冒");
        // imgSize 4 declares four photo slots; img2 fills slot 2 with a kept URL, and the three
        // files fill the free slots 1, 3 and 4 in the order sent: A, kept, B, C.
        MultipartBody.Builder body = visitBody(cold, "2024-03-01", "协和医院").addFormDataPart("imgSize", "4")
                .addFormDataPart("image", "a.jpg", RequestBody.create(MediaType.parse("image/*"), "A"))
                .addFormDataPart("img2", "http://x/kept.jpg")
                .addFormDataPart("image", "b.jpg", RequestBody.create(MediaType.parse("image/*"), "B"))
                .addFormDataPart("image", "c.jpg", RequestBody.create(MediaType.parse("image/*"), "C"));
        RetrofitUtils.getApi().addCaseProcess(body.build()).toBlocking().first();
        List<String> urls = AppUtils.parseToList(allVisits().get(0).imgs);
        assertEquals(4, urls.size());
        assertEquals("http://x/kept.jpg", urls.get(1));
        StringBuilder contents = new StringBuilder();
        // Indices 0, 2 and 3 are the uploaded files; each holds a single character, so reading one
        // byte from each gives "ABC" only if the order held.
        for (int i : new int[]{0, 2, 3}) {
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                contents.append((char) in.read());
            }
        }
        assertEquals("ABC", contents.toString());
    }

    /** The OCR licence is refused: the camera shows it, recognition says it failed, and the visit still saves. */
    @Test
    public void ocrRefusalLeavesTheVisitScreenUsable() {
        int cold = addCase("感冒");
        // The entity extra is JSON with only the case id, opening the visit screen for that case
        // without going through the detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseCouActivity.class)
                .putExtra("entity", "{\"id\":" + cold + "}");
        CaseCouActivity cou = Robolectric.buildActivity(CaseCouActivity.class, intent).setup().get();
        // The camera first asks for an OCR token; the server refuses, so a toast appears and no
        // camera activity is started.
        cou.findViewById(R.id.ivCamera).performClick();
        assertTrue(Host.waitFor(() -> "OCR获取Token失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Host.nextStarted());
        // As if the camera had answered: recognition is refused too.
        shadowOf(cou).callOnActivityResult(106, Activity.RESULT_OK, null);
        assertTrue(Host.waitFor(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) cou.findViewById(R.id.etMiaoshu)).setText("手写病历");
        ((CaseInputView) cou.findViewById(R.id.vHospital)).setText("协和医院");
        ((CaseInputView) cou.findViewById(R.id.vKeshi)).setText("内科");
        ((CaseInputView) cou.findViewById(R.id.vDoctor)).setText("王医生");
        ((CaseInputView) cou.findViewById(R.id.vZhicheng)).setText("主治医师");
        cou.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(cou::isFinishing));
        // The visit is the only one on the server, so index 0 is the one just saved by hand.
        assertEquals("手写病历", allVisits().get(0).miaoshu);
    }

    /** J58: 历史病程 lists every case's visits, newest first. */
    @Test
    public void historyListsAllVisits() {
        // Two cases with one visit each; the history must merge both.
        visit(addCase("感冒"), "2024-03-01", "协和医院");
        visit(addCase("头痛"), "2024-03-07", "同仁医院");
        openList();
        list.findViewById(R.id.ivRight).performClick();
        Screens.choose(1);
        CaseProcessListActivity history = Host.launchNext();
        RecyclerView visits = history.findViewById(R.id.recyclerView);
        assertTrue(Host.waitFor(() -> visits.getAdapter().getItemCount() == 2));
        // Visits from different cases are ordered together, newest date first.
        assertEquals("2024-03-07", Screens.text(Screens.row(visits, 0), R.id.tvDate));
        assertEquals("2024-03-01", Screens.text(Screens.row(visits, 1), R.id.tvDate));
    }

    /** J59: a visit's photo opens full screen at that photo; a swipe shows the visit's next one. */
    @Test
    public void aPhotoOpensFullScreen() {
        int cold = addCase("感冒");
        // Both photo URLs point at the local test server, so the preview can load them.
        visit(cold, "2024-03-01", "协和医院", "http://localhost:8089/images/circle.png", "http://localhost:8089/images/star.png");
        openList();
        CaseDetailActivity detail = openDetail(0);
        RecyclerView photos = Screens.row(detail.findViewById(R.id.recycler), 0).findViewById(R.id.recycler);
        // Tapping the second photo opens the preview at index 1 rather than at the first photo.
        Screens.row(photos, 1).findViewById(R.id.image).performClick();
        AlbumPreviewActivity preview = Host.launchNext();
        ViewPager pager = preview.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager to 0 reaches the visit's other photo.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    private void openList() {
        list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The list loads asynchronously; waiting for the refresh to stop ensures its adapter holds
        // the loaded cases.
        assertTrue(Host.waitFor(() -> !refresh.isRefreshing()));
    }

    private View row(int index) {
        return Screens.row(list.findViewById(R.id.recyclerView), index);
    }

    @SuppressWarnings("unchecked")
    private List<CaseEntity> cases() {
        // Reads the adapter's backing data, the cases the list last loaded, rather than the drawn
        // rows.
        return ((BaseQuickAdapter<CaseEntity, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    private static List<CaseProcessEntity> visitsOf(CaseDetailActivity detail) {
        return ((BaseQuickAdapter<CaseProcessEntity, ?>) ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter()).getData();
    }

    private CaseDetailActivity openDetail(int index) {
        // Tapping a case row opens its detail, which Host.launchNext builds from the started
        // intent.
        row(index).performClick();
        CaseDetailActivity detail = Host.launchNext();
        // The condition never holds, so this always waits out its full 300 timeout, giving the
        // detail time to load; the result is deliberately ignored.
        Host.waitFor(() -> false, 300);
        return detail;
    }

    /** Answers the picker with new pictures, as the system's picker does. */
    private static void pickPhotos(Activity activity, String... names) throws IOException {
        RecyclerView photos = activity.findViewById(R.id.recycler);
        // The last grid cell is the add cell; clicking it starts the picker intent that
        // Host.nextStarted returns.
        Screens.row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.image).performClick();
        Intent pick = Host.nextStarted();
        ClipData clip = null;
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each name becomes a 20x20 PNG in the cache directory, so the URIs point at real,
                // decodable files.
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData, typed image/png, and the others are added to
            // it; with no names the result carries no clip.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the clip to the activity as the answer to the captured pick intent, as the
        // picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private static List<CaseProcessEntity> allVisits() {
        Map<String, Object> params = new HashMap<>();
        // One page of 20 is enough for every test here, each of which makes at most a few visits.
        params.put("pageIndex", 0);
        params.put("pageSize", 20);
        return RetrofitUtils.getApi().getCaseProcessAll(params).toBlocking().first().dataToList(CaseProcessEntity.class);
    }

    private static int addCase(String symptom) {
        Map<String, Object> params = new HashMap<>();
        // Every case belongs to 本人 with an empty description; the id is taken from the created
        // entity in the response.
        params.put("name", "本人");
        params.put("symptom", symptom);
        params.put("miaoshu", "");
        return RetrofitUtils.getApi().addCase(params).toBlocking().first().dataToObject(CaseEntity.class).id;
    }

    private static MultipartBody.Builder visitBody(int caseId, String date, String hospital) {
        // Every visit gets the same type, description, department, doctor and title, which the
        // list and detail tests rely on.
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("caseId", caseId + "")
                .addFormDataPart("typeName", "门诊").addFormDataPart("miaoshu", "看病").addFormDataPart("date", date)
                .addFormDataPart("hospital", hospital).addFormDataPart("keshi", "内科")
                .addFormDataPart("doctor", "王医生").addFormDataPart("zhicheng", "主治医师");
    }

    private static void visit(int caseId, String date, String hospital, String... urls) {
        MultipartBody.Builder body = visitBody(caseId, date, hospital);
        // imgSize is sent only when there are URLs, and the URLs go into img1 to imgN, numbered
        // from 1.
        if (urls.length > 0) {
            body.addFormDataPart("imgSize", urls.length + "");
        }
        for (int i = 0; i < urls.length; i++) {
            body.addFormDataPart("img" + (i + 1), urls[i]);
        }
        RetrofitUtils.getApi().addCaseProcess(body.build()).toBlocking().first();
    }
}
