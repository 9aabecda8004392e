package app.preset;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

// Lightness bar of the colour dialog (ColorDialogState.lightnessSlider). The dialog never enables it.
public final class PresetSelector extends View {
    public Paint barPaint;
    public Paint solid;
    public Paint clearingStroke;
    public int color;
    public boolean showBorder;

    public PresetSelector(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
}
