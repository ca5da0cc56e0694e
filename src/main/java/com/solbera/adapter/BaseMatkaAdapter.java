package com.solbera.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseMatkaAdapter<T> extends ArrayAdapter<T> {
    protected final Context mContext;
    protected final List<T> mList;
    protected final int mResource;

    /**
     * Adapter constructor.
     *
     * @param context  context to use
     * @param resource layout resource
     * @param results  list to display
     */
    public BaseMatkaAdapter(Context context, int resource, List<T> results) {
        super(context, resource, results);
        mContext = context;
        mList = results;
        mResource = resource;
    }
}
