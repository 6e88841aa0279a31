/*
 * Publishes two launcher shortcuts, home and office, each opening a taxi deep link for that
 * favourite place. Each entry of shortcutTargets becomes one ShortcutInfo, and the resulting list
 * replaces the app's dynamic shortcuts.
 */
package com.kakao.t.app

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import app.favorite2.PlaceType
import app.res2.DrawableResources
import app.resources8.StringIds
import com.kakao.t.Application

/**
 * 앱 런처 아이콘 바로가기 (집/회사).
 */
class ShortcutDelegate : AppCreateDelegate {
    override fun onCreate(application: Application) {
        val manager = application.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

        // Each triple is destructured into place type, drawable id and string id, and place.code
        // serves as the shortcut id.
        val shortcuts = shortcutTargets.map { (place, icon, label) ->
            ShortcutInfo.Builder(application, place.code)
                .setIcon(Icon.createWithResource(application, icon))
                .setShortLabel(application.getString(label))
                .setIntent(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.Builder()
                            .scheme("kakaot")
                            .authority("taxi")
                            .path("set")
                            .appendQueryParameter("dest_favorite_place", place.code)
                            .appendQueryParameter("ref", "app_shortcut")
                            .build(),
                    )
                        .setPackage(application.packageName),
                )
                .build()
        }

        // Assigning the list replaces every existing dynamic shortcut, so repeated launches keep
        // exactly these two.
        manager.dynamicShortcuts = shortcuts
    }

    companion object {
        /**
         * The list order, HOME then OFFICE, is the order passed to the manager.
         */
        private val shortcutTargets = listOf(
            Triple(PlaceType.HOME, DrawableResources.home_shortcut, StringIds.home_app_shortcuts_taxi_home),
            Triple(PlaceType.OFFICE, DrawableResources.work_shortcut, StringIds.home_app_shortcuts_taxi_work),
        )
    }
}
