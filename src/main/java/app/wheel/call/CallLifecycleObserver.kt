/*
 * Declares an empty view model that also registers as a lifecycle observer.
 */
package app.wheel.call

import androidx.lifecycle.LifecycleObserver

class CallLifecycleObserver : BaseViewModel(), LifecycleObserver {

}
