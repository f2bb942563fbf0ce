package acr.browser.lightning.browser.activity

import acr.browser.lightning.preference.UserPreferences

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: gives each the user's preferences.
 */
abstract class ThemableBrowserActivity : AppCompatActivity() {
    val userPreferences by lazy { UserPreferences(this) }
}
