/*
 * Maps a store name to filesDir/datastore/<name>.preferences_pb of the application Context.
 */
package datastore

import android.content.Context
import java.io.File

object DataStoreFiles {
    @JvmStatic
    fun preferencesFile(context: Context, name: String) =
        File(
            context.applicationContext.filesDir,
            "datastore/${name}.preferences_pb",
        )
}
