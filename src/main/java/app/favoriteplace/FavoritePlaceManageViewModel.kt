/*
 * Holds the async result of the favorite-place list for the manage screen in Mavericks state. The
 * list loads once on construction and can be reloaded with or without showing the loading state.
 * The companion factory gets the service from Koin.
 */
package app.favoriteplace

import app.koin.KoinManager
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platform_v2.FavoritePlaceManageState
import favorite.place.FavoritePlaceService

class FavoritePlaceManageViewModel constructor(
    private val repo: FavoritePlaceService,
) : MavericksViewModel<FavoritePlaceManageState>(FavoritePlaceManageState()) {
    init {
        fetch()
    }

    fun fetch() {
        // execute writes each stage of the request into list: Loading, then Success or Fail. The
        // screen can therefore show a loading state in place of the old list.
        suspend {
            repo.listForManage()
        }.execute {
            copy(list = it)
        }
    }

    fun fetchSilently() {
        suspend { repo.listForManage() }.execute { reqResult ->
            // 로딩 중에는 기존 상태를 그대로 유지한다
            if (reqResult is Success || reqResult is Fail) {
                copy(list = reqResult)
            } else {
                this
            }
        }
    }

    companion object : MavericksViewModelFactory<FavoritePlaceManageViewModel, FavoritePlaceManageState> {
        /**
         * The service is resolved from the global Koin instance, so it must be registered before
         * Mavericks creates this view model.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: FavoritePlaceManageState,
        ) = FavoritePlaceManageViewModel(KoinManager.getKoin().get())
    }
}
