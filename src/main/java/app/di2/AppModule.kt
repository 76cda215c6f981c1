package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The application-wide bindings that come from the Application itself.
 */
class AppModule(private val application: Application) {

    fun provideContext(): Context = application

    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The installed version code, compared with the server's latest version by the update check.
     */
    fun provideVersionCode(): Int {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode
        }
    }

    /**
     * The "manatee" format: a pickup time of day.
     */
    fun provideManateeFormat(): SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
}
