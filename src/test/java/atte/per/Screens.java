package atte.per;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import atte.per.personalattendance.R;
import atte.per.ui.activity.SplashActivity;
import atte.per.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the health tests share: the app's start, a list's rows, a popup's choice, a confirm. */
final class Screens {

    /**
     * Static helpers only; no instances.
     */
    private Screens() {
    }

    /** Starts the app as a logged-in user does, so init's lists reach the preferences. */
    static void startApp() {
        // Without this grant the splash stops to ask for storage and never reaches the next
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(Host.launchNext());
        // Init's case list holds 门诊, so its presence shows init was stored.
        assertTrue(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "init_case").contains("门诊"));
    }

    /** The view of a list's row, once the list shows it. */
    static View row(RecyclerView list, int index) {
        // Not the list's empty view, which stands first until the first page comes.
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(index) != null
                && list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tvEmpty) == null));
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the popup list shown last. */
    static void choose(int index) {
        // The popup's list has the id recycle, not recycler.
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycle);
        // row waits for the entry to load before the tap.
        row(items, index).performClick();
    }

    /** Confirms the dialog shown last and returns its message. */
    static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's own message view. It is read before the tap,
        // which may dismiss the dialog.
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }
}
