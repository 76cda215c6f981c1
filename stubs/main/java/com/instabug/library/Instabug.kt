// Stand-in for the Instabug bug-report SDK (com.instabug.library:instabug-core). The registry serves
// it, but it only works once built with an app token (which the app has none of) and sends what it
// is given to Instabug's servers, which can't be had here. It keeps the identified user, with only
// the members the app calls.
package com.instabug.library

class Instabug private constructor() {

    companion object {
        /** The user that reports are filed under; null until one is identified. */
        @Volatile
        @JvmStatic
        var identifiedUser: Pair<String?, String?>? = null
            private set

        @JvmStatic
        fun identifyUser(username: String?, email: String?) {
            identifiedUser = username to email
        }
    }
}
