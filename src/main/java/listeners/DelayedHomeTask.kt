package listeners

import android.content.Intent
import com.jalsavik.mitebex.Home
import com.jalsavik.mitebex.SleepPage
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Home's timers, each re-posting itself on the handler it was posted on (Home's onDestroy clears both).
 * Mode 2 (mainHandler, every second): clock label and date labels.
 * Mode 1 (delayHandler, every second from 5 s after start): counts idle seconds in Home.touchCounter (Home
 * resets it on every touch) and opens SleepPage once it passes the idle limit, user option slot 7 in seconds
 * (default "60"). initialLaunch stays false while SleepPage is open; SleepPage sets it back when it closes.
 */
class DelayedHomeTask(val home: Home, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            1 -> {
                Home.touchCounter++
                if (Home.touchCounter > idleLimit() && Home.initialLaunch) {
                    Home.initialLaunch = false
                    home.startActivity(Intent(home, SleepPage::class.java))
                }
                home.delayHandler.postDelayed(this, 1000L)
            }
            2 -> {
                home.clockLabel.text = SimpleDateFormat("HH:mm").format(Date())
                home.updateDateLabels()
                home.mainHandler.postDelayed(this, 1000L)
            }
        }
    }

    private fun idleLimit(): Int = home.userOptions[7]?.toIntOrNull() ?: 60
}
