package com.kakao.t.library.biz.dialog

import a20.StringResources
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import ay.DialogBuilder
import ay.DialogDsl
import ay.DialogFactory
import ay.DialogIcons
import qv.BizGroupDialogUpdaters
import tx.KeyboardUtils
import uv.GroupSelectorState
import vv.BizGroup
import vv.LoadState
import vv.UseReason

class BizGroupSelectorV2DialogFragment : BaseObserveViewModelDialogFragment<BizGroupSelectorState, BizGroupSelectorV2ViewModel>() {

    override val screenProperty = BizGroupSelectorState::screen
    override val useReasonFormFailToastProperty = BizGroupSelectorState::useReasonFormFailToast
    override val cancelEventProperty = BizGroupSelectorState::cancelEvent
    override val resultEventProperty = BizGroupSelectorState::resultEvent

    private var _bindingEdit: FragmentInputEditFormBinding? = null
    /**
     * Throws if read before the form binding is set or after clearInput().
     */
    private val bindingEdit get() = _bindingEdit!!
    private val viewModel32 by viewModels<BizGroupSelectorV2ViewModel>()

    private fun updateGroupList(groups: List<BizGroup>, selectedId: String) {
        // A single group that is not fixed is selected straight away, so the list is never shown
        // for it; a fixed single group still gets the list.
        if (groups.size == 1 && !groups[0].isFixed) {
            viewModel32.selectBizGroup(groups[0].id)
        } else {
            // No dialog means nothing to update, so the refresh is skipped.
            dialog?.let {
                DialogFactory.update(it, groupDialogUpdate(groups, selectedId))
            }
        }
    }

    private fun groupDialogUpdate(groups: List<BizGroup>, selectedId: String): (ay.DialogBuilder) -> Unit {
        return {
            // Removes any input form view so only the group list is shown.
            it.customView(null)
            it.list(
                items = groups.associate { info ->
                    info.id to BadgeDescription(
                        info.name, info.description, BadgeDescription.BadgeInfo(info.discountRate.toFloat(), info.holdingPriceDiscount)
                    )
                },
                onItemSelected = SelectGroupAction(this)
            ) { builder ->
                builder.config {
                    it.setBadgeText(requireContext().getString(R.string.three_char_discount_format))
                    it.setPositiveBadgeBackground(requireContext().resources.getColor(R.color.badge_normal))
                    it.setNegativeBadgeBackground(requireContext().resources.getColor(R.color.badge_negative))
                    it.setBadgeTextColor(Color.WHITE)
                    it.setSelectedValue(selectedId)
                }
            }
        }
    }

    private fun clearInput() {
        _bindingEdit?.unregisterObservers()
        _bindingEdit = null
    }

    private fun FragmentInputEditFormBinding.unregisterObservers() {
        _bindingEdit?.etInput?.let {
            // TextWatchers added to an Editable are stored as spans on its text, so removing those
            // spans detaches every watcher on the field.
            it.text?.getSpans(0, it.length(), TextWatcher::class.java)?.apply {
                for (textWatcher in this) {
                    it.text?.removeSpan(textWatcher)
                }
            }
        }
    }

    class SelectGroupAction(private val fragment: BizGroupSelectorV2DialogFragment) : (BizGroup) -> Unit {
        override fun invoke(it: BizGroup) {
            fragment.viewModel32.selectBizGroup(it.id)
            fragment.trackEvent("그룹_선택", mapOf("category" to it.name))
        }
    }

    class ObserveGroupStateAction(private val carScreen: CarType.GroupSelectScreen, private val fragment: BizGroupSelectorV2DialogFragment) : (BizGroupSelectorState) -> Unit? {
        override fun invoke(state: BizGroupSelectorState) = carScreen.groups.run {
            when (loadState) {
                LoadState.LoadStateSuccess -> fragment.updateGroupList(groups, state.preSelectedGroupId)
                else -> fragment.dialog?.let {
                    // Any state other than success swaps the dialog to the error view built from
                    // errorMessage and loadState.
                    DialogFactory.update(it, BizGroupDialogUpdaters.invalidBizGroupDialogUpdater(fragment.requireContext(), errorMessage, loadState))
                }
            }
        }
    }

    class InputWatcher(private val dialog: Dialog) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is treated as empty text, which keeps the positive button disabled.
            DialogFactory.update(dialog, DialogUpdate(editable?.toString()?.trim{ it.isWhitespace() } ?: ""))
        }

        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
    }

    class ButtonEnabledAction(private val text: String) : (DialogBuilder.DialogButtonBuilder) -> Unit {
        override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
            builder.enabled(text.isNotBlank())
        }

    }

    class DialogUpdate(private val text: String) : (DialogBuilder) -> Unit {
        override fun invoke(dialog: DialogBuilder) {
            dialog.positiveButton(ButtonEnabledAction(text))
        }
    }

    class CancelAction(private val fragment: BizGroupSelectorV2DialogFragment) : (Dialog) -> Boolean {
        override fun invoke(dialog: Dialog): Boolean {
            fragment.clearInput()
            fragment.viewModel32.cancelEdit()
            return true
        }

    }

    object ListClearAction : (DialogDsl.ListBuilder) -> Unit {
        override fun invoke(builder: DialogDsl.ListBuilder) {
            builder.adapter(null)
        }

    }

    class DismissAction(private val builder: DialogBuilder) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // cancel() rather than dismiss(), so cancel listeners on the dialog also run.
            builder.dialog.cancel()
        }

    }

    class PositiveButtonAction(private val builder: DialogBuilder) : (DialogBuilder.DialogButtonBuilder) -> Unit {
        override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
            builder.text(StringResources.base_confirm)
            builder.dismissOnClick(true)
            builder.onClick(DismissAction(this.builder))
        }

    }

    object HideNegativeButtonAction : (DialogBuilder.DialogButtonBuilder) -> Unit {
        override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
            builder.visible(false)
        }
    }

    class GroupDialogUpdate(private val text: String) : (DialogBuilder) -> Unit {
        override fun invoke(builder: DialogBuilder) {
            builder.noTitle()
            builder.icon(DialogIcons.Preset.Alert)
            builder.message(text)
            builder.customView(null)
            // Clears the list adapter so an earlier group list does not show under the error
            // message.
            builder.list(ListClearAction)
            builder.listTopDivider(false)
            builder.positiveButton(PositiveButtonAction(builder))
            builder.negativeButton(HideNegativeButtonAction)
        }
    }

    class PositiveClickAction(private val fragment: BizGroupSelectorV2DialogFragment, private val builder: DialogBuilder, private val state: GroupSelectorState) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // The input is read before clearInput() runs, because clearInput() nulls the binding
            // and a later bindingEdit access would throw.
            val text = fragment.bindingEdit.etInput.text?.toString()?.trim { it.isWhitespace() } ?: ""
            KeyboardUtils.hideIme(builder.dialog.positiveButton)
            fragment.viewModel32.setUseReason(text)
            fragment.clearInput()
            fragment.trackEvent(
                when (state.useReason.reasonType) {
                    // In a two-step input, step 1 is logged as "next" and any later step as
                    // "confirm"; other reason types always log "confirm".
                    UseReason.ReasonType.INPUT -> if (state.isTwoStepInputType()) {
                        if (state.step == 1) "이용사유입력1차_다음"
                        else "이용사유입력2차_확인"
                    } else "이용사유입력_확인"
                    else -> "이용사유입력_확인"
                }
            )
        }
    }

    class PositiveButtonSetup(private val state: GroupSelectorState, private val fragment: BizGroupSelectorV2DialogFragment, private val builder: DialogBuilder) : (DialogBuilder.DialogButtonBuilder) -> Unit {
        override fun invoke(builderButton: DialogBuilder.DialogButtonBuilder) {
            builderButton.text(state.confirmButtonText)
            builderButton.onClick(PositiveClickAction(fragment, builder, state))
            // Enabled only when the trimmed input has non-whitespace text; a null text also
            // disables it.
            builderButton.enabled(fragment.bindingEdit.etInput.text?.toString()?.trim { it.isWhitespace() }?.isNotBlank() ?: false)
            // The dialog stays open on click so the view model can move to the next input step or
            // close it itself.
            builderButton.dismissOnClick(false)
        }
    }

    class NegativeClickAction(private val builder: DialogBuilder,
                              private val fragment: BizGroupSelectorV2DialogFragment) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            KeyboardUtils.hideIme(builder.dialog.negativeButton)
            fragment.viewModel32.cancelEdit()
            fragment.clearInput()
        }
    }

    class NegativeButtonSetup(private val builder: DialogBuilder,
                              private val fragment: BizGroupSelectorV2DialogFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
        override fun invoke(builderButton: DialogBuilder.DialogButtonBuilder) {
            builderButton.text(StringResources.base_cancel)
            builderButton.onClick(NegativeClickAction(builder, fragment))
            // The negative click handler hides the keyboard and clears the input itself, so the
            // dialog is not closed automatically.
            builderButton.dismissOnClick(false)
        }
    }

}
