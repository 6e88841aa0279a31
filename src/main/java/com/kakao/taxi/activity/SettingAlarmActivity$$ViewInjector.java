/*
 * Binds SettingAlarmActivity's event-alarm checkbox by id after the parent injector's views, and
 * clears it in reset. The lookup is optional, so a layout without that id leaves the field null
 * instead of failing.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class SettingAlarmActivity$$ViewInjector<T extends SettingAlarmActivity> extends BaseToolbarActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findOptionalView(source, R.id.cb_event_alarm, null);
        target.eventAlarmCb = (CompoundButton) finder.castView(view, R.id.cb_event_alarm, "field 'eventAlarmCb'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.eventAlarmCb = null;
    }
}
