/*
 * Supplies a default Fragment extension that builds a grade-change dialog around an inflated
 * custom layout, fills it from the given show state, shows it and passes every dismissal to the
 * caller's callback.
 */
package com.kakao.t.presentation.home.info.loyalty

import com.kakao.t.presentation.Fragment
import app.databinding3.DialogLoyaltyGradeBinding
import app.dialog.standardDialog
import app.resources8.StringIds
import coil.load
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener

interface GradeUpDialogPresenter {
    fun Fragment.showGradeUpDialog(upgradeDialogVisible: UpgradeDialogState.Show, onDismissListener: () -> Unit) {
        val binding = DialogLoyaltyGradeBinding.inflate(layoutInflater)
        val gradeUpDialog = standardDialog(this) {
            customView(binding.root)
        }
        // A blank animation URL falls back to loading the static icon image into the same view;
        // otherwise the animation is fetched from its URL and started.
        if (upgradeDialogVisible.lottieAnimationUrl.isBlank()) {
            binding.lottieGrade.load(upgradeDialogVisible.dialogIconImageUrl)
        } else {
            binding.lottieGrade.setAnimationFromUrl(upgradeDialogVisible.lottieAnimationUrl)
            binding.lottieGrade.playAnimation()
        }
        binding.title.setText(getString(StringIds.loyalty_grade_level_change_guide))
        binding.message.setText(upgradeDialogVisible.message)
        binding.negative.setText(getText(StringIds.base_confirm))
        binding.negative.setThrottledOnClickListener {
            gradeUpDialog.dismissSafely()
        }
        // Registered on the dialog rather than on the button, so the caller's callback follows any
        // dismissal of the dialog.
        gradeUpDialog.setOnDismissListener {
            onDismissListener()
        }
        gradeUpDialog.show()
    }
}
