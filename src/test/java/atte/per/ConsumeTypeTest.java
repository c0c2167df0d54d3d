/*
 * Drives the category settings screen against a local backend started for each test. Categories
 * are reordered by dragging a row's handle, deleted by swiping left, and added or renamed through
 * TypeAddActivity. Each change is checked on screen and against the server with
 * ConsumeRecordTest.types(). ConsumeRecordTest's record helpers also show how each change reaches
 * the expense list and the add screen that stay open beneath.
 */
package atte.per;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import atte.per.entity.ConsumeReEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.ConsumeTypeSettingActivity;
import atte.per.ui.activity.SettingActivity;
import atte.per.ui.activity.TypeAddActivity;
import atte.per.ui.adapter.ViewPagerFragmentAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static atte.per.ConsumeRecordTest.TODAY;
import static atte.per.ConsumeRecordTest.shown;
import static atte.per.ConsumeRecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J29, J30: categories reordered by drag, deleted by swipe, added and renamed. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeTypeTest {

    /**
     * The categories as the server lists them at the start of each test.
     */
    private List<ConsumeTypeEntity> types;

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138000");
        types = ConsumeRecordTest.types();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Reduces categories to their names, so order comparisons ignore ids and images.
     */
    private static List<String> names(List<ConsumeTypeEntity> types) {
        List<String> names = new ArrayList<>();
        for (ConsumeTypeEntity type : types) {
            names.add(type.name);
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<ConsumeTypeEntity> listed(Activity screen, int count) {
        // Like ConsumeRecordTest.shown, waits until the adapter holds exactly count categories;
        // this screen's list uses the id recycle.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter();
        assertTrue(Host.waitFor(() -> adapter.getData().size() == count));
        return adapter.getData();
    }

    /** The row of a category, header included in the positions. */
    private static View row(Activity screen, int index) {
        RecyclerView recycler = screen.findViewById(R.id.recycle);
        // index + 1 skips the header row, and the wait gives the row's holder time to exist.
        assertTrue(Host.waitFor(() -> recycler.findViewHolderForAdapterPosition(index + 1) != null));
        return recycler.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void dragReordersAndSwipeDeletesAfterConfirmWhenRecordsRemain() {
        // One record in types.get(1), so that category still has a record when it is deleted
        // later.
        ConsumeRecordTest.addRecord(99, TODAY, "外套", types.get(1), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // The expense list opens first and stays alive, so the end of the test can see it reload.
        shown(list, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(settings.findViewById(R.id.vType));
        ConsumeTypeSettingActivity screen = Host.launchNext();
        listed(screen, 12);

        View first = row(screen, 0);
        // Dragging the first row's handle down 1.6 row heights moves it below the second, so 衣服
        // becomes first; the server's order must then match the screen's.
        Host.swipe(first.findViewById(R.id.vDrag), 0, first.getHeight() * 1.6f);
        assertEquals("衣服", listed(screen, 12).get(0).name);
        assertTrue(Host.waitFor(() -> names(ConsumeRecordTest.types()).equals(names(listed(screen, 12)))));

        // 鞋子 has no records: it goes at once.
        Host.swipe(row(screen, 2), -row(screen, 2).getWidth() * 0.8f, 0);
        assertFalse(names(listed(screen, 11)).contains("鞋子"));
        // The server's list shrinks to 11 as well.
        assertTrue(Host.waitFor(() -> ConsumeRecordTest.types().size() == 11));

        // 衣服 has one: the user is asked first, and its record goes with it.
        Host.swipe(row(screen, 0), -row(screen, 0).getWidth() * 0.8f, 0);
        // 衣服 still has a record, so a confirm dialog appears instead of an immediate delete; its
        // message starts with the record count.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> confirm != null && confirm.isShowing()));
        assertTrue(((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("该分类有1条消费记录"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the category, leaving 10.
        assertTrue(Host.waitFor(() -> ConsumeRecordTest.types().size() == 10));
        assertEquals(10, listed(screen, 10).size());
        // The first page of 20 records by day comes back empty, so the category's record was
        // deleted with it.
        Map<String, Object> page = new HashMap<>();
        page.put("pageIndex", 0);
        page.put("pageSize", 20);
        assertTrue(RetrofitUtils.getApi().getBookRecordByDay(page).toBlocking().first()
                .dataToObject(ConsumeReEntity.class).list.isEmpty());
        // The open list reloaded and is now empty.
        shown(list, 0);
    }

    @Test
    public void noSwipeDeleteAtFourCategories() {
        // Deletes seven categories, indexes 5 to 11, through the API, leaving 5; the replies go
        // unchecked and the screen count below confirms them.
        for (ConsumeTypeEntity type : types.subList(5, 12)) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", String.valueOf(type.id));
            RetrofitUtils.getApi().deleteBookType(params).toBlocking().first();
        }
        ConsumeTypeSettingActivity screen = Robolectric.buildActivity(ConsumeTypeSettingActivity.class).setup().get();
        listed(screen, 5);
        // From 5 categories, a swipe still deletes, down to 4.
        Host.swipe(row(screen, 4), -row(screen, 4).getWidth() * 0.8f, 0);
        listed(screen, 4);
        assertTrue(Host.waitFor(() -> ConsumeRecordTest.types().size() == 4));
        Host.swipe(row(screen, 3), -row(screen, 3).getWidth() * 0.8f, 0);
        // At 4 the swipe must do nothing; a waitFor whose condition is always false just runs the
        // looper for one second so any delete would have shown.
        Host.waitFor(() -> false, 1000);
        assertEquals(4, listed(screen, 4).size());
        assertEquals(4, ConsumeRecordTest.types().size());
    }

    @Test
    public void addedAndRenamedCategoriesReachTheScreensBelow() {
        ConsumeRecordTest.addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        shown(list, 1);
        Host.click(list.findViewById(R.id.vAdd));
        ConsumeAddActivity add = Host.launchNext();
        ViewPager pager = add.findViewById(R.id.viewPager);
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null));
        // Types an amount so the reload below can be seen clearing it.
        Host.click(add.findViewById(R.id.tvNum2));
        pager.setCurrentItem(1);
        // Page 1 holds the last two of the 12 categories, with the settings cell at position 2,
        // which opens the category settings.
        RecyclerView lastPage = ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        Host.click(lastPage.findViewHolderForAdapterPosition(2).itemView);
        ConsumeTypeSettingActivity settings = Host.launchNext();
        listed(settings, 12);

        Host.click(settings.findViewById(R.id.ivRight));
        TypeAddActivity typeAdd = Host.launchNext();
        RecyclerView icons = typeAdd.findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> icons.findViewHolderForAdapterPosition(15) != null));
        // Icon position 15 gives imageName icon_type_16, as checked below.
        Host.click(icons.findViewHolderForAdapterPosition(15).itemView);
        ((EditText) typeAdd.findViewById(R.id.tvType)).setText("衣服");
        Host.click(typeAdd.findViewById(R.id.tv_right));
        // A name already in use is refused with a toast, and the screen stays open.
        assertTrue(Host.waitFor(() -> "分类已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(typeAdd.isFinishing());
        ((EditText) typeAdd.findViewById(R.id.tvType)).setText("宠物");
        Host.click(typeAdd.findViewById(R.id.tv_right));
        assertTrue(Host.waitFor(typeAdd::isFinishing));
        // The new category goes last, at index 12 of 13.
        assertEquals("宠物", listed(settings, 13).get(12).name);
        assertEquals("icon_type_16", listed(settings, 13).get(12).imageName);
        // The add screen beneath reloads its pages, and the last page grows from 3 cells to 4.
        assertTrue(Host.waitFor(() -> {
            View page = ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(1).getView();
            return page != null && ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4;
        }));
        // The reload cleared the amount, and the keypad with it.
        assertEquals("0.00", text(add, R.id.tvCurrent));
        Host.click(add.findViewById(R.id.tvNum3));
        // Pressing 3 gives 3.00 rather than 23, so the earlier 2 is gone from the keypad as well.
        assertEquals("3.00", text(add, R.id.tvCurrent));

        // Tapping a row opens TypeAddActivity in edit mode.
        Host.click(row(settings, 0));
        TypeAddActivity edit = Host.launchNext();
        assertEquals("修改分类", text(edit, R.id.tvTitle));
        ((EditText) edit.findViewById(R.id.tvType)).setText("吃饭");
        Host.click(edit.findViewById(R.id.tv_right));
        assertTrue(Host.waitFor(edit::isFinishing));
        // The rename reaches the existing record: the list now shows its category as 吃饭.
        assertTrue(Host.waitFor(() -> "吃饭".equals(shown(list, 1).get(0).typeName)));
    }
}
