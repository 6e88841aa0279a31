/*
 * Captures String? as a type so a storage converter can be selected.
 */
package app.cache

import datastore.TypedStorage

class PaymentMethodTypeToken : TypedStorage.TypeReference<String?>()
