package home.tabs.container

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.MutableSharedFlow

// Discards every interaction, so nothing ever reaches the collectors of this source.
object NoOpInteractionSource : MutableInteractionSource {
	override suspend fun emit(interaction: Interaction) {}
	/**
	 * Returning false reports that the interaction was not emitted.
	 */
	override fun tryEmit(interaction: Interaction) = false
	/**
	 * Nothing is ever emitted to this flow, so its collectors never receive a value.
	 */
	override val interactions: MutableSharedFlow<Interaction> = MutableSharedFlow()
}
