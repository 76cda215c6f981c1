package app.di2

/**
 * Where the app's back end lives: the system property rider.server.url (an http URL ending in
 * "/"). The start command and the tests set it to the replacement server on 127.0.0.1.
 */
object ServerSettings {

    const val SERVER_URL_PROPERTY = "rider.server.url"

    fun serverUrl(): String = checkNotNull(System.getProperty(SERVER_URL_PROPERTY)) {
        "Set the system property $SERVER_URL_PROPERTY to the back end's URL"
    }
}
