/*
 * Binds the new-terms screen's two description texts, its row container and its next button into
 * the fragment's fields, and routes next-button clicks to the fragment's handler. reset clears the
 * same four fields.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class NewTermFragment$$ViewInjector<T extends com.kakao.taxi.fragment.NewTermFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_description_property, "field 'descriptionPropertyTv'");
    target.descriptionPropertyTv = finder.castView(view, R.id.tv_description_property, "field 'descriptionPropertyTv'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.tv_description, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    // The root field is declared as LinearLayout, so castView must succeed for that type.
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    // Debouncing keeps a fast double tap from sending the agreement request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // The clicked view is passed on so the handler can disable and re-enable that same
          // button around the request.
          target.onNextBtnClick(v);
        }
      });
  }

  @Override
  public void reset(T target) {
    // Every field assigned in inject is cleared here.
    target.descriptionPropertyTv = null;
    target.descriptionTv = null;
    target.root = null;
    target.nextBtn = null;
  }
}
