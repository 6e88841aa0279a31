package app.main

import app.links.DeepLink
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.model3.Destination
import app.model3.PushNotification
import app.usecase6.BookingSrlUpdater
import app.usecase6.DeepLinkBookingUseCase
import app.usecase6.RoamingSetup
import com.kakao.galnemex.presentation.main.MainState
import koin.setup.KoinHolder

/**
 * 앱의 전역 상태를 관리하는 메인 ViewModel입니다.
 *
 * 예약 번호, 저장된 인스턴스 데이터, 딥링크 경로 처리를 관리합니다.
 * UI 상태는 MainState를 통해 제공됩니다.
 *
 * @property args 전달된 MainArgs (bookingSrl, categoryId, push, deepLink)
 * @property setSavedInstanceData 저장된 인스턴스 데이터 로딩
 * @property getPath 푸시 알림/딥링크로부터 경로 계산
 * @property setBookingSrl 예약 번호 설정
 *
 * ### 상태 구조
 * - MainState: 저장된 인스턴스 데이터 및 경로 (savedInstanceData, path)
 *
 * ### 초기화 순서
 * 1. bookingSrl 설정
 * 2. 저장된 인스턴스 데이터 로딩
 */
class MainViewModel(
  initialState: MainState,
  private val args: MainArgs,
  private val setSavedInstanceData: RoamingSetup,
  private val getPath: DeepLinkBookingUseCase,
  private val setBookingSrl: BookingSrlUpdater,
) : MavericksViewModel<MainState>(initialState) {
  /**
   * The booking number is applied synchronously, before the saved-instance load is launched. A
   * null bookingSrl from args is passed on unchanged.
   */
  init {
    setBookingSrl.invoke(args.bookingSrl)
    suspend {
      // categoryId may be null when the screen was opened without one.
      setSavedInstanceData.invoke(args.categoryId)
    }.execute { copy(savedInstanceData = it) }
  }

  /**
   * 푸시 알림 또는 딥링크로부터 경로를 계산하여
   * MainState.path를 업데이트합니다.
   *
   * @param push PushNotification (푸시 알림 데이터)
   * @param deepLink DeepLink (딥링크 데이터)
   */
  fun executePath(push: PushNotification?, deepLink: DeepLink?) {
    // Each call launches a new load, and its result replaces path in the state.
    suspend {
      getPath.invoke(push, deepLink)
    }.execute { copy(path = it) }
  }

  /**
   * 명시적 Destination으로부터 경로를 설정합니다.
   *
   * 딥링크 파싱 없이 직접 Destination을 전달받아 경로를 설정합니다.
   *
   * @param path Destination (네비게이션할 대상 화면)
   */
  fun executePath(path: Destination) {
    // The Destination is already known, but it goes through execute so that path is updated the
    // same way as in the push/deep-link overload.
    suspend {
      path
    }.execute { copy(path = it) }
  }

  companion object : MavericksViewModelFactory<MainViewModel, MainState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: MainState,
    ): MainViewModel {
      // Dependencies come from the global Koin instance, because the factory, not Koin, constructs
      // this ViewModel.
      val koin = KoinHolder.koinInstance.koin
      // args() is read as MainArgs, so the screen must be started with MainArgs as its arguments.
      return MainViewModel(
        initialState = state,
        args = viewModelContext.args(),
        setSavedInstanceData = koin.get(),
        getPath = koin.get(),
        setBookingSrl = koin.get(),
      )
    }

  }
}
