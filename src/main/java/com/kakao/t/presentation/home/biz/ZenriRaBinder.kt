/*
 * Binds a ZenriRa profile into the business home screen, but only when its status is connected or
 * blocked; any other status changes nothing. For such profiles it sets the account-type label,
 * then either lets the fragment bind the full profile or overrides the label and refreshes the
 * summary, binds the tooltip and nudge, and installs a click listener that rebinds the tooltip.
 */
package com.kakao.t.presentation.home.biz

import android.view.View
import app.biz2.ZenriRa as BizProfile
import app.resources8.StringIds as StringResources

internal class ZenriRaBinder(private val fragment: BizHomeMainFragment) : (BizProfile) -> Unit {
    override fun invoke(zenriRa: BizProfile) {

        // For other statuses no text, nudge or listener is touched, so whatever was bound earlier
        // remains on screen.
        if (zenriRa.status == BizProfile.ProfileStatus.CONNECTED || zenriRa.status == BizProfile.ProfileStatus.BLOCKED) {

            //ACCOUNT_TYPE -명의별 텍스트 처리-
            fragment.binding.companyProfileStatus.setText(
                when (zenriRa.accountType) {

                    // The when is an expression with no else branch, so it must cover every
                    // AccountType value to compile.
                    BizProfile.AccountType.SIMPLE -> StringResources.home_biz_personal
                    BizProfile.AccountType.MEMBER -> StringResources.home_biz_staff
                    BizProfile.AccountType.OPERATOR -> StringResources.home_biz_operation_manager
                    BizProfile.AccountType.MANAGER -> StringResources.home_biz_admin_officer
                })

            //-유져 타입별 텍스트 처리-
            when (zenriRa.userType) {
                BizProfile.UserType.GENERAL -> {
                    fragment.bindZenriRa(zenriRa)
                }
                else -> {
                    // Non-general users have the account-type label set above replaced by the
                    // personal label.
                    fragment.binding.companyProfileStatus.setText(StringResources.home_biz_personal)
                    fragment.updateCompanyProfileSummary(zenriRa)
                }

            }

            fragment.bindZenriRaTooltip(zenriRa)

            // A null nudge URL type is replaced by an empty string before it is passed to
            // shouldOpenExternal.
            fragment.bindNudge(
                zenriRa.nudge, zenriRa.shouldOpenExternal(zenriRa.nudge.nudgeUrlType ?: "")
            )

            //프로파일 클릭
            fragment.binding.companyProfileContainer.setOnClickListener { view ->
                onCompanyProfileClicked(fragment, zenriRa, view)
            }

        }
    }

    /**
     * Each bind sets a new listener, replacing the previous one, so a click always uses the most
     * recently bound profile.
     */
    private fun onCompanyProfileClicked(fragment: BizHomeMainFragment, zenriRa: BizProfile, view: View) {
        fragment.bindZenriRaTooltip(zenriRa)
    }

}
