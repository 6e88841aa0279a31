package com.kakao.t.presentation.home

/**
 * Property reference that reads notificationBadge from HomeState, usable as a selector.
 */
internal val NotificationBadgeProperty = HomeState::notificationBadge
