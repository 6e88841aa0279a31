/*
 * Models a fare rule state: either none, or one wrapped FareRule.
 */
package app.fare2

import app.model.FareRule

sealed class FareRuleState {
    data object None : FareRuleState()
    data class FareInfo(val fareRule: FareRule) : FareRuleState()
}
