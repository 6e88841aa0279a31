/*
 * Inflates the agreements layout without a parent and resolves its five views in the constructor.
 */
package com.kakao.t.home.view.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The views of home_agreements, looked up once.
 */
class HomeAgreementsBinding private constructor(val root: View) {
    /**
     * Lookups run in declaration order and use !!, so the first missing id throws during
     * construction.
     */
    val agreementsTitle: TextView = root.findViewById<TextView>(R.id.agreements_title)!!
    val list: RecyclerView = root.findViewById<RecyclerView>(R.id.list)!!
    val submit: Button = root.findViewById<Button>(R.id.submit)!!
    val agreeAll: CheckBox = root.findViewById<CheckBox>(R.id.agree_all)!!
    val later: Button = root.findViewById<Button>(R.id.later)!!

    companion object {
        /**
         * With no parent given, the caller must attach root itself.
         */
        fun inflate(inflater: LayoutInflater): HomeAgreementsBinding =
            HomeAgreementsBinding(inflater.inflate(R.layout.home_agreements, null, false))
    }
}
