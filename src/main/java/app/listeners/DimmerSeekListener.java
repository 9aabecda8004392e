package app.listeners;

import android.widget.SeekBar;

import com.jalsavik.mitebex.Home;

import app.util.CommandBuilder;

/**
 * Sends dimmer levels to the device from a seekbar. Mode 0 drives one single dimmer; any other
 * mode drives the grouped RGB channels DIMER5 to DIMER7.
 */
public final class DimmerSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Home home;
    public final int mode;

    public DimmerSeekListener(Home home, int mode) {
        this.home = home;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both branches do nothing while firstDimerFlag is true; it is cleared when a drag starts
        // and set again when it ends.
        switch (mode) {
            case 0: {
                Home home = this.home;

                /*
                 * Progress is only sent while the user is
                 * dragging the seekbar.
                 */
                if (home.firstDimerFlag) {
                    break;
                }
                /*
                 * Sends DIMERn.val= for the moved seekbar.
                 *
                 * While the lights are grouped, the loop stops
                 * before DIMER5.
                 */
                for (int i = 0; i < home.dimerSeekBars.size(); i++) {
                    if (home.groupedLights && (i == 4 || i == 5 || i == 6 || i == 7)) {
                        break;
                    }
                    // Only the seekbar that fired is sent. Its list position i becomes DIMER
                    // number i+1, e.g. index 2 sends DIMER3.
                    if (seekBar == home.dimerSeekBars.get(i)) {
                        // Zero is sent as the character with code 1 through sendCommand, not as
                        // the number zero through sendValue.
                        if (progress == 0) {
                            home.deviceLink.sendCommand("DIMER" + (i + 1) + ".val=" + (char) 1);
                        } else {
                            home.deviceLink.sendCommandWithByte("DIMER" + (i + 1) + ".val=", progress);
                        }
                    }
                }
                break;
            }
            default: {
                Home home = this.home;

                /*
                 * Progress is only sent while the user is
                 * dragging the seekbar.
                 */
                if (home.firstDimerFlag) {
                    break;
                }
                /*
                 * Grouped RGB update, sent on every fifth step.
                 */
                if (home.groupedLights) {
                    // Only positions 0, 5, 10 and so on are sent; onStopTrackingTouch sends the
                    // final position anyway.
                    if ((progress % 5) == 0) {
                        /*
                         * Each channel is scaled by the seekbar position.
                         */
                        if (progress != 0) {
                            char red,green,blue;

                            // Integer scaling truncates, e.g. red 200 at progress 128 gives
                            // 25600/255 = 100.
                            red = (char)(home.redValue*progress/255);
                            CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 5 + ".val="), red, home.deviceLink);
                            green = (char)(home.greenValue*progress/255);
                            CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 6 + ".val="), green, home.deviceLink);
                            blue = (char)(home.blueValue*progress/255);
                            CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 7 + ".val="), blue, home.deviceLink);
                        } else {
                            // Each cached level is divided by 255 with no progress factor, so 255
                            // gives 1 and anything lower gives 0.
                            home.deviceLink.sendCommandWithByte("DIMER5.val=", home.redValue /255);
                            home.deviceLink.sendCommandWithByte("DIMER6.val=", home.greenValue /255);
                            home.deviceLink.sendCommandWithByte("DIMER7.val=", home.blueValue /255);
                        }
                    }
                }
                break;

            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                // Mode 0 only enables sending; the first value goes out on the next progress
                // change.
                home.firstDimerFlag = false;

                break;
            }
            default: {
                // Unlike onProgressChanged, this sends the current position whether or not the
                // lights are grouped.
                Home home = this.home;

                /*
                 * Initial RGB update.
                 *
                 * Channel values are scaled according to
                 * the seekbar position and the cached RGB
                 * channel levels.
                 */
                if (seekBar.getProgress() != 0) {
                    char red,green,blue;

                    red = (char)(home.redValue*seekBar.getProgress()/255);
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 5 + ".val="), red, home.deviceLink);
                    green = (char)(home.greenValue*seekBar.getProgress()/255);
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 6 + ".val="), green, home.deviceLink);
                    blue = (char)(home.blueValue*seekBar.getProgress()/255);
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER" + 7 + ".val="), blue, home.deviceLink);
                } else {
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER5.val="), (char) (home.redValue / 255), home.deviceLink);
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER6.val="), (char) (home.greenValue / 255), home.deviceLink);
                    CommandBuilder.sendChannelValue(new StringBuilder("DIMER7.val="), (char) (home.blueValue / 255), home.deviceLink);
                }

                /*
                 * Progress changes are sent while the user
                 * is dragging the seekbar.
                 */
                home.firstDimerFlag = false;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                /*
                 * Stop sending progress changes and keep the
                 * seekbar above zero after the finger is lifted.
                 */
                home.firstDimerFlag = true;
                // The flag is set first, so the change made by setProgress(1) is ignored by
                // onProgressChanged and nothing is sent.
                if (seekBar.getProgress() == 0) {
                    seekBar.setProgress(1);
                }
                break;
            }
            default: {
                Home home = this.home;

                /*
                 * Final RGB update after manual adjustment.
                 *
                 * RGB channel values are scaled according to
                 * the final seekbar position.
                 */
                if (seekBar.getProgress() != 0) {

                    // Sent on every release regardless of the every-fifth-step filter, so a
                    // position such as 37 still reaches the device.
                    home.sendRgbDimmer(
                            home.redValue
                                    * seekBar.getProgress()
                                    / 255,

                            home.greenValue
                                    * seekBar.getProgress()
                                    / 255,

                            home.blueValue
                                    * seekBar.getProgress()
                                    / 255
                    );

                } else {

                    home.sendRgbDimmer(
                            home.redValue / 255,
                            home.greenValue / 255,
                            home.blueValue / 255
                    );
                }

                /*
                 * Stop sending progress changes until the
                 * next drag starts.
                 */
                home.firstDimerFlag = true;

                /*
                 * Keep the seekbar from resting at zero.
                 */
                if (seekBar.getProgress() == 0) {
                    // Runs after the zero value has been sent and the flag set, so this change to
                    // 1 is not sent.
                    seekBar.setProgress(1);
                }
            }
        }
    }
}
