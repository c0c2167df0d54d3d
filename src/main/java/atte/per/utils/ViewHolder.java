/*
 * Inflates a row layout once and reuses it: the holder stores itself as the row view's tag, so
 * get() on a recycled view returns the same holder instead of inflating again. Child views are
 * looked up by id once and cached in mViews, so the setters avoid repeated findViewById calls.
 * Callers get a holder, chain setters that each return this, and then hand back getConvertView()
 * as the row.
 */
package atte.per.utils;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;

public class ViewHolder {

    private Context context;
    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View convertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        mViews = new SparseArray<>();
        // attachToRoot is false so the parent's layout params apply but adding the view is left to
        // the caller, such as an adapter.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what lets get() recover this holder from a recycled view.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            // Relies on the view having been inflated by this class, since the tag is cast without
            // a check.
            return (ViewHolder) convertView.getTag();
        }
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextHtml(int viewId, String text) {
        // A null text becomes an empty string so fromHtml always receives a string.
        String html = text == null ? "" : text;
        TextView textView = getView(viewId);
        textView.setText(Html.fromHtml(html));
        return this;
    }

    public ViewHolder setButtonText(int viewId, String text) {
        Button btn = getView(viewId);
        btn.setText(text);
        return this;
    }

    public ViewHolder setImageURL(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide loads the URL into the image view, with the request tied to the holder's context.
        GlideApp.with(context)
                .load(url)
                .into(iv);
        return this;
    }

    public ViewHolder setImageResid(int viewId, int resid) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resid);
        return this;
    }
}
