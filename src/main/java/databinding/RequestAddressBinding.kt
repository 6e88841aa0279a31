/*
 * Finds the requester's name and phone field pairs and the contact button once, when built from an
 * inflated root. Unlike the bindings around it, this class does not implement ViewBinding and
 * exposes root as a public property instead of getRoot.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kakao.taxi.R

/**
 * One side of the older request-address dialog (layout r6logistics_request_address): the
 * requester's name and phone fields and the contact picker button.
 */
class RequestAddressBinding(val root: View) {

    /**
     * checkNotNull throws IllegalStateException at construction if any of these ids is missing
     * from the layout.
     */
    val myNameTil: TextInputLayout = checkNotNull(root.findViewById<TextInputLayout>(R.id.my_name_til))
    val myNameTie: TextInputEditText = checkNotNull(root.findViewById<TextInputEditText>(R.id.my_name_tie))
    val userPhoneTil: TextInputLayout = checkNotNull(root.findViewById<TextInputLayout>(R.id.user_phone_til))
    val userPhoneTie: TextInputEditText = checkNotNull(root.findViewById<TextInputEditText>(R.id.user_phone_tie))
    val contactBtn: View = checkNotNull(root.findViewById<View>(R.id.contact_btn))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RequestAddressBinding {
            // parent only lends layout params; the root is added below only when asked and parent
            // is not null.
            val root = inflater.inflate(R.layout.r6logistics_request_address, parent, false)
            if (attachToParent) parent?.addView(root)
            return RequestAddressBinding(root)
        }
    }
}
