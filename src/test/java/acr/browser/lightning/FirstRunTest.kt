/*
 * Checks the first-run path with Robolectric. Launcher opens the age gate until it is confirmed,
 * confirming stores both settings, and later launches go straight to StartMenu.
 */
package acr.browser.lightning

import android.content.Context
import android.widget.Button

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * The same file UserPreferences uses. Robolectric clears it between tests, so each test starts
     * on a first run.
     */
    private val settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Runs Launcher through its start-up and returns the intent it started, or null if it started
     * none.
     */
    private fun launch() = shadowOf(Robolectric.buildActivity(Launcher::class.java).setup().get()).nextStartedActivity

    @Test
    fun launcherOpensAgeGateUntilConfirmedThenStartMenu() {
        val ageGate = launch()
        assertEquals(FirstInstall::class.java.name, ageGate.component!!.className)
        assertEquals("ok", ageGate.getStringExtra("name"))

        val firstInstall = Robolectric.buildActivity(FirstInstall::class.java, ageGate).setup().get()
        firstInstall.findViewById<Button>(R.id.adult_yes).performClick()
        val startMenu = shadowOf(firstInstall).nextStartedActivity
        assertEquals(StartMenu::class.java.name, startMenu.component!!.className)
        assertEquals("ok", startMenu.getStringExtra("name"))
        assertEquals("installed", settings.getString("firstInstallApps", null))
        assertEquals("confirm", settings.getString("adultAge", null))

        // A second launch reads the stored "installed" and skips the age gate.
        val next = launch()
        assertEquals(StartMenu::class.java.name, next.component!!.className)
        assertEquals("ok", next.getStringExtra("name"))
    }

    @Test
    fun ageGateWithoutNameSavesAndOpensNothing() {
        // Built without an intent extra, so the name is absent. The settings are still saved, but
        // no screen opens.
        val firstInstall = Robolectric.buildActivity(FirstInstall::class.java).setup().get()
        firstInstall.findViewById<Button>(R.id.adult_yes).performClick()
        assertNull(shadowOf(firstInstall).nextStartedActivity)
        assertEquals("installed", settings.getString("firstInstallApps", null))
        assertEquals("confirm", settings.getString("adultAge", null))
    }
}
