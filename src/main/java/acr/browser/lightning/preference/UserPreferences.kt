/*
 * Wraps the private SharedPreferences file "settings" with typed getters and setters. The getters
 * read the file on every access, so a value written there shows at once.
 */
package acr.browser.lightning.preference

import android.content.Context

/**
 * The app's settings, kept in its SharedPreferences "settings". adsNetwork ("goads", "fbads" or
 * "noads") and the Audience Network placement ids are written there by whoever sets the app up.
 */
class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Gives "goads" when the key was never written.
     */
    val adsNetwork: String get() = preferences.getString("adsNetwork", "goads")
    val fbCodeNative: String get() = preferences.getString("fbCodeNative", "")
    val fbCodeInterstitial: String get() = preferences.getString("fbCodeInterstitial", "")
    /**
     * Null until setFirstInstallApps has stored a value.
     */
    val firstInstallApps: String? get() = preferences.getString("firstInstallApps", null)

    fun setFirstInstallApps(firstInstallApps: String) = save("firstInstallApps", firstInstallApps)

    fun setAdultAge(adultAge: String) = save("adultAge", adultAge)

    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    private fun save(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
