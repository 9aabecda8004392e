/*
 * Drives three text-size seek bars on the user-option screen, chosen by type 0, 1 or any other.
 * While the thumb moves, the matching preview label takes the progress as its text size and shows
 * the number after a caption. On release, the progress is stored as text in the matching slot of
 * fontSizes, which the save button later joins into fontSizeHome. Nothing is stored until the
 * thumb is released.
 */
package app.listeners;

import android.widget.SeekBar;

import com.jalsavik.mitebex.UserOption;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final UserOption userOption;

    public TextSizeSeekListener(UserOption userOption, int type) {
        this.type = type;
        this.userOption = userOption;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                // setTextSize(float) takes scaled pixels, so progress 18 previews at 18sp; the
                // caption has no space before the number, as in "Dimer Text Size18".
                userOption.fontPreview1.setTextSize(progress);
                userOption.fontPreview1.setText("Dimer Text Size" + seekBar.getProgress());
                return;
            case 1:
                UserOption userOption2 = this.userOption;
                userOption2.fontPreview2.setTextSize(progress);
                userOption2.fontPreview2.setText("Instrument Text Size" + seekBar.getProgress());
                return;
            default:
                UserOption userOption3 = this.userOption;
                userOption3.fontPreview3.setTextSize(progress);
                userOption3.fontPreview3.setText("Key Text Size" + seekBar.getProgress());
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                // fontSizes must already have indices 0 to 2, since set replaces an entry and does
                // not add one.
                userOption.fontSizes.set(0, String.valueOf(seekBar.getProgress()));
                return;
            case 1:
                UserOption userOption2 = this.userOption;
                userOption2.fontSizes.set(1, String.valueOf(seekBar.getProgress()));
                return;
            default:
                UserOption userOption3 = this.userOption;
                userOption3.fontSizes.set(2, String.valueOf(seekBar.getProgress()));
                return;
        }
    }
}
