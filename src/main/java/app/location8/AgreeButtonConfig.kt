/*
 * Builds the agree button of the agreement dialog: the enabled flag comes from a shared boolean
 * ref, and a click passes the code of every given agreement to onAgree.
 */
package app.location8

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.t.library.user.data.model.remote.Agreement
import kotlin.jvm.internal.Ref

/**
 * Configures the button which sets the label and behavior to collect agreement codes.
 */
internal class AgreeButtonConfig(private val enabled: Ref.BooleanRef,
                                 private val onAgree: (List<String>) -> Unit,
                                 private val agreements: List<Agreement>) : (
	StandardDialogScope.ButtonSpecBuilder
) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		// Reads the ref's value once per build, so a later change shows only after the button is
		// rebuilt.
		builder.enabled(enabled.element)
		builder.text(StringIds.home_agreement_agree)
		builder.onClick(AgreementCodesCollector(onAgree, agreements))
	}
}
