/*
 * Sends the fixed command PTCalTo=287 through CalibrationPage's shared deviceService on each
 * click.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.CalibrationPage;

public final class PtCalClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CalibrationPage.deviceService.sendCommand("PTCalTo=287");
    }
}
