/*
 * Checks that the profile screen saves a nickname, choices from pop-up lists and an avatar picked
 * and then cropped square, and that a new profile screen shows them again. The avatar path is
 * driven by hand: the picker result is fed back with a local picture file, a real crop activity
 * runs, and its result is returned to the profile screen. Native graphics mode gives Robolectric
 * real bitmap decoding, which the cropper and the size check on the uploaded image rely on. The
 * other tests cover a refused nickname and the expense list's person icon.
 */
package atte.per;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.PersonActivity;
import atte.per.ui.pop.SelectListPop;
import atte.per.utils.AppUtils;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 edit the profile with a cropped avatar, J18 the expense list's person icon opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138020");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void editedProfileWithCroppedAvatarIsSavedAndShownAgain() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.ivHeadIcon).performClick();
        // Tapping the avatar starts a picker; its result is delivered back as a file Uri for a
        // test picture.
        Intent pick = Host.nextStarted();
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.picture(person))));

        // The picture goes to the cropper; its square comes back as the avatar.
        Intent cropRequest = Host.nextStarted();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // The condition never holds, so this only gives the cropper 300 ms before Done is pressed.
        Host.waitFor(() -> false, 300);
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        assertTrue(Host.waitFor(crop::isFinishing));
        // The crop activity's own result code and intent are passed back as the result of the crop
        // request.
        shadowOf(person).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The positions map to values shown later: sex 1 comes back as 女, year 60 as 1990年, and
        // month 4 as 5月.
        choose(person, R.id.tvSex, 1);
        choose(person, R.id.tvProvince, 0);
        choose(person, R.id.tvCity, 0);
        choose(person, R.id.tvYear, 60);
        choose(person, R.id.tvMonth, 4);
        ((EditText) person.findViewById(R.id.etName)).setText("小明");
        person.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        UserEntity user = AppUtils.getUser();
        // The avatar is stored as a URL under the backend's files/ path.
        assertTrue(user.headIcon.startsWith(person.getString(R.string.base_url) + "files/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size without building the bitmap; equal, nonzero width
        // and height show the upload was cropped square.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(user.headIcon).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);

        PersonActivity again = Robolectric.buildActivity(PersonActivity.class).setup().get();
        assertEquals("小明", text(again, R.id.etName));
        assertEquals("女", text(again, R.id.tvSex));
        // Position 0 for province and city stand for the first area from getAreaList and its first
        // child.
        assertEquals(AppUtils.getAreaList(again).get(0).name, text(again, R.id.tvProvince));
        assertEquals(AppUtils.getAreaList(again).get(0).children.get(0).name, text(again, R.id.tvCity));
        assertEquals("1990年", text(again, R.id.tvYear));
        assertEquals("5月", text(again, R.id.tvMonth));
    }

    @Test
    public void badNicknameIsRefused() {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        ((EditText) person.findViewById(R.id.etName)).setText("no spaces allowed");
        person.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称输入格式不正确", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> false, 300);
        // After the pause the nickname field is still "", so the refused name was never saved.
        assertEquals("", AppUtils.getUser().qqName);
    }

    @Test
    public void personIconOfTheExpenseListOpensTheProfile() {
        ConsumeRecordActivity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        list.findViewById(R.id.ivPer).performClick();
        // Lets ButterKnife take clicks again.
        Host.waitFor(() -> false, 100);
        assertEquals(PersonActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Taps a row, then the item at position in the list it pops up. */
    private static void choose(PersonActivity person, int rowId, int position) {
        View row = person.findViewById(rowId);
        row.performClick();
        RecyclerView list = ((SelectListPop) row.getTag()).getContentView().findViewById(R.id.recycle);
        list.scrollToPosition(position);
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
