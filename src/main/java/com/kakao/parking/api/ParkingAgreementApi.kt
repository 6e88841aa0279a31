package com.kakao.parking.api

import android.content.Context
import android.content.Intent
import app.identity.AgreementsContract
import com.kakao.t.plugin.api.AgreementApi

/** The parking terms agreement: the host's agreement screen for the parking vertical. */
class ParkingAgreementApi(private val context: Context) : AgreementApi {

    override val requestAgreementIntent: Intent
        get() = AgreementsContract().createIntent(
            context,
            AgreementsContract.AgreementsArgs(AgreementsContract.AgreementsArgs.AgreementType.Vertical("PARKING"))
        )
}
