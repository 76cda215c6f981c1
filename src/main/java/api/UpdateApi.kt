package api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * Asks for the newest app version; UpdateCheckModel compares it with the running build's.
 */
interface UpdateApi {

    @GET("app-update")
    fun updateNeeded(): Single<UpdateResponse>
}
