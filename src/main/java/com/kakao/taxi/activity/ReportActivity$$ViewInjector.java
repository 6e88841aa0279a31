/*
 * Binds the report screen's views for ReportActivity: inject first lets the parent injector bind
 * the toolbar-level views, then looks up the three CheckedTextView reason toggles and the submit
 * Button by resource id, casts each one and stores it in the activity's package-visible fields.
 * reset calls the parent reset and then sets the same four fields back to null. Every lookup here
 * is required, so a layout missing any of these ids fails inside inject.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class ReportActivity$$ViewInjector<T extends ReportActivity> extends BaseToolbarActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The quoted field description is used only in the error raised when the view is absent or
        // the cast fails.
        view = finder.findRequiredView(source, R.id.wrong_car_number, "field 'wrongCarNumCtv'");
        target.wrongCarNumCtv = (CheckedTextView) finder.castView(view, R.id.wrong_car_number, "field 'wrongCarNumCtv'");
        view = finder.findRequiredView(source, R.id.wrong_car_model, "field 'wrongCarModelCtv'");
        target.wrongCarModelCtv = (CheckedTextView) finder.castView(view, R.id.wrong_car_model, "field 'wrongCarModelCtv'");
        view = finder.findRequiredView(source, R.id.no_card_reader, "field 'noCardReaderCtv'");
        target.noCardReaderCtv = (CheckedTextView) finder.castView(view, R.id.no_card_reader, "field 'noCardReaderCtv'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'");
        target.submitBtn = (Button) finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.wrongCarNumCtv = null;
        target.wrongCarModelCtv = null;
        target.noCardReaderCtv = null;
        target.submitBtn = null;
    }
}
