/*
 * Reads userInfo from a BelveRoState rather than a BelveRoResultState; the result is null whenever
 * that state holds no user info.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import app.ride.BelveRoUserInfo

internal class UserInfoGetter() : (BelveRoState) -> BelveRoUserInfo? {
    public override fun invoke(it: BelveRoState): BelveRoUserInfo? {
        return it.userInfo
    }
}
