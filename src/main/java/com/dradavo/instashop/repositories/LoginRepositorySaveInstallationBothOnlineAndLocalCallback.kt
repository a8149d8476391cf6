/*
 * Runs after an installation is sent online. On success it copies the server-assigned object id
 * onto the installation and saves it through the repository. Both failure kinds are ignored.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.models.kotlin_models.ManageDeviceInstallationResult
import com.dradavo.instashop.models.pojo_models.Installation
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource

internal class LoginRepositorySaveInstallationBothOnlineAndLocalCallback(
    private val installation: Installation,
    private val repository: LoginRepository
) : (CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) -> Unit {
    override fun invoke(networkResult: CategoriesRepository.NetworkResource<ManageDeviceInstallationResult>) {
        when(networkResult) {
            is NetworkResource.Success -> {
                // Only an installation that has no id yet is updated, so an id that is already set
                // is never replaced or saved again here.
                if (installation.objectId == null) {
                    // When the data or its id is null, the method returns before the assignment,
                    // so objectId stays null and nothing is saved.
                    installation.objectId = networkResult.data?.installationObjectId
                            ?: return
                    repository.saveInstallation(installation = installation)
                }
            }
            is NetworkResource.Failure -> {
            }
            is NetworkResource.FailureWithCode -> {
            }
        }
    }
}
