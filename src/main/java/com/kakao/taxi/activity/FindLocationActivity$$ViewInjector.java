/*
 * Binds the find-location screen's views and click handlers onto the activity. inject runs the
 * parent injector first, then looks up each required view by id in the source and casts it into
 * the target's field. For the search box and the delete button it also attaches click listeners
 * that forward to target methods. reset clears the same fields after the parent's reset.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class FindLocationActivity$$ViewInjector<T extends FindLocationActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The search_text view is both a field and a click target, so it is looked up once and the
    // same reference is used for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText' and method 'onSearchTextClicked'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a rapid double tap calls the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onSearchTextClicked();
        }
      });
    target.searchMethodSelect = finder.castView((View) finder.findRequiredView(source, R.id.search_method, "field 'searchMethodSelect'"), R.id.search_method, "field 'searchMethodSelect'");
    target.searchLayout = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    // The description strings name the field and method so ButterKnife's error message points at
    // them if the view is not in the layout.
    view = finder.findRequiredView(source, R.id.btn_delete_text, "field 'deleteTextBtn' and method 'onDeleteTextClicked'");
    target.deleteTextBtn = finder.castView(view, R.id.btn_delete_text, "field 'deleteTextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onDeleteTextClicked();
        }
      });
    target.searchMapButton = finder.castView((View) finder.findRequiredView(source, R.id.btn_search_map, "field 'searchMapButton'"), R.id.btn_search_map, "field 'searchMapButton'");
    target.searchTextButton = finder.castView((View) finder.findRequiredView(source, R.id.btn_search_text, "field 'searchTextButton'"), R.id.btn_search_text, "field 'searchTextButton'");
    target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
  }

  /**
   * Only nulls the fields set above; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.searchText = null;
    target.searchMethodSelect = null;
    target.searchLayout = null;
    target.deleteTextBtn = null;
    target.searchMapButton = null;
    target.searchTextButton = null;
    target.container = null;
  }
}
