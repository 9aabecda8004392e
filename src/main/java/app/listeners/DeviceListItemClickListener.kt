/*
 * Handles a tap on a device-list row. Unless the password lock is on, it reads the MAC address
 * from the row's text and opens Home. In foreground mode the address goes out as the
 * "device_address" extra, is set as the activity result and is saved under "macBT". Otherwise Home
 * starts with no address. While locked, the tap only shows a toast.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import com.jalsavik.mitebex.DeviceList
import com.jalsavik.mitebex.Home
import com.jalsavik.mitebex.IntroPasswordActivity

internal class DeviceListItemClickListener(
  private val deviceList: DeviceList
) : AdapterView.OnItemClickListener {
  override fun onItemClick(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  ) {
    if (!IntroPasswordActivity.isPasswordLocked) {
      // Each row view is cast to TextView. The substring below throws for text shorter than 17
      // characters.
      val info = (view as TextView).text.toString()
      // The last 17 characters of the entry hold the device's MAC address.
      val address = info.substring(info.length - 17)
      if (IntroPasswordActivity.isForeground) {
        val intent = Intent(deviceList, Home::class.java).apply {
          putExtra("device_address", address)
        }
        deviceList.setResult(Activity.RESULT_OK, intent)
        deviceList.startActivity(intent)
        deviceList.configStore.put("macBT", address)
        deviceList.finish()
      } else {
        deviceList.startActivity(
          Intent(deviceList, Home::class.java)
        )
        // Finishing removes the list, so Home starts without it underneath.
        deviceList.finish()
      }
    } else {
      Toast.makeText(
        deviceList, "this is demo mode", Toast.LENGTH_LONG
      ).show()
    }
  }
}
