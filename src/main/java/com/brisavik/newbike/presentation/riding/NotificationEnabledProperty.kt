/*
 * Property reference to State's isNotificationEnabled, usable as a selector.
 */
package com.brisavik.newbike.presentation.riding

internal val notificationEnabledProperty = State::isNotificationEnabled
