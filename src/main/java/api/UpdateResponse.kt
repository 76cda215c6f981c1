/*
 * Holds the update endpoint's JSON body, with the newest version nested under appUpdate.
 */
package api

data class UpdateResponse(
    val appUpdate: AppUpdate
) {
    data class AppUpdate(
        val updatedVersion: Int
    )
}
