/*
 * Binds PaymentHistoryActivity's list wrapper, list and empty-result views after the toolbar views
 * bound by the BaseToolbarActivity injector, and undoes both in reset.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class PaymentHistoryActivity$$ViewInjector<T extends PaymentHistoryActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the parent's toolbar fields are bound before this class's own fields.
    super.inject(finder, target, source);
    target.listWrapper = (View) finder.findRequiredView(source, R.id.list_wrapper, "field 'listWrapper'");
    // castView checks that the view found for history_list can be used as a ListView.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.history_list, "field 'listView'"), R.id.history_list, "field 'listView'");
    target.noResultWrapper = (View) finder.findRequiredView(source, R.id.no_result_wrapper, "field 'noResultWrapper'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.listWrapper = null;
    target.listView = null;
    target.noResultWrapper = null;
  }
}
