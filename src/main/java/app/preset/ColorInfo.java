/*
 * A View subclass that stores paints, a colour and a border flag; its two setters only record
 * their argument.
 */
package app.preset;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

// Alpha bar of the colour dialog (ColorDialogState.alphaSlider). The dialog never enables it.
public final class ColorInfo extends View {
    public Paint alphaPatternPaint;
    public Paint barPaint;
    public Paint solid;
    public Paint clearingStroke;
    public Paint clearStroke;
    public int color;
    public boolean showBorder;

    public ColorInfo(Context context) {
        super(context);
    }

    /**
     * Only the field changes; nothing here calls invalidate, so a shown bar is not redrawn by this
     * call.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
}
