/*
 * Handles long presses on two screens, picking the branch from the mode given with the owning
 * activity. Mode 0 opens the system Bluetooth settings from the device list. Every other mode
 * works on Home: it enables dimmer 7 if needed, sets its slider, and sends a page command to the
 * connected device. It then builds a color picker dialog by hand inside a vertical LinearLayout,
 * wiring ColorDialogState, the ColorPicker and its listeners together before showing it. Both
 * branches return false, so the long press is reported as not consumed.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.color.ColorPicker;
import app.dialog.ColorDialogListener;
import app.dialog.ColorDialogState;
import app.preset.ColorInfo;
import app.preset.PresetSelector;

import com.jalsavik.mitebex.DeviceList;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LongClickAction implements View.OnLongClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public LongClickAction(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        AppCompatActivity act = owner;
        switch (mode) {
            // Mode 0 requires owner to be a DeviceList, and every other mode requires a Home, or
            // the cast fails.
            case 0:
                DeviceList activity = (DeviceList) act;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This action string is the same value as Settings.ACTION_BLUETOOTH_SETTINGS.
                Intent intent = new Intent().setAction("android.settings.BLUETOOTH_SETTINGS");
                Intrinsics.checkNotNullExpressionValue(intent, "Intent().setAction(Setti\u2026CTION_BLUETOOTH_SETTINGS)");
                activity.startActivity(intent);
                return false;
            default:
                Home home = (Home) act;
                boolean[] dimerEnabled = home.dimerEnabled;
                // Dimmer 7 is enabled unless lights are grouped and the last dimmer flag is
                // already set. Index 7 is used directly, so the dimmer arrays and list must hold
                // at least eight entries.
                if (!home.groupedLights || !dimerEnabled[dimerEnabled.length - 1]) {
                    home.dimerIcons[7].setImageResource(R.drawable.small_led);
                    dimerEnabled[7] = true;
                    ArrayList<SeekBar> seekBars = home.dimerSeekBars;
                    seekBars.get(7).setEnabled(true);
                    seekBars.get(7).setProgressDrawable(ResourcesCompat.getDrawable(home.getResources(), R.drawable.baro, null));
                    seekBars.get(7).setThumb(ResourcesCompat.getDrawable(home.getResources(), R.drawable.fixbox_logo, null));
                }
                home.dimerSlider7.setProgress(255);
                // The page command goes out before the dialog is built, so it is sent whether or
                // not a color is later confirmed.
                home.deviceLink.sendCommand("page ColorBox");
                ColorDialogState dialogState = new ColorDialogState();
                dialogState.lightnessSliderEnabled = true;
                dialogState.alphaSliderEnabled = true;
                dialogState.colorEditEnabled = false;
                // Five slots, of which only the first is filled below. The rest stay null, and
                // each index loop relies on a null to stop early.
                Integer[] presetColors = new Integer[]{null, null, null, null, null};
                // Adding 0.5 before the int cast rounds the pixel size to the nearest whole pixel:
                // 20.4 px gives 20 and 20.6 px gives 21.
                int marginHorizontal = (int) (home.getResources().getDimension(R.dimen.dp20) + 0.5f);
                int marginVertical = (int) (home.getResources().getDimension(R.dimen.dp13) + 0.5f);
                final AlertDialog.Builder dialog = new AlertDialog.Builder(home, 0);
                final LinearLayout content = new LinearLayout(home);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                content.setPadding(marginHorizontal, marginVertical, marginHorizontal, 0);
                // Zero height with weight 1 lets the picker take whatever vertical space the
                // sliders and hex field leave.
                final LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                pickerParams.weight = 1;
                final ColorPicker colorPicker = new ColorPicker(home);
                colorPicker.density = 8;
                colorPicker.lightness = 1.0f;
                colorPicker.alpha = 1.0f;
                colorPicker.initialColors = new Integer[]{null, null, null, null, null};
                colorPicker.colorSelection = 0;
                // The wheel fill and selector stroke paints are transparent. Only the alpha
                // pattern paint keeps the default paint color.
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.TRANSPARENT);
                colorPicker.colorWheelFill = p;
                p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.TRANSPARENT);
                colorPicker.selectorStroke = p;
                p = new Paint(Paint.ANTI_ALIAS_FLAG);
                colorPicker.alphaPatternPaint = p;
                colorPicker.colorChangedListeners = new ArrayList<>();
                colorPicker.colorSelectedListeners = new ArrayList<>();
                // With a null attribute set, values come only from the theme, so the fallbacks
                // apply unless the theme sets them: density 10, both colors -1, wheel type 0.
                TypedArray a = home.obtainStyledAttributes(null, R.styleable.ColorPickerPreference);
                colorPicker.density = a.getInt(R.styleable.ColorPickerPreference_density, 10);
                colorPicker.initialColor = a.getInt(R.styleable.ColorPickerPreference_initialColor, -1);
                colorPicker.pickerColorEditTextColor = a.getInt(R.styleable.ColorPickerPreference_pickerColorEditTextColor, -1);
                int rendererId = a.getInt(R.styleable.ColorPickerPreference_wheelType, 0);
                // An attribute value of 1 selects the circle wheel; 0 or any other value selects
                // the flower wheel.
                ColorPicker.WHEEL_TYPE renderer = rendererId != 0 && rendererId == 1 ? ColorPicker.WHEEL_TYPE.CIRCLE : ColorPicker.WHEEL_TYPE.FLOWER;
                colorPicker.alphaSliderViewId = a.getResourceId(R.styleable.ColorPickerPreference_alphaSliderView, 0);
                colorPicker.lightnessSliderViewId = a.getResourceId(R.styleable.ColorPickerPreference_lightnessSliderView, 0);
                colorPicker.setRenderer(renderer);
                colorPicker.setDensity(colorPicker.density);
                colorPicker.setInitialColor(colorPicker.initialColor, true);
                // The TypedArray is recycled only after every value has been read from it.
                a.recycle();
                dialogState.colorPicker = colorPicker;
                content.addView(colorPicker, pickerParams);
                dialog.setView(content);
                dialog.setTitle("");
                presetColors[0] = 0xFFFFFFFF; // Putih
                // These calls override the renderer and density just read from the attributes.
                // With lightnessSliderEnabled, alphaSliderEnabled and colorEditEnabled set false
                // here, the lightness, alpha and hex-input blocks below are skipped.
                colorPicker.setRenderer(ColorPicker.WHEEL_TYPE.FLOWER);
                colorPicker.setDensity(10);
                dialogState.alphaSliderEnabled = false;
                dialogState.lightnessSliderEnabled = false;
                // Two listeners see each color change and one sees the final selection. The OK
                // button gets a separate select listener through ColorDialogListener, which also
                // receives dialogState holding the picker.
                final ColorPickListener listener = new ColorPickListener(home);
                dialogState.colorPicker.colorChangedListeners.add(listener);
                final ColorLogListener observer = new ColorLogListener();
                dialogState.colorPicker.colorChangedListeners.add(observer);
                dialogState.colorPicker.colorSelectedListeners.add(new ColorSelectListener());
                final ColorSelectListener okCallback = new ColorSelectListener();
                ColorDialogListener action = new ColorDialogListener(dialogState, okCallback);
                dialog.setPositiveButton("ok", action);
                dialogState.colorEditEnabled = false;
                colorPicker.setColorEditTextColor(ContextCompat.getColor(home, android.R.color.darker_gray));
                // Index follows the run of leading non-null preset colors
                Integer index = 0;
                // With only slot 0 filled, the loop runs once: i becomes 1 and index becomes 1 / 2
                // = 0, so the first preset is used as the initial color.
                int i = 0;
                while (i < 5 && presetColors[i] != null) {
                    i++;
                    index = i / 2;
                }
                colorPicker.initialColors = presetColors;
                colorPicker.colorSelection = index;
                Integer color = presetColors[index];
                // White is the fallback if the slot at the chosen index is null.
                if (color == null) {
                    color = 0xFFFFFFFF;
                }
                colorPicker.setInitialColor(color, true);
                colorPicker.setShowBorder(true);
                // Slider and hex views are created with the builder's context, so they take the
                // dialog's theme rather than the activity's.
                Context context = dialog.getContext();
                if (dialogState.lightnessSliderEnabled) {
                    final LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.dp18) + 0.5f));
                    dialogState.lightnessSlider = new PresetSelector(context);
                    dialogState.lightnessSlider.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    dialogState.lightnessSlider.solid = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(0xFFFFFFFF);
                    // The CLEAR transfer mode makes strokes drawn with this paint erase pixels
                    // instead of painting white.
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    dialogState.lightnessSlider.clearingStroke = p;
                    dialogState.lightnessSlider.setLayoutParams(lightnessParams);
                    content.addView(dialogState.lightnessSlider);
                    colorPicker.setLightnessSlider(dialogState.lightnessSlider);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    dialogState.lightnessSlider.setColor(presetColors[index]);
                    dialogState.lightnessSlider.setShowBorder(true);
                }
                if (dialogState.alphaSliderEnabled) {
                    final LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.dp18) + 0.5f));
                    dialogState.alphaSlider = new ColorInfo(context);
                    dialogState.alphaSlider.alphaPatternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    dialogState.alphaSlider.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    dialogState.alphaSlider.solid = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(Color.WHITE);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    dialogState.alphaSlider.clearingStroke = p;
                    dialogState.alphaSlider.clearStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    dialogState.alphaSlider.setLayoutParams(lightnessParams);
                    content.addView(dialogState.alphaSlider);
                    colorPicker.setAlphaSlider(dialogState.alphaSlider);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    dialogState.alphaSlider.setColor(presetColors[index]);
                    dialogState.alphaSlider.setShowBorder(true);
                }
                if (dialogState.colorEditEnabled) {
                    final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogState.hexInput = (EditText) View.inflate(context, R.layout.item_hex_input_edittext, null);
                    dialogState.hexInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    dialogState.hexInput.setSingleLine();
                    // The hex field takes no space until it is shown.
                    dialogState.hexInput.setVisibility(View.GONE);
                    // Nine characters fit #AARRGGBB with alpha, and seven fit #RRGGBB without it.
                    int maxLen = dialogState.alphaSliderEnabled ? 9 : 7;
                    dialogState.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
                    content.addView(dialogState.hexInput, editTextParams);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    boolean enabled = dialogState.alphaSliderEnabled;
                    // Without the alpha slider, the alpha byte is masked off so only six hex
                    // digits print: 0xFFFFFFFF becomes #FFFFFF.
                    dialogState.hexInput.setText(enabled ? String.format("#%08X", presetColors[index]) : String.format("#%06X", 0xFFFFFF & presetColors[index]));
                    colorPicker.setColorEdit(dialogState.hexInput);
                }
                // The picker and its listeners live only inside this dialog. Nothing here keeps a
                // reference to it after it is shown.
                dialog.create().show();
                return false;
        }
    }
}
