/*
 * Stand-in for the colour-picker library's wheel view (QuadFlask colorpicker, com.flask.colorpicker.ColorPickerView;
 * the code names it app.color.ColorPicker). That library is not served, so this is a small working
 * colour wheel with only the members the app calls: a touch picks hue (angle) and saturation (distance from the
 * centre), every colour-changed listener gets each new colour while the finger moves, and every selected listener
 * gets the colour when the finger is lifted.
 */
package app.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.preset.ColorInfo;
import app.preset.PresetSelector;

import java.util.ArrayList;

public class ColorPicker extends View {

    /** The colour-changed listener. */
    public interface OnColorChangedListener {
        void onColorChanged(int selectedColor);
    }

    /** The colour-selected listener (called when the finger is lifted). */
    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public int density = 8;
    public float lightness = 1f;
    public float alpha = 1f;
    public Integer[] initialColors = new Integer[]{null, null, null, null, null};
    public int colorSelection = 0;
    public int initialColor;
    public int pickerColorEditTextColor;
    public Paint colorWheelFill;
    public Paint selectorStroke;
    public Paint alphaPatternPaint;
    public ArrayList<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    public ArrayList<OnColorSelectedListener> colorSelectedListeners = new ArrayList<>();
    public int alphaSliderViewId;
    public int lightnessSliderViewId;

    /**
     * Stored only: onDraw always paints a continuous sweep gradient. The library's renderers
     * instead draw a wheel of discrete dots.
     */
    private WHEEL_TYPE renderer = WHEEL_TYPE.FLOWER;
    /**
     * Stored only: the library draws a border around the wheel when this is set, but this stub
     * never does.
     */
    private boolean showBorder;
    private EditText colorEdit;
    private PresetSelector lightnessSlider;
    private ColorInfo alphaSlider;
    private int selectedColor = Color.WHITE;
    private float selectorX = -1f;
    private float selectorY = -1f;
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
    }

    public void setRenderer(WHEEL_TYPE renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /**
     * updateText is ignored, and lightness, alpha and the selector position are not taken from the
     * colour. The library also places the selector at the nearest wheel colour and writes the
     * colour into the linked edit field.
     */
    public void setInitialColor(int color, boolean updateText) {
        if (initialColors != null && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        selectedColor = color;
        selectorX = -1f;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setColorEditTextColor(int color) {
        pickerColorEditTextColor = color;
    }

    public void setColorEdit(EditText colorEdit) {
        this.colorEdit = colorEdit;
    }

    public void setLightnessSlider(PresetSelector lightnessSlider) {
        this.lightnessSlider = lightnessSlider;
    }

    public void setAlphaSlider(ColorInfo alphaSlider) {
        this.alphaSlider = alphaSlider;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return initialColors;
    }

    /** The colour under (x, y): hue from the angle, saturation from the distance to the centre. */
    private int colorAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        double dx = x - cx;
        double dy = y - cy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        float saturation = radius > 0 ? (float) Math.min(1.0, Math.hypot(dx, dy) / radius) : 1f;
        int color = Color.HSVToColor(new float[]{hue, saturation, lightness});
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int color = colorAt(event.getX(), event.getY());
                selectorX = event.getX();
                selectorY = event.getY();
                if (color != selectedColor) {
                    selectedColor = color;
                    if (initialColors != null && colorSelection < initialColors.length) {
                        initialColors[colorSelection] = color;
                    }
                    for (OnColorChangedListener listener : colorChangedListeners) {
                        listener.onColorChanged(color);
                    }
                }
                invalidate();
                return true;
            // Only the listeners are told here. The library also pushes the colour to the linked
            // sliders and edit field, which this stub stores but never updates.
            case MotionEvent.ACTION_UP:
                for (OnColorSelectedListener listener : colorSelectedListeners) {
                    listener.onColorSelected(selectedColor);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0 && height < side) {
            side = height;
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int k = 0; k < 7; k++) {
            hues[k] = Color.HSVToColor(new float[]{k * 60f % 360f, 1f, lightness});
        }
        wheelPaint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        int white = Color.HSVToColor(new float[]{0f, 0f, lightness});
        whitePaint.setShader(new RadialGradient(cx, cy, radius, white, white & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, whitePaint);
        if (selectorX >= 0) {
            markPaint.setColor(Color.BLACK);
            canvas.drawCircle(selectorX, selectorY, radius / density, markPaint);
        }
    }
}
