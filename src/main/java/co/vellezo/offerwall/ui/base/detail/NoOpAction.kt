package co.vellezo.offerwall.ui.base.detail

import je0.a_2

/**
 * No-op
 */
internal object NoOpAction : a_2 {

    /**
     * Used as the completion action for participate, where nothing is needed on completion.
     */
    override fun run() {
    }

}
