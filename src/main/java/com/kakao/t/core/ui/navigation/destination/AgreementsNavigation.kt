package com.kakao.t.core.ui.navigation.destination

import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * The next sign-up step after the agreement screen: the [agreements] the user checked and the
 * login provider ([authProviderName], "kakao" by default) the sign-up started from.
 */
data class AgreementsNavigation(
    val agreements: List<Agreement>,
    val authProviderName: String
)
