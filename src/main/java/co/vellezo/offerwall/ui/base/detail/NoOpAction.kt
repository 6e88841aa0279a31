/*
 * Provides one shared RxJava Action that does nothing when run.
 */
package co.vellezo.offerwall.ui.base.detail

import io.reactivex.functions.Action

/**
 * No-op
 */
internal object NoOpAction : Action {

    override fun run() {
    }

}
