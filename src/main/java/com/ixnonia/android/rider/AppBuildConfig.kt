package com.ixnonia.android.rider

/**
 * Build-time settings of this app build: no default or host agency, and no split, so every agency the
 * back end lists is shown.
 */
object AppBuildConfig {

    /** The agency that is always visible with alerts on, or null for none. */
    @JvmField
    val DEFAULT_AGENCY_NAME: String? = null

    /**
     * The agency this build is made for, whose area the routes tab opens on and whose preferences
     * are locked, or null for none. A var, so that a test can build the app for one agency.
     */
    @JvmField
    var HOST_OVERRIDE: String? = null

    /** The identity provider hint of the generic login page, or null for none. */
    @JvmField
    val OVERRIDE_URL: String? = null

    /** The names of the only agencies this build shows, or null for all. */
    @JvmField
    val SPLITS: List<String>? = null
}
