/*
 * Handles a dialog button press according to kind. With kind 0, target is a CalibrationPage and
 * all app user data is cleared, with a toast reporting the result. With any other kind, target is
 * a BluetoothManager: the dialog is dismissed and the manager's open-alarm counter is lowered.
 */
package app.listeners

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import app.bluetooth.BluetoothManager
import com.jalsavik.mitebex.CalibrationPage

class DialogClickListener(
  private val kind: Int,
  private val target: Any
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      // Wipes all application data.
      0 -> {
        // A target that is not a CalibrationPage throws ClassCastException here.
        val activity = target as CalibrationPage
        try {
          (activity.getSystemService(
            Context.ACTIVITY_SERVICE
          ) as ActivityManager).clearApplicationUserData()
          Toast.makeText(
            activity, "reset ok", Toast.LENGTH_SHORT
          ).show()
        } catch (ex: Exception) {
          ex.printStackTrace()
          Toast.makeText(
            activity, "error", Toast.LENGTH_SHORT
          ).show()
        }
      }

      else -> {
        dialog.dismiss()
        val manager = target as BluetoothManager
        // The check keeps the counter at zero or above when dialogs close more times than they
        // opened.
        if (manager.openAlarmDialogs > 0) {
          manager.openAlarmDialogs--
        }
      }
    }
  }
}
