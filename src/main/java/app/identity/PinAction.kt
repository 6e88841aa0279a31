/*
 * Defines a closed set of Parcelable values naming which PIN flow to run, so the choice can travel
 * between Android components in a Bundle or Intent. Singleton variants override equals, hashCode
 * and toString so any instance of the same object type compares equal and prints a fixed name.
 * Data class variants carry that flow's parameters, and PinSetting can nest another PinAction as a
 * follow-up.
 */
package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PinAction : Parcelable {
    @Parcelize
    object NonePinAction : PinAction() {
        override fun equals(other: Any?): Boolean {
            // Compares by type, not only by reference, so any NonePinAction instance equals this
            // one.
            return this === other || other is NonePinAction
        }

        override fun hashCode(): Int {
            // A fixed constant stays consistent with equals, since every instance of this type is
            // equal.
            return -1480113939
        }

        override fun toString(): String {
            // Prints "None", not the object's name.
            return "None"
        }
    }

    @Parcelize
    data class EnterPin(
        val pinPaymentMethod: ProviderType,
        val isSkippable: Boolean = true
    ) : PinAction()

    @Parcelize
    object PinReset : PinAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is PinReset
        }

        override fun hashCode(): Int {
            return -1867259921
        }

        override fun toString(): String {
            return "PinReset"
        }
    }

    @Parcelize
    object PinManagement : PinAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is PinManagement
        }

        override fun hashCode(): Int {
            return 97081763
        }

        override fun toString(): String {
            return "PinManagement"
        }
    }

    @Parcelize
    data class PinSetting(
        val hashId: String? = null,
        val onSuccessPinType: PinAction? = null
    ) : PinAction()

    @Parcelize
    object PinLocked : PinAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is PinLocked
        }

        override fun hashCode(): Int {
            return 2081473642
        }

        override fun toString(): String {
            return "PinLocked"
        }
    }

    @Parcelize
    data class DalneFen(
        val isNeededIdentityValidation: Boolean = false
    ) : PinAction()

    @Parcelize
    data class PrilaZaReset(
        val familyId: String
    ) : PinAction()

    @Parcelize
    data class PrilaZaChange(
        val familyId: String,
        val hashId: String? = null
    ) : PinAction()

    @Parcelize
    object PrilaZaSetting : PinAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is PrilaZaSetting
        }

        override fun hashCode(): Int {
            return -365172812
        }

        override fun toString(): String {
            return "PrilaZaSetting"
        }
    }

    @Parcelize
    object VerifyPinForIntegrated : PinAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is VerifyPinForIntegrated
        }

        override fun hashCode(): Int {
            return 671328373
        }

        override fun toString(): String {
            return "VerifyPinForIntegrated"
        }
    }
}
