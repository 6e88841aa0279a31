/*
 * Base Mavericks view model for state type T that owns an RxJava CompositeDisposable and disposes
 * it when the view model is cleared.
 */
package app.concurrency

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.rentcar.vertical.VerticalKoinComponent
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel<T : MavericksState> constructor(initialState: T) :
  MavericksViewModel<T>(initialState), VerticalKoinComponent {

  private val disposables = CompositeDisposable()

  override fun onCleared() {
    super.onCleared()

    disposables.dispose()
  }
}
