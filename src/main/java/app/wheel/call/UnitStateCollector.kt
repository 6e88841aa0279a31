/*
 * Each Unit it receives sets the view model's incoming message trigger to Unit.
 */
package app.wheel.call

class UnitStateCollector(private val viewModel: CallViewModel) : suspend (Unit) -> Unit {
        override suspend fun invoke(value: Unit) {
            viewModel.incomingMessageTrigger.value = Unit
        }
    }
