/*
 * Hides the soft keyboard on each touch-down, for the window of whichever view has focus in the
 * WizardCalibration activity. It returns true for every event.
 */
package app.listeners

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jalsavik.mitebex.WizardCalibration

class WizardTouchListener(
  private val wizard: WizardCalibration,
  private val kind: Int
) : View.OnTouchListener {
  // Hides the soft keyboard when the user touches outside the focused view.
  override fun onTouch(view: View?, event: MotionEvent): Boolean {
    when (kind) {
      0 -> {
        val activity = wizard
        // Only ACTION_DOWN triggers the hide; moves and ups are consumed without action.
        if (event.action == MotionEvent.ACTION_DOWN) {
          val target = activity.currentFocus
          // currentFocus is null when no view has focus, and then nothing is hidden.
          if (target != null) {
            val manager = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Flags of 0 request a hide however the keyboard was shown. The token ties the request
            // to the focused view's window.
            manager.hideSoftInputFromWindow(target.windowToken, 0)
          }
        }
        // Returning true consumes the event, so the touched view gets no further handling from it.
        return true
      }

      else -> {
        // Any kind other than 0 runs the same steps as kind 0.
        val activity = wizard
        if (event.action == MotionEvent.ACTION_DOWN) {
          val target = activity.currentFocus
          if (target != null) {
            val manager = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            manager.hideSoftInputFromWindow(target.windowToken, 0)
          }
        }
        return true
      }
    }
  }
}
