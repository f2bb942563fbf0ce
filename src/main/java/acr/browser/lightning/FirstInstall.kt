/*
 * Shows a confirmation screen. Its yes button stores two preference values and opens StartMenu
 * only when the activity was launched with the extra "name" equal to "ok", passing that value on.
 * For any other value, or a missing one, pressing yes only saves the preferences.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout

class FirstInstall : ThemableBrowserActivity() {
    var atg: Animation? = null
    var atgtwo: Animation ?= null
    var  atgthree: Animation ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_install)
        // This is null when the extra is absent. Kotlin's nullable equals then compares null with
        // "ok" and gives false, without throwing.
        val name: String? = intent.getStringExtra("name")


        atg = AnimationUtils.loadAnimation(this, R.anim.atg)
        atgtwo = AnimationUtils.loadAnimation(this, R.anim.atgtwo)
        atgthree = AnimationUtils.loadAnimation(this, R.anim.atgthree)

        findViewById<View>(R.id.viewBanner).startAnimation(atg)
        findViewById<LinearLayout>(R.id.iklane).startAnimation(atgtwo)

        findViewById<Button>(R.id.adult_yes).setOnClickListener {
            // Both values are written before the name check, so they are saved even when no screen
            // is opened.
            userPreferences.setFirstInstallApps("installed")
            userPreferences.setAdultAge("confirm")
            if (name.equals("ok")) {
                val intent = Intent(this, StartMenu::class.java)
                intent.putExtra("name", name)
                startActivity(intent)
            }
        }
    }

}
