/*
 * Drives the home screen's startup load. It fetches config and profile together, then copies each
 * non-null config section into home state, posts the profile and decides the startup popup. An
 * IOException from loading sets the network error state, and other failures are logged.
 * Cancellation is rethrown at both levels.
 */
package com.kakao.t.presentation.home

import com.kakao.t.util.widget.PopupType
import com.kakao.t.util.widget.toEntity
import event.HomeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

internal class StartupLoadCoroutine(
    private val viewModel: HomeViewModel,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            try {
                // coroutineScope ties the two fetches together: if the config fetch throws, the
                // sibling fetch is cancelled and the exception reaches the catches below.
                val (config, resultZenriRa) = coroutineScope { loadStartupAndProfile(viewModel) }

                // A null last_notice_id becomes -1, so a new notice is flagged only if the cached
                // id is below -1.
                with(viewModel) {
                    // 하단 안읽은 메시지 갱신
                    updateState(SetLastNoticeState(viewModel, config.last_notice_id ?: -1L))

                    // 홈 배너 갱신
                    config.event_banners?.let { eventBanners ->
                        suspend { eventBanners }.execute {
                            copy(eventBannersAsync = it)
                        }
                    }

                    // 비즈니스 홈 배너 갱신
                    config.biz_event_banners?.let { bizEventBanners ->
                        suspend { bizEventBanners }.execute {
                            copy(bizEventBannersAsync = it)
                        }
                    }

                    // As with the banners, a null section is skipped and its state field keeps its
                    // previous value.
                    config.notices?.let { notices ->
                        suspend { notices }.execute {
                            copy(topNoticesAsync = it)
                        }
                    }

                    config.biz_notices?.let { bizNotices ->
                        suspend { bizNotices }.execute {
                            copy(bizNoticesAsync = it)
                        }
                    }

                    // 메인 상단 검색 설정값 갱신
                    config.integrated_search_config?.getValues?.guide_text?.let { word ->
                        suspend { word }.execute {
                            copy(belveRoGuideText = it)
                        }
                    }

                    // 프로필 갱신
                    zenriRaData.postValue(resultZenriRa)

                    // 팝업
                    try {
                        // A popup is chosen only when front_popup maps to an entity whose id
                        // differs from lastFrontPopupId; for example, stored id 3 and entity id 3
                        // leave popup null.
                        var popup: PopupType? = null
                        val frontPopup = config.front_popup
                        if (frontPopup != null) {
                            val entity = frontPopup.toEntity()
                            if (entity != null && localCache.lastFrontPopupId != entity.id) {
                                popup = entity
                            }
                        }
                        // The event is posted only while overlayData has no value, and it may
                        // carry a null popup.
                        if (overlayData.value == null) {
                            homeEventBus.liveData.postValue(HomeEvent.StartupLoaded(popup))
                        }
                    } catch (e: Exception) {
                        // A popup failure is logged here, so it does not reach the IOException or
                        // outer handlers after the state and profile updates are already made.
                        Timber.e(e)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                viewModel.updateState(SetNetworkErrorState)
            } catch (e: Throwable) {
                Timber.w(e)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
