/*
 * Registers, deletes and lists pets through TaxiClient.taxi.
 */
package app.taxi.call2

import app.pet.PetRegisterResponse
import app.pet.PetsList
import app.taxi.TaxiClient

class PetApi {

    suspend fun registerPet(name: String, kind: String, size: String): PetRegisterResponse =
        TaxiClient.taxi.registerPet(name, kind, size)

    /**
     * ids is one string passed unchanged, so any joining of several ids must be done by the
     * caller.
     */
    suspend fun deletePet(ids: String) {
        TaxiClient.taxi.deletePet(ids)
    }

    suspend fun getPetsList(): List<PetsList> = TaxiClient.taxi.getPetsList()
}
