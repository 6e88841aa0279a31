/*
 * Looks up every view of the verification form as properties initialised in the constructor. Each
 * lookup therefore runs once, and the fields are ready when inflate returns.
 */
package com.kakao.t.home.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Holds the views of home_signup_verification (the phone verification form with a cancel button)
 * that the sign-up verification screen uses.
 */
class HomeVerificationBinding private constructor(val root: View) {
    /**
     * Each lookup ends in !!, so a layout without one of these ids fails at construction rather
     * than at first use.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val phoneNumberContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.phone_number_container)!!
    val countryCode: Button = root.findViewById<Button>(R.id.country_code)!!
    val phoneNumber: EditText = root.findViewById<EditText>(R.id.phone_number)!!
    val request: Button = root.findViewById<Button>(R.id.request)!!
    val verificationCodeLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.verification_code_layout)!!
    val verificationCode: EditText = root.findViewById<EditText>(R.id.verification_code)!!
    val expireAfter: TextView = root.findViewById<TextView>(R.id.expire_after)!!
    val error: TextView = root.findViewById<TextView>(R.id.error)!!
    val cancel: Button = root.findViewById<Button>(R.id.cancel)!!
    val submit: Button = root.findViewById<Button>(R.id.submit)!!

    companion object {
        /**
         * Defaults to no parent and no attaching. With a parent and attachToParent true,
         * LayoutInflater returns the parent, which then becomes root, and the lookups search the
         * parent's whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeVerificationBinding =
            HomeVerificationBinding(inflater.inflate(R.layout.home_signup_verification, parent, attachToParent))
    }
}
