/*
 * Inflates a list row once and caches that row's views by id, so an adapter can reuse a recycled
 * row without repeating findViewById. get either inflates a new row, with its holder stored as the
 * row's tag, or returns the holder from a recycled row's tag. getView then looks each id up once
 * and serves it from the SparseArray afterwards.
 */
package com.solbera.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a row's views, found once by id, in the row's tag so that a recycled row skips the lookups.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int resource) {
        mConvertView = LayoutInflater.from(context).inflate(resource, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int resource,
                                 int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, resource);
        }
        // Expects the recycled row to have been built by this class, so that its tag is a
        // ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            // An id that is not found is cached as null. Because SparseArray.get also returns null
            // for it, the lookup runs again on the next call.
            mViews.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
