/*
 * Binds the sale fare dialog's one text view to saleFareInfoTv, failing if the id is absent, and
 * nulls that field on reset.
 */
package com.kakao.taxi.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class SaleFareInfoDialogFragment$$ViewInjector<T extends com.kakao.taxi.fragment.dialog.SaleFareInfoDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.saleFareInfoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.sale_fare_info_tv, "field 'saleFareInfoTv'"), R.id.sale_fare_info_tv, "field 'saleFareInfoTv'");
  }

  @Override public void reset(T target) {
    target.saleFareInfoTv = null;
  }
}
