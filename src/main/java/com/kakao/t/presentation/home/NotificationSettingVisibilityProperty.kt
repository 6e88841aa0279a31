package com.kakao.t.presentation.home

/**
 * Property reference that reads isVisibleNotificationSetting from HomeState, usable as a selector.
 */
internal val NotificationSettingVisibilityProperty = HomeState::isVisibleNotificationSetting
