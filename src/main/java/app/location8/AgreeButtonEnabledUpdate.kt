package app.location8

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

/**
 * Sets positive button enabled value according to allChecked flag.
 */
internal class AgreeButtonEnabledUpdate(private val enabled: Ref.BooleanRef) : (
	StandardDialogScope.ButtonSpecBuilder
) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		// The shared flag is read at invocation, so it reflects the latest assigned value.
		builder.enabled(enabled.element)
	}
}
