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

import com.jalsavik.mitebex.DeviceList;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.R;

import common.ViewFinder;

import i.U0_2;

import java.util.ArrayList;

/**
 * Long-press handler shared by two activities. Mode 0 expects the owner to be a DeviceList, and
 * any other mode expects a Home. A mismatched pair throws ClassCastException at the cast.
 */
public final class LongClickAction implements View.OnLongClickListener {
    public final int mode;
    public final e.m_2 owner;

    public LongClickAction(e.m_2 activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        e.m_2 act = owner;
        switch (mode) {
            case 0:
                int requestCode = DeviceList.PAIRED_DEVICES_REQUEST_CODE;
                DeviceList activity = (DeviceList) act;
                K1.f.e(activity, "this$0");
                Intent intent = new Intent().setAction("android.settings.BLUETOOTH_SETTINGS");
                K1.f.d(intent, "Intent().setAction(Setti\u2026CTION_BLUETOOTH_SETTINGS)");
                activity.startActivity(intent);
                // Returning false leaves the long press unconsumed, so a normal click on the same
                // view can still fire.
                return false;
            default:
                Home _this = (Home) act;
                boolean[] dimerEnabled = _this.dimerEnabled;
                // Index 7 is used directly, so the enabled flags, icons and seek-bar list must
                // each hold at least eight entries. The eighth dimmer is forced on unless lights
                // are grouped and the last flag is already set.
                if (!_this.groupedLights || !dimerEnabled[dimerEnabled.length - 1]) {
                    _this.dimerIcons[7].setImageResource(R.drawable.small_led);
                    dimerEnabled[7] = true;
                    ArrayList seekBars = _this.dimerSeekBars;
                    ((SeekBar) seekBars.get(7)).setEnabled(true);
                    ((SeekBar) seekBars.get(7)).setProgressDrawable(A.i_2.a(_this.getResources(), R.drawable.baro, null));
                    ((SeekBar) seekBars.get(7)).setThumb(A.i_2.a(_this.getResources(), R.drawable.fixbox_logo, null));
                }
                _this.mainSeekBar.setProgress(255);
                _this.deviceLink.send("page ColorBox");
                A0.b dialogState = new A0.b();
                dialogState.e = true;
                dialogState.f = true;
                dialogState.g = false;
                Integer[] presetColors = new Integer[]{null, null, null, null, null};
                // Adding 0.5f before the int cast rounds the pixel size to nearest, e.g. 26.4
                // gives 26 and 26.6 gives 27.
                int marginHorizontal = (int) (_this.getResources().getDimension(R.dimen.dp20) + 0.5f);
                int marginVertical = (int) (_this.getResources().getDimension(R.dimen.dp13) + 0.5f);
                final F.k_2 dialog = new F.k_2(_this, 0);
                final LinearLayout content = new LinearLayout(_this);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                content.setPadding(marginHorizontal, marginVertical, marginHorizontal, 0);
                final LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                pickerParams.weight = 1;
                final z0.b colorPicker = new z0.b(_this);
                colorPicker.f = 8;
                colorPicker.g = 1.0f;
                colorPicker.h = 1.0f;
                colorPicker.i = new Integer[]{null, null, null, null, null};
                colorPicker.j = 0;
                Paint p = (Paint) g2.l_2.I().b_2;
                p.setColor(Color.TRANSPARENT);
                colorPicker.m = p;
                p = (Paint) g2.l_2.I().b_2;
                p.setColor(Color.TRANSPARENT);
                colorPicker.n = p;
                p = (Paint) g2.l_2.I().b_2;
                colorPicker.o = p;
                colorPicker.q = new ArrayList<>();
                colorPicker.r = new ArrayList<>();
                colorPicker.v = new U0_2(3, colorPicker);
                // With a null AttributeSet, each getInt/getResourceId returns its default unless
                // the theme supplies the attribute. The array is recycled after the last read
                // below.
                TypedArray a = _this.obtainStyledAttributes(null, z0.d_2.b);
                colorPicker.f = a.getInt(3, 10);
                colorPicker.k = a.getInt(4, -1);
                colorPicker.l = a.getInt(10, -1);
                int rendererId = a.getInt(12, 0);
                // An attribute value of 1 selects renderer kind 2; 0 or any other value selects
                // kind 1.
                B0.a_2 renderer = g2.d_2.z(rendererId != 0 && rendererId == 1 ? 2 : 1);
                colorPicker.x = a.getResourceId(1, 0);
                colorPicker.y = a.getResourceId(6, 0);
                colorPicker.setRenderer(renderer);
                colorPicker.setDensity(colorPicker.f);
                colorPicker.c(colorPicker.k, true);
                a.recycle();
                dialogState.a = colorPicker;
                content.addView(colorPicker, pickerParams);
                e.f alertParams = (e.f) dialog.b;
                alertParams.r = content;
                alertParams.d = "";
                presetColors[0] = 0xFFFFFFFF; // Putih
                // These calls override the renderer and density just read from the attributes.
                // With e, f and g set false here, the lightness, alpha and hex-input blocks below
                // are skipped.
                colorPicker.setRenderer(g2.d_2.z(1));
                colorPicker.setDensity(10);
                dialogState.f = false;
                dialogState.e = false;
                final ColorPickListener listener = new ColorPickListener(_this);
                dialogState.a.q.add(listener);
                final ColorLogListener observer = new ColorLogListener();
                dialogState.a.q.add(observer);
                dialogState.a.r.add(new ColorSelectListener());
                final ColorSelectListener tarea = new ColorSelectListener();
                A0.a_2 action = new A0.a_2(dialogState, tarea);
                alertParams.g = "ok";
                alertParams.h = action;
                dialogState.g = false;
                colorPicker.setColorEditTextColor(z.c_2.a(_this, android.R.color.darker_gray));
                // Index follows the run of leading non-null preset colors
                Integer index = 0;
                // With only presetColors[0] set, the loop runs once: i becomes 1 and index 1/2 =
                // 0, selecting the white preset. With all five set, index ends at 5/2 = 2.
                int i = 0;
                while (i < 5 && presetColors[i] != null) {
                    i++;
                    index = i / 2;
                }
                colorPicker.i = presetColors;
                colorPicker.j = index;
                Integer color = presetColors[index];
                // If the first slot is empty the loop never runs, index stays 0 and the slot is
                // null, so opaque white is used instead.
                if (color == null) {
                    color = 0xFFFFFFFF;
                }
                colorPicker.c(color, true);
                colorPicker.setShowBorder(true);
                Context context = alertParams.a;
                if (dialogState.e) {
                    final LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.dp18) + 0.5f));
                    dialogState.b = new C0.c_2(context);
                    dialogState.b.l = (Paint) g2.l_2.I().b_2;
                    dialogState.b.m = (Paint) g2.l_2.I().b_2;
                    u0.c_2 paintBuilder = g2.l_2.I();
                    p = (Paint) paintBuilder.b_2;
                    p.setColor(0xFFFFFFFF);
                    ((Paint) paintBuilder.b_2).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    dialogState.b.n = p;
                    dialogState.b.setLayoutParams(lightnessParams);
                    content.addView(dialogState.b);
                    colorPicker.setLightnessSlider(dialogState.b);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    dialogState.b.setColor(presetColors[index]);
                    dialogState.b.setShowBorder(true);
                }
                if (dialogState.f) {
                    final LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.dp18) + 0.5f));
                    dialogState.c = new C0.b(context);
                    dialogState.c.l = (Paint) g2.l_2.I().b_2;
                    dialogState.c.m = (Paint) g2.l_2.I().b_2;
                    dialogState.c.n = (Paint) g2.l_2.I().b_2;
                    u0.c_2 paintBuilder = g2.l_2.I();
                    p = (Paint) paintBuilder.b_2;
                    p.setColor(Color.WHITE);
                    ((Paint) paintBuilder.b_2).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    dialogState.c.o = p;
                    dialogState.c.p = (Paint) g2.l_2.I().b_2;
                    dialogState.c.setLayoutParams(lightnessParams);
                    content.addView(dialogState.c);
                    colorPicker.setAlphaSlider(dialogState.c);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    dialogState.c.setColor(presetColors[index]);
                    dialogState.c.setShowBorder(true);
                }
                if (dialogState.g) {
                    final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogState.d = (EditText) View.inflate(context, R.layout.item_hex_input_edittext, null);
                    dialogState.d.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    dialogState.d.setSingleLine();
                    // 8 is View.GONE, so the hex field takes no space until it is shown.
                    dialogState.d.setVisibility(8);
                    // The hex field allows 9 characters when the alpha slider is on and 7
                    // otherwise.
                    int maxLen = dialogState.f ? 9 : 7;
                    dialogState.d.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
                    content.addView(dialogState.d, editTextParams);
                    index = 0;
                    i = 0;
                    while (i < 5 && presetColors[i] != null) {
                        i++;
                        index = i / 2;
                    }
                    boolean enabled = dialogState.f;
                    dialogState.d.setText(ViewFinder.toHexColor(presetColors[index], enabled));
                    colorPicker.setColorEdit(dialogState.d);
                }
                // Returning false after showing the dialog leaves the long press unconsumed.
                dialog.a().show();
                return false;
        }
    }
}
