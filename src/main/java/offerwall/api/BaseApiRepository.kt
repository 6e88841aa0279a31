package offerwall.api

import RB.B_2
import RB.H_2
import UB.a_2
import vC.b_2

abstract class BaseApiRepository {

    // Runs the work on the IO scheduler and delivers results on the main thread.
    private fun <T> applySchedulers(observable: B_2<T>): B_2<T> {
        return observable
            .subscribeOn(b_2.io())
            .observeOn(a_2.mainThread())
    }

    /**
     * Shared by every repository call via compose, so threading is identical across all endpoints.
     */
    protected fun <T> schedulersTransformer(): H_2<T, T> {
        return H_2<T, T> { observable -> applySchedulers(observable) }
    }

}
