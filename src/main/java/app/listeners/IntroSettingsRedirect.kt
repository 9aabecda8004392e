/*
 * Waits two seconds, then opens the system app-details screen for this package. It then flags the
 * Intro activity to be recreated.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.jalsavik.mitebex.Intro
import kotlinx.coroutines.delay

internal suspend fun redirectIntroToSettings(activity: Intro) {
  delay(2_000)
  val settingsIntent = Intent(
    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
  ).apply {
    // The "package" scheme URI selects which app's details page opens.
    data = Uri.fromParts(
      "package",
      activity.packageName,
      null
    )
  }
  activity.startActivity(settingsIntent)
  activity.shouldRecreate = true
}
