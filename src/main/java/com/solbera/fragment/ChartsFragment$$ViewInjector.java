/*
 * Adds to the base bindings a click handler on the back button that calls backChartButtonPressed.
 * The debouncing listener drops a click that comes right after another.
 */
package com.solbera.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solbera.R;

public class ChartsFragment$$ViewInjector<T extends ChartsFragment> extends BaseListViewFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.back_button, "method 'backChartButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backChartButtonPressed(p0);
      }
    });
  }

  /**
   * No field is set for the click binding, so only the base fields need clearing.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
