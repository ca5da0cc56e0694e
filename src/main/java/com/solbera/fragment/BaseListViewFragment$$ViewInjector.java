/*
 * Binds the five views of a BaseListViewFragment layout into the fragment's fields, and clears
 * them again. inject looks up each view by id in the given source, casts it to the field's type
 * and assigns it. reset sets the same fields back to null, so code that reads them after reset
 * must check for null.
 */
package com.solbera.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solbera.R;

public class BaseListViewFragment$$ViewInjector<T extends BaseListViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.lotto_name_text, "field 'lottoNameText'");
    target.lottoNameText = finder.castView(view, R.id.lotto_name_text, "field 'lottoNameText'");
    view = finder.findRequiredView(source, R.id.lotto_name_layout, "field 'lottoNameLayout'");
    target.lottoNameLayout = finder.castView(view, R.id.lotto_name_layout, "field 'lottoNameLayout'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftColumnText'");
    target.leftColumnText = finder.castView(view, R.id.left_text, "field 'leftColumnText'");
    view = finder.findRequiredView(source, R.id.fragment_pb, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_pb, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.lottoNameText = null;
    target.lottoNameLayout = null;
    target.leftColumnText = null;
    target.progressBar = null;
  }
}
