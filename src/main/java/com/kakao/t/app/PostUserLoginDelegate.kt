/*
 * At app creation, hands the cached user of a logged-in session to UserSessionTracker. Its
 * dependencies are resolved from Koin through KoinAware.
 */
package com.kakao.t.app

import app.prefs.LocalCache
import com.kakao.fenvovo.FenvoVoSdk
import com.kakao.t.Application
import app.koin4.KoinAware
import app.auth2.AuthSession
import org.koin.core.component.get
import app.home2.UserSessionTracker

class PostUserLoginDelegate : AppCreateDelegate, KoinAware {

    override val priority: Int = 3

    override fun onCreate(application: Application) {
        // takeIf yields null when isLoggedIn is false, so a logged-out session returns early and
        // touches neither the tracker nor FenvoVoSdk.
        val session = get<AuthSession>().takeIf(AuthSession::isLoggedIn)
        session ?: return
        val user = get<LocalCache>().user
        // A logged-in session without a cached user clears the FenvoVo account info instead.
        if (user != null) {
            get<UserSessionTracker>().invoke(user)
        } else {
            FenvoVoSdk.clearKakaoAccountInfo()
        }
    }
}
