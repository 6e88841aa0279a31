/*
 * Fills a list row Holder's seven view fields from the row view passed as source, and
 * ButterKnife.inject in the Holder constructor runs this once for each newly inflated row. Every
 * view is looked up as required, so a row layout without one of these ids fails here at inject
 * time instead of later. rootView is stored uncast as a plain View, and the other six are cast to
 * their field types. reset clears all seven fields.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.kakao.taxi.R;

public class CallListFragment$Holder$$ViewInjector<T extends com.kakao.taxi.fragment.CallListFragment.Holder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'statusImage'");
    target.statusImage = finder.castView(view, R.id.iv_status, "field 'statusImage'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.tv_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.tv_taxi_info, "field 'taxiInfoText'");
    target.taxiInfoText = finder.castView(view, R.id.tv_taxi_info, "field 'taxiInfoText'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'startText'");
    target.startText = finder.castView(view, R.id.tv_start, "field 'startText'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'endText'");
    target.endText = finder.castView(view, R.id.tv_end, "field 'endText'");
    view = finder.findRequiredView(source, R.id.iv_new_msg, "field 'icNewMsg'");
    target.icNewMsg = finder.castView(view, R.id.iv_new_msg, "field 'icNewMsg'");
  }

  @Override public void reset(T target) {
    target.rootView = null;
    target.statusImage = null;
    target.statusText = null;
    target.taxiInfoText = null;
    target.startText = null;
    target.endText = null;
    target.icNewMsg = null;
  }
}
