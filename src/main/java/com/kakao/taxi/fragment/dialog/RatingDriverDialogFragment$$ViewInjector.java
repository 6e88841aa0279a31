/*
 * Binds the driver rating dialog's views to the fragment's fields and connects the event banner's
 * click to the fragment. inject looks up each view in source by its id, casts it to the field's
 * type and stores it in target. The banner wrapper is kept as a plain View and gets a click
 * listener that calls onEventBannerClick. reset nulls every field that inject sets, so the
 * fragment does not keep views after they are torn down.
 */
package com.kakao.taxi.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;
import com.kakao.taxi.widget.CheckBoxForMultiLine;

public class RatingDriverDialogFragment$$ViewInjector<T extends com.kakao.taxi.fragment.dialog.RatingDriverDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field in that failure's message.
    target.nameTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.name, "field 'nameTv'"), R.id.name, "field 'nameTv'");
    target.labelTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.label, "field 'labelTv'"), R.id.label, "field 'labelTv'");
    target.ratingBar = (RatingBar) finder.castView(finder.findRequiredView(source, R.id.rating, "field 'ratingBar'"), R.id.rating, "field 'ratingBar'");
    target.contentEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.content, "field 'contentEt'"), R.id.content, "field 'contentEt'");
    target.blockDriverWrapper = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.block_driver_wrapper, "field 'blockDriverWrapper'"), R.id.block_driver_wrapper, "field 'blockDriverWrapper'");
    target.isBlockDriver = (CheckBoxForMultiLine) finder.castView(finder.findRequiredView(source, R.id.cb_block_driver, "field 'isBlockDriver'"), R.id.cb_block_driver, "field 'isBlockDriver'");
    view = finder.findRequiredView(source, R.id.event_banner_wrapper, "field 'eventBannerWrapper' and method 'onEventBannerClick'");
    target.eventBannerWrapper = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one tap
    // opens the banner target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onEventBannerClick();
      }
    });
    target.eventBanner = (ImageView) finder.castView(finder.findRequiredView(source, R.id.event_banner, "field 'eventBanner'"), R.id.event_banner, "field 'eventBanner'");
  }

  /**
   * Must clear exactly the fields inject assigns; add a line here whenever a binding is added
   * above.
   */
  @Override public void reset(T target) {
    target.nameTv = null;
    target.labelTv = null;
    target.ratingBar = null;
    target.contentEt = null;
    target.blockDriverWrapper = null;
    target.isBlockDriver = null;
    target.eventBannerWrapper = null;
    target.eventBanner = null;
  }
}
