/*
 * Waits five seconds, then starts Home and finishes Intro so it leaves the back stack.
 */
package app.listeners

import android.content.Intent
import com.jalsavik.mitebex.Home
import com.jalsavik.mitebex.Intro
import kotlinx.coroutines.delay

internal suspend fun redirectIntroToHome(activity: Intro) {
  delay(5_000)
  val home = Intent(activity, Home::class.java)
  activity.startActivity(home)
  activity.finish()
}
