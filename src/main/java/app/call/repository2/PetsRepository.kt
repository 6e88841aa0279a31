/*
 * Lists, registers and deletes pets by handing each call straight to the injected PetApi.
 */
package app.call.repository2

import app.pet.PetRegisterResponse
import app.pet.PetsList
import app.taxi.call2.PetApi

class PetsRepository(
    private val petsDataSource: PetApi,
) {
    suspend fun getPetsList(): List<PetsList>? {
        return petsDataSource.getPetsList()
    }
    /**
     * Unlike the list, the registration result is non-nullable.
     */
    suspend fun registerPet(name:String,kind:String,size:String): PetRegisterResponse {
        return petsDataSource.registerPet(name,kind,size)
    }
    /**
     * ids is a single String, passed through without splitting.
     */
    suspend fun deletePet(ids:String){
        return petsDataSource.deletePet(ids)
    }
}
