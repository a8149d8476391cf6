/*
 * Takes the result of uploading a locally held installation. On success it stores the returned
 * object id on the installation inside the Ref box and saves it through the repository. Failures
 * change nothing.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.models.kotlin_models.ManageDeviceInstallationResult
import com.dradavo.instashop.models.pojo_models.Installation
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import kotlin.jvm.internal.Ref

internal class LoginRepositorySaveInstallationFromLocalToOnlineCallback(
    private val installation: Ref.ObjectRef<Installation>,
    private val repository: LoginRepository
) : (CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) -> Unit {
    override fun invoke(networkResult: CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) {
        when(networkResult) {
            is NetworkResource.Success -> {
                // The installation is read from the box each time the callback runs, so a
                // reassignment the caller makes after construction is the one that gets updated.
                if (installation.element.objectId == null) {
                    // A null result or a null id ends the call before the assignment and the save.
                    installation.element.objectId = networkResult.data?.installationObjectId
                            ?: return
                    repository.saveInstallation(installation = installation.element)
                }
            }
            is NetworkResource.Failure -> {
            }
            is NetworkResource.FailureWithCode -> {
            }
        }
    }
}
