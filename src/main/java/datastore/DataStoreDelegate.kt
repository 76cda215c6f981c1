/*
 * Property delegate that creates one preferences DataStore on the first read from any Context,
 * then returns that same store on every later read, with its file and migrations tied to that
 * reader's application Context.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    private val name: String,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    private var dataStore: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked: the unlocked read skips the lock once the store exists, and the second
        // check inside the lock keeps two first readers from each creating a store.
        return dataStore ?: synchronized(this) {
            dataStore ?: createDataStore(thisRef.applicationContext).also { dataStore = it }
        }
    }

    private fun createDataStore(context: Context): DataStore<Preferences> {
        // Migrations get the application Context of whichever Context first reads the property.
        return PreferenceDataStoreFactory.create(
            migrations = produceMigrations(context),
            scope = scope,
            produceFile = {
                DataStoreFiles.preferencesFile(
                    context = context,
                    name = name,
                )
            },
        )
    }
}
