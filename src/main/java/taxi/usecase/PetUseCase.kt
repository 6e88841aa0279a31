/*
 * Wraps PetsRepository for deleting, listing and registering pets. Each suspend call forwards its
 * arguments as given.
 */
package taxi.usecase

import app.call.repository2.PetsRepository

class PetUseCase(private val petsRepository: PetsRepository) {
    suspend fun deletePet(ids: String) = petsRepository.deletePet(ids)
    suspend fun getPetsList() = petsRepository.getPetsList()
    suspend fun registerPet(name: String, kind: String, size: String) = petsRepository.registerPet(name, kind, size)
}
