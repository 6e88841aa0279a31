/*
 * Models the payment providers available to a user, each with a link status and a list of concrete
 * payment methods, and lets these objects cross Android Parcel boundaries. PaymentProviders keys
 * providers by PaymentMethodType2. Its methods getter flattens only the LINKED providers, and
 * addExternalPaymentMethods returns a copy with client-supplied ExternalMethod entries folded into
 * the EXTERN provider. Each PaymentMethod2 subclass fixes its type through the superclass
 * constructor and writes its fields to a Parcel in an order that its CREATOR must read back
 * exactly. ExternalMethod hands its optional display type to DisplayTypeCreator, which writes a
 * class-name tag before any payload.
 */
package payment4

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.io.Serializable
import java.util.Locale
import parcel.creators.ParcelCreator
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import app.resource2.DrawableIds

/**
 * Immutable snapshot: every change goes through copy, so a caller holding the old instance keeps
 * the old provider map. limitedPointRate and priority are carried along, and nothing in this class
 * reads them. priority defaults to PaymentMethods.DEFAULT_PRIORITY.
 */
data class PaymentProviders(val providers: Map<PaymentMethodType2, PaymentProvider>, val limitedPointRate: Double, val priority: List<PaymentMethodType2> = PaymentMethods.DEFAULT_PRIORITY) {
    /**
     * One provider's state: the type it serves, its link status and the methods it holds. Only
     * LINKED providers contribute to PaymentProviders.methods. The description may be null and
     * travels through the parcel as a nullable string.
     */
    data class PaymentProvider(val type: PaymentMethodType2, val status: ProviderStatus, val methods: List<PaymentMethod2>, val description: String? = null): Parcelable {
        /**
         * Parceled by constant name and read back with valueOf, so the writer and the reader must
         * share the same set of constants. An unknown name throws IllegalArgumentException.
         */
        enum class ProviderStatus {
            UNLINKED, LINKED, INACTIVE, UNAVAILABLE
        }

        /**
         * Returns a copy with newMethods appended after the existing ones and leaves the receiver
         * unchanged. Example: a CARD provider with methods [a] plus [b, c] yields [a, b, c].
         */
        operator fun plus(newMethods: List<PaymentMethod2>): PaymentProvider {
            // Every appended method must carry this provider's type. A single mismatch makes check
            // throw IllegalStateException, while an empty list passes.
            check(!newMethods.any { it.type != this.type })
            return copy(methods = methods + newMethods)
        }

        override fun describeContents() = 0
        /**
         * Layout: type name, status name, method count, each method as a self-describing
         * parcelable, then description. The creator below reads the same sequence, so any change
         * must be made on both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(type.name)
            writeString(status.name)
            writeInt(methods.size)
            methods.forEach { writeParcelable(it, flags) }
            writeString(description)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentProvider> = object : Parcelable.Creator<PaymentProvider> {
                override fun createFromParcel(source: Parcel) = source.run {
                    // readString()!! throws if the slot holds null, and valueOf throws on a name
                    // that is not in the enum.
                    val type = PaymentMethodType2.valueOf(readString()!!)
                    val status = ProviderStatus.valueOf(readString()!!)
                    // The count written first tells how many parcelables to read. Reading fewer or
                    // more would shift every following field, starting with description.
                    val size = readInt()
                    val methods = ArrayList<PaymentMethod2?>(size)
                    // readParcelable uses the class name stored by writeParcelable to find the
                    // concrete subclass CREATOR, resolving it with this class's loader.
                    repeat(size) { methods.add(readParcelable(PaymentProvider::class.java.classLoader)) }
                    val description = readString()
                    PaymentProvider(type, status, methods as List<PaymentMethod2>, description)
                }
                override fun newArray(size: Int) = arrayOfNulls<PaymentProvider>(size)
            }
        }
    }

    /**
     * True when at least one method of a LINKED provider is not EXTERN. Example: a LINKED EXTERN
     * provider alone gives false, and adding a LINKED CARD provider with one method makes it true.
     */
    val hasAnyRemotePaymentMethod: Boolean get() = methods.any { it.type != PaymentMethodType2.EXTERN }
    /**
     * Recomputed on each access, so it always reflects the current map, and a caller reading it in
     * a loop repeats the filter and flatten every time.
     */
    val methods: List<PaymentMethod2> get() {
        // UNLINKED, INACTIVE and UNAVAILABLE providers are dropped together with all their
        // methods.
        val linkedProviders = providers.filterValues { it.status == PaymentProvider.ProviderStatus.LINKED }
        // Order follows the map's iteration order, then each provider's own method order. priority
        // is not applied here.
        return linkedProviders.entries.flatMap { it.value.methods }
    }

    /**
     * Returns a new PaymentProviders whose EXTERN provider holds the given methods after any it
     * already had. All other providers are untouched.
     */
    fun addExternalPaymentMethods(customProviders: List<PaymentMethod2.ExternalMethod>): PaymentProviders {
        // An empty list returns this same instance rather than a copy.
        if (customProviders.isEmpty()) {
            return this
        }
        // With no EXTERN entry, a fresh LINKED provider is created so the added methods appear in
        // methods. An existing EXTERN provider keeps its status, so if it is not LINKED the added
        // methods stay out of methods.
        val customMethodProvider = providers[PaymentMethodType2.EXTERN] ?: PaymentProvider(PaymentMethodType2.EXTERN, PaymentProvider.ProviderStatus.LINKED, emptyList())
        // The local val shadows the property. Map.plus builds a new map that replaces the EXTERN
        // entry, and PaymentProvider.plus runs its type check, which passes because every
        // ExternalMethod has type EXTERN.
        val providers = providers.plus(PaymentMethodType2.EXTERN to customMethodProvider + customProviders)
        return copy(providers = providers)
    }

    /**
     * Each constant pairs its name with a lowercase string value, a minimum amount, and flags for
     * coupon and point support. Example: CARD needs at least 100 while GLOBAL_CARD needs 1. TPOINT
     * supports coupons but not points, and EXTERN supports neither.
     */
    enum class PaymentMethodType2(val value: String, val minimumPayableAmount: Long, val supportCoupon: Boolean, val supportPoint: Boolean) {

        CARD("card", 100L, true, true), TCARD("tcard", 100L, true, true), GLOBAL_CARD("global_card", 1L, true, true), FAMILY_SHARE("family_share", 1L, true, true),
        PHONE("phone", 100L, true, true), PAYPAL("paypal", 100L, true, true),
        TPOINT("tpoint", 1L, true, false), EXTERN("extern", 1L, false, false);

        /**
         * Compares against the constant name, not value, ignoring case with Locale.ROOT so the
         * result does not depend on the device locale. Example: GLOBAL_CARD matches "global_card"
         * and "Global_Card". Because every value here is the lowercase name, matching on value
         * would give the same answers.
         */
        fun identifierEquals(identifier: String): Boolean = this.name.lowercase(Locale.ROOT) == identifier.lowercase(Locale.ROOT)
    }

    /**
     * Base of every concrete method. The constructor argument fixes type for each subclass, and
     * each subclass implements its own Parcelable layout. Being sealed, it allows an exhaustive
     * when over its subclasses.
     */
    sealed class PaymentMethod2(val type: PaymentMethodType2) : Parcelable, Serializable {

        abstract val id: String
        abstract val name: CharSequence
        abstract val valid: Boolean
        abstract val displayMethodNameMessage: String
        abstract val displayImageUrl: String
        abstract val imgUrl: String?
        open val supportCoupon: Boolean = true
        /**
         * Both flags default to true, and only ExternalMethod overrides them, setting both to
         * false. They are separate from the matching flags on PaymentMethodType2.
         */
        open val supportPoint: Boolean = true

        /**
         * Card method of type CARD. The nullable fields may arrive as null. The non-null strings
         * id, displayMethodNameMessage, displayImageUrl, corpDisplayName and cardCorpName are
         * enforced with !! when read back.
         */
        data class KakaoPayCardMethod(
            override val id: String,
            override val name: CharSequence,
            override val valid: Boolean,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String?,
            val bgColor: String?,
            val corpDisplayName: String,
            val cardCorpName: String,
            val installmentMonthList: String? = null,
            val freeInstallmentMonthList: String? = null,
            val minInstallmentAmount: String? = null,
            val autoPayStatusName: String? = null
        ) : PaymentMethod2(PaymentMethodType2.CARD) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Field order here is the parcel contract with createFromParcel below: id, name,
             * valid, three display strings, bgColor, the two corp names, then the four installment
             * and status strings.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                // name is a CharSequence, so it goes through TextUtils rather than writeString,
                // which keeps supported spans.
                TextUtils.writeToParcel(name, parcel, flags)
                // Booleans travel as an int, 1 for true and 0 for false. The reader treats any
                // non-zero value as true.
                parcel.writeInt(if (valid) 1 else 0)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                parcel.writeString(bgColor)
                parcel.writeString(corpDisplayName)
                parcel.writeString(cardCorpName)
                parcel.writeString(installmentMonthList)
                parcel.writeString(freeInstallmentMonthList)
                parcel.writeString(minInstallmentAmount)
                parcel.writeString(autoPayStatusName)
            }

            companion object CREATOR : Parcelable.Creator<KakaoPayCardMethod> {
                /**
                 * Arguments are read positionally, so each read must match the write order
                 * exactly. A null in a slot read with !! throws NullPointerException.
                 */
                override fun createFromParcel(parcel: Parcel): KakaoPayCardMethod {
                    return KakaoPayCardMethod(
                        parcel.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<KakaoPayCardMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same shape as KakaoPayCardMethod minus cardCorpName, with type TCARD. Its parcel layout
         * therefore has one string fewer, and the two creators are not interchangeable.
         */
        data class TCardMethod(
            override val id: String,
            override val name: CharSequence,
            override val valid: Boolean,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String?,
            val bgColor: String?,
            val corpDisplayName: String,
            val installmentMonthList: String? = null,
            val freeInstallmentMonthList: String? = null,
            val minInstallmentAmount: String? = null,
            val autoPayStatusName: String? = null
        ) : PaymentMethod2(PaymentMethodType2.TCARD) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order: id, name, valid, the two display strings, imgUrl, bgColor, corpDisplayName,
             * then the three installment strings and autoPayStatusName.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                TextUtils.writeToParcel(name, parcel, flags)
                parcel.writeInt(if (valid) 1 else 0)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                parcel.writeString(bgColor)
                parcel.writeString(corpDisplayName)
                parcel.writeString(installmentMonthList)
                parcel.writeString(freeInstallmentMonthList)
                parcel.writeString(minInstallmentAmount)
                parcel.writeString(autoPayStatusName)
            }

            companion object CREATOR : Parcelable.Creator<TCardMethod> {
                override fun createFromParcel(parcel: Parcel): TCardMethod {
                    return TCardMethod(
                        parcel.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TCardMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Method of type FAMILY_SHARE. Every field except imgUrl is non-null, and the two status
         * enums travel by constant name.
         */
        data class FamilyShareMethod(
            override val id: String,
            override val name: CharSequence,
            override val valid: Boolean,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String?,
            val nickName: String,
            val status: FamilyShareStatus,
            val autoPayStatus: CouponStatus,
            val autoPayStatusName: String,
        ) : PaymentMethod2(PaymentMethodType2.FAMILY_SHARE) {

            /**
             * Each value string equals its constant name.
             */
            enum class FamilyShareStatus(val value: String) {
                UNKNOWN("UNKNOWN"), NORMAL("NORMAL"), HOLD("HOLD")
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * status and autoPayStatus are written as enum names and restored with valueOf, so an
             * unknown name on read throws IllegalArgumentException.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                TextUtils.writeToParcel(name, parcel, flags)
                parcel.writeInt(if (valid) 1 else 0)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                parcel.writeString(nickName)
                parcel.writeString(status.name)
                parcel.writeString(autoPayStatus.name)
                parcel.writeString(autoPayStatusName)
            }

            companion object CREATOR : Parcelable.Creator<FamilyShareMethod> {
                override fun createFromParcel(parcel: Parcel): FamilyShareMethod {
                    // Reads the ten slots in write order. Only imgUrl may be null.
                    return FamilyShareMethod(
                        parcel.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        FamilyShareStatus.valueOf(parcel.readString()!!),
                        CouponStatus.valueOf(parcel.readString()!!),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<FamilyShareMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Method of type GLOBAL_CARD whose constructor puts name after imgUrl. Its parcel layout
         * follows this constructor order rather than the one used by the other card types.
         */
        data class GlobalCardMethod(
            override val id: String,
            override val valid: Boolean,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String?,
            override val name: CharSequence,
            val bgColor: String?,
            val corpDisplayName: String,
            val autoPayStatusName: String,
            val cardNo: String,
        ) : PaymentMethod2(PaymentMethodType2.GLOBAL_CARD) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout: id, valid, three display strings, name, bgColor, corpDisplayName,
             * autoPayStatusName, cardNo.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeInt(if (valid) 1 else 0)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                // name is written sixth here, and the creator reads it sixth as well. Moving
                // either side alone corrupts every later field.
                TextUtils.writeToParcel(name, parcel, flags)
                parcel.writeString(bgColor)
                parcel.writeString(corpDisplayName)
                parcel.writeString(autoPayStatusName)
                parcel.writeString(cardNo)
            }

            companion object CREATOR : Parcelable.Creator<GlobalCardMethod> {
                override fun createFromParcel(parcel: Parcel): GlobalCardMethod {
                    return GlobalCardMethod(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GlobalCardMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Method of type PHONE. All of its strings are non-null, including imgUrl, which is
         * nullable on the card types.
         */
        data class PhoneMethod(
            override val id: String,
            override val name: CharSequence,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String,
            val number: String
        ) : PaymentMethod2(PaymentMethodType2.PHONE) {

            /**
             * Always valid. The flag is not parceled, so a restored instance is valid as well.
             */
            override val valid: Boolean = true

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Six slots: id, name, three display strings, number.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                TextUtils.writeToParcel(name, parcel, flags)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                parcel.writeString(number)
            }

            companion object CREATOR : Parcelable.Creator<PhoneMethod> {
                override fun createFromParcel(parcel: Parcel): PhoneMethod {
                    return PhoneMethod(
                        parcel.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<PhoneMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Method of type PAYPAL. email is a CharSequence and, like name, is parceled through
         * TextUtils.
         */
        data class PayPalMethod(
            override val id: String,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String,
            override val name: CharSequence,
            val email: CharSequence

        ) : PaymentMethod2(PaymentMethodType2.PAYPAL) {

            /**
             * Fixed to true and left out of the parcel.
             */
            override val valid = true

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Both CharSequences come last, name before email, matching the two TextUtils reads in
             * the creator.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                TextUtils.writeToParcel(name, parcel, flags)
                TextUtils.writeToParcel(email, parcel, flags)
            }

            companion object CREATOR : Parcelable.Creator<PayPalMethod> {
                override fun createFromParcel(parcel: Parcel): PayPalMethod {
                    return PayPalMethod(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<PayPalMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Client-supplied method of type EXTERN, the kind added through addExternalPaymentMethods.
         * displayType, description and displayName may be null, and smallImage defaults to an id
         * from DrawableIds.
         */
        data class ExternalMethod(
            override val id: String,
            override val name: CharSequence,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String? = null,
            val displayType: ExternalDisplayType?,
            val description: CharSequence?,
            val displayName: CharSequence? = null,
            val externalMethodType: ExternalMethodType,
            val smallImage: Int = DrawableIds.navi_img_18_card_directly2
        ) : PaymentMethod2(PaymentMethodType2.EXTERN) {

            /**
             * valid, supportCoupon and supportPoint are fixed for this type and are not parceled.
             * The two support flags being false matches the EXTERN enum flags.
             */
            override val valid: Boolean = true
            override val supportCoupon: Boolean = false
            override val supportPoint: Boolean = false

            /**
             * How the method is drawn: the Card object, a drawable resource id, or an image url
             * with an optional fallback resource. Only the two data classes are Parcelable; Card
             * is restored from its tag alone in DisplayTypeCreator.
             */
            sealed class ExternalDisplayType {
                data object Card : ExternalDisplayType()
                /**
                 * Parceled as a single int holding resId.
                 */
                data class CustomDrawableRes(val resId: Int) : ExternalDisplayType(), Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(resId)
                    }

                    companion object CREATOR : Parcelable.Creator<CustomDrawableRes> {
                        override fun createFromParcel(parcel: Parcel): CustomDrawableRes {
                            return CustomDrawableRes(parcel.readInt())
                        }

                        override fun newArray(size: Int): Array<CustomDrawableRes?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                /**
                 * fallbackRes is nullable, so it cannot go as a plain int. The flag written first
                 * lets the reader tell null apart from a real id.
                 */
                data class CustomUrl(val url: String, val fallbackRes: Int?) : ExternalDisplayType(), Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(url)
                        // A leading flag tells whether a fallback resource follows.
                        if (fallbackRes == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeInt(fallbackRes)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<CustomUrl> {
                        override fun createFromParcel(parcel: Parcel): CustomUrl {
                            // Reads url, then the flag; only a non-zero flag is followed by the
                            // resource int. Example: CustomUrl(u, null) writes u,0 and reads back
                            // null, while CustomUrl(u, 7) writes u,1,7 and reads back 7.
                            return CustomUrl(parcel.readString()!!, if (parcel.readInt() != 0) parcel.readInt() else null)
                        }

                        override fun newArray(size: Int): Array<CustomUrl?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            /**
             * Stored by constant name in the parcel and restored with valueOf.
             */
            enum class ExternalMethodType {
                BizCard, DirectPay
            }

            override fun describeContents() = 0
            /**
             * Order: id, name, three display strings, tagged display type, description,
             * displayName, method type name, smallImage. The creator mirrors this order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
                writeString(id)
                TextUtils.writeToParcel(name, dest, flags)
                writeString(displayMethodNameMessage)
                writeString(displayImageUrl)
                writeString(imgUrl)
                // The write extension is declared inside DisplayTypeCreator, so with brings it
                // into scope. It writes a class-name tag and then any payload.
                with(DisplayTypeCreator) { displayType.write(dest, flags) }
                // description and displayName may be null. They go through TextUtils like name,
                // and CHAR_SEQUENCE_CREATOR gives null back for them.
                TextUtils.writeToParcel(description, dest, flags)
                TextUtils.writeToParcel(displayName, dest, flags)
                writeString(externalMethodType.name)
                writeInt(smallImage)
            }

            companion object CREATOR : Parcelable.Creator<ExternalMethod> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    val id = readString()!!
                    val name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this)
                    val displayMethodNameMessage = readString()!!
                    val displayImageUrl = readString()!!
                    val imgUrl = readString()
                    // Must run after imgUrl and before description, consuming exactly the tag and
                    // payload that write produced.
                    val displayType = DisplayTypeCreator.create(this)
                    val description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this)
                    val displayName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this)
                    val type = ExternalMethodType.valueOf(readString()!!)
                    // smallImage comes back as whatever int was written, whether the default or a
                    // custom value.
                    val drawableRes = readInt()
                    ExternalMethod(id, name, displayMethodNameMessage, displayImageUrl, imgUrl, displayType, description, displayName, type, drawableRes)
                }

                override fun newArray(size: Int) = arrayOfNulls<ExternalMethod>(size)
            }
        }

        /**
         * Method of type TPOINT with bank details. name is a plain String here, so it is written
         * with writeString rather than TextUtils.
         */
        data class TPointMethod(
            override val id: String,
            override val name: String,
            override val displayMethodNameMessage: String,
            override val displayImageUrl: String,
            override val imgUrl: String?,
            val bankName: String,
            val bankAccount: String,
            override val valid: Boolean = true
        ) : PaymentMethod2(PaymentMethodType2.TPOINT) {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
                parcel.writeString(displayMethodNameMessage)
                parcel.writeString(displayImageUrl)
                parcel.writeString(imgUrl)
                parcel.writeString(bankName)
                parcel.writeString(bankAccount)
                // valid is the last slot here, unlike the card types where it follows name, and
                // the creator reads it last too.
                parcel.writeInt(if (valid) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<TPointMethod> {
                override fun createFromParcel(parcel: Parcel): TPointMethod {
                    return TPointMethod(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<TPointMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Writes the simple class name of the display type, followed by its parcel data for the types that carry any.
    object DisplayTypeCreator : ParcelCreator<ExternalDisplayType?> {

        /**
         * Uses the default newArray from ParcelCreator unchanged.
         */
        override fun newArray(size: Int) = super.newArray(size)

        /**
         * Reads the tag written by write and picks the matching subtype. Card needs no payload,
         * the two parcelable types are read with readParcelable, and any other tag throws
         * IllegalArgumentException.
         */
        override fun create(parcel: Parcel): ExternalDisplayType? {
            // The tag is a simple class name, so renaming a subtype changes its tag and breaks the
            // match. The literal "null" marks a missing display type.
            val className = parcel.readString()
            return when (className) {
                "null" -> null
                ExternalDisplayType.Card::class.java.simpleName -> ExternalDisplayType.Card
                ExternalDisplayType.CustomDrawableRes::class.java.simpleName -> parcel.readParcelable<ExternalDisplayType.CustomDrawableRes>(ExternalDisplayType.CustomDrawableRes::class.java.classLoader)
                ExternalDisplayType.CustomUrl::class.java.simpleName -> parcel.readParcelable<ExternalDisplayType.CustomUrl>(ExternalDisplayType.CustomUrl::class.java.classLoader)
                else -> throw IllegalArgumentException("unknown class name: $className")
            }
        }

        /**
         * Writes the tag first and then, for CustomUrl and CustomDrawableRes only, the object via
         * writeParcelable, which itself puts the class name before the object's own fields.
         * Example: Card writes just its tag, while CustomDrawableRes(5) writes its tag, the
         * parcelable header and 5.
         */
        override fun ExternalDisplayType?.write(parcel: Parcel, flags: Int) {
            if (this == null) {
                parcel.writeString("null")
            } else {
                parcel.writeString(this::class.java.simpleName)
            }
            // Card and null fall into the empty branch because the tag alone is enough to restore
            // them.
            when (this) {
                is ExternalDisplayType.CustomUrl -> parcel.writeParcelable(this, 0)
                is ExternalDisplayType.CustomDrawableRes -> parcel.writeParcelable(this, 0)
                else -> {

                }
            }
        }
    }
}
