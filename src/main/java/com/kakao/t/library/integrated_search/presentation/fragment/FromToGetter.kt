/*
 * State selector reading fromTo from BelveRoResultState; shareRouteBlock passes it to withState.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.location.model.FromTo

internal val FromToGetter: (BelveRoResultState) -> FromTo = { it.fromTo }
