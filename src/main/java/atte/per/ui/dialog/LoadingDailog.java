/*
 * Creates a loading dialog in the MyDialogStyle theme from the dialog_loading layout; the back key
 * or a tap outside it dismisses it.
 */
package atte.per.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import atte.per.personalattendance.R;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        this.setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

}
