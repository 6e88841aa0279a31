/*
 * Logs user actions as events: each method hands one fixed event name to the inherited
 * logTiaraEventName and takes no other data. Being an object, it is one shared instance, so call
 * sites use IxdaDorTracker directly with no setup and no required call order.
 */
package ixdador.content

import logistics.common.LogisticsTiaraEventLogger

object IxdaDorTracker : LogisticsTiaraEventLogger() {

    /**
     * Logs one event per call, so repeated taps log repeated events.
     */
    fun onAddMultiCallClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ud0dd\ubc30\ucd94\uac00\uc774\uc6a9\ud558\uae30")
    }

    fun onCancelledCloseClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ubc30\uc1a1\ucde8\uc18c_\ubc30\uc1a1_\ucde8\uc18c\ud558\uae30")
    }

    fun onCancelledOnUseQuickAgainClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ubc30\uc1a1\ucde8\uc18c_\ud035\ub2e4\uc2dc\uc774\uc6a9")
    }

    /**
     * Picks one of two event names from isCollapsed, so the two directions of the toggle are
     * counted separately.
     */
    fun onCollapseClick(isCollapsed: Boolean) {
        logTiaraEventName(if (isCollapsed) "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ub354\ubcf4\uae30" else "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ub2eb\uae30")
    }

    fun onConvMapShowClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ud3b8\uc758\uc810\ud655\uc778")
    }

    fun onDeliveryQuestionClick() {
        logTiaraEventName("\ud035_\uc811\uc218\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc30\uc1a1\uc548\ub0b4_\uc778\ud3ec\ub9c8\ud06c")
    }

    fun onDeliveryStatusCallClick() {
        logTiaraEventName("\ud035_\uc811\uc218\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc30\uc1a1\uc870\ud68c")
    }

    fun onHomeButtonClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ud648")
    }

    /**
     * Logs on every call without deduplication, so the caller decides how often a tooltip display
     * is counted.
     */
    fun onNewCallTooltipShown() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ucd94\uac00\ud638\ucd9c\ud234\ud301")
    }

    fun onOrderCancelClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc30\uc1a1\ucde8\uc18c")
    }

    fun onReservationNumberClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\uc608\uc57d\ubc88\ud638_\ubcf5\uc0ac")
    }

    fun onReturnAddressQuestionClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc18\uc1a1\uc9c0_\uc778\ud3ec\ub9c8\ud06c")
    }

    /**
     * Only logs the event; any actual call or navigation is left to the caller.
     */
    fun onServiceCenterCallClick() {
        logTiaraEventName("\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30_\uace0\uac1d\uc13c\ud130\uc5f0\uacb0")
    }

}
