package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import A.i_2;
import A.p_2;

import bluetooth.BluetoothManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.MainSettingK;

import util.CommandBuilder;

import z.c_2;

public final class HomeClickListener implements View.OnClickListener {
    public final Home home;
    public final int mode;

    // Dimmer toggles, settings navigation, motor cycling, key toggles, text to speech start,
    // and group setting panel open or close.
    public HomeClickListener(Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        ImageView imageView;
        int i;
        Home home = this.home;
        switch (mode) {
            case 0:
                int dimerIndex = 0;
                while (true) {
                    final boolean done = dimerIndex >= home.dimerIcons.length;
                    if (done) {
                        return;
                    }
                    ImageView dimerIcon = home.dimerIcons[dimerIndex];
                    if (dimerIcon == view) {
                        if (home.dimerEnabled[dimerIndex]) {
                            if (dimerIndex == 7) {
                                dimerIcon.setImageResource(2131165404);
                            } else {
                                dimerIcon.setImageResource(2131165363);
                            }
                            home.dimerEnabled[dimerIndex] = false;
                            if (home.groupedLights && (dimerIndex == 4 || dimerIndex == 5 || dimerIndex == 6 || dimerIndex == 7)) {
                                home.sendRgbDimmer(0, 0, 0);
                            } else {
                                final BluetoothManager bluetoothManager = home.deviceLink;
                                int dimerNumber = dimerIndex + 1;
                                StringBuilder sb = new StringBuilder();
                                sb.append("DIMER");
                                sb.append(dimerNumber);
                                sb.append(".val=\u0000");
                                bluetoothManager.sendCommand(sb.toString());
                            }
                            ((SeekBar) home.dimerSeekBars.get(dimerIndex)).setEnabled(false);
                            SeekBar seekBar = (SeekBar) home.dimerSeekBars.get(dimerIndex);
                            Resources resources = home.getResources();
                            ThreadLocal threadLocal = p_2.a;
                            seekBar.setProgressDrawable(i_2.a(resources, 2131165461, null));
                            ((SeekBar) home.dimerSeekBars.get(dimerIndex)).setThumb(i_2.a(home.getResources(), 2131165464, null));
                        } else {
                            if (dimerIndex == 7) {
                                dimerIcon.setImageResource(2131165405);
                            } else {
                                dimerIcon.setImageResource(2131165362);
                            }
                            home.dimerEnabled[dimerIndex] = true;
                            ((SeekBar) home.dimerSeekBars.get(dimerIndex)).setEnabled(true);
                            SeekBar seekBar = (SeekBar) home.dimerSeekBars.get(dimerIndex);
                            Resources resources = home.getResources();
                            ThreadLocal threadLocal = p_2.a;
                            seekBar.setProgressDrawable(i_2.a(resources, 2131165460, null));
                            ((SeekBar) home.dimerSeekBars.get(dimerIndex)).setThumb(i_2.a(home.getResources(), 2131165463, null));
                            if (home.groupedLights && (dimerIndex == 4 || dimerIndex == 5 || dimerIndex == 6 || dimerIndex == 7)) {
                                home.sendRgbDimmer(home.redValue * home.brightnessSeekBar.getProgress() / 255, home.greenValue * home.brightnessSeekBar.getProgress() / 255, home.blueValue * home.brightnessSeekBar.getProgress() / 255);
                            } else {
                                final BluetoothManager bluetoothManager = home.deviceLink;
                                int dimerNumber = dimerIndex + 1;
                                StringBuilder sb = new StringBuilder();
                                sb.append("DIMER");
                                sb.append(dimerNumber);
                                sb.append(".val=");
                                CommandBuilder.appendAndSend(sb, (char) ((SeekBar) home.dimerSeekBars.get(dimerIndex)).getProgress(), bluetoothManager);
                            }
                        }
                    }
                    dimerIndex++;
                }
            case 1:
                home.settingsButton.setOnClickListener(null);
                Intent intent = new Intent(home, MainSettingK.class);
                home.startActivity(intent);
                home.finish();
                return;
            case 2:
                home.motorPosition++;
                home.deviceLink.sendCommand("MOTOR" + home.motorPosition + "=STOP");
                if (home.motorPosition > home.motorCount - 1) {
                    home.motorPosition = 0;
                }
                imageView = home.motorIcon;
                i = home.motorIndexes[home.motorPosition];
                imageView.setImageResource(home.motorIconResIdsOn[i - 1]);
                TextView textView = home.motorNameText;
                i = home.motorIndexes[home.motorPosition];
                textView.setText(home.motorNames[i]);
                home.motorUpButton.setImageResource(2131165418);
                home.motorDownButton.setImageResource(2131165366);
                home.topRowFlag = true;
                home.middleRowFlag = true;
                return;
            case 3:
                i = 0;
                while (true) {
                    if (i >= home.keyImageViews.size()) {
                        return;
                    }
                    if (BluetoothManager.connected) {
                        if (view == ((View) home.keyImageViews.get(i))) {
                            home.sendKeyCommand(i);
                            if (!((Boolean) home.keyStates.get(i))) {
                                ((ImageView) home.keyImageViews.get(i)).setColorFilter(Home.themeColor, PorterDuff.Mode.SRC_IN);
                                home.keyStates.set(i, true);
                            } else {
                                ((ImageView) home.keyImageViews.get(i)).setColorFilter(c_2.a(home.homeContext, 2131034203), PorterDuff.Mode.SRC_IN);
                                home.keyStates.set(i, false);
                            }
                        }
                    } else {
                        YoYo.with(Techniques.Tada).duration(100).repeat(1).playOn(view);
                    }
                    i++;
                }
            case 4:
                int[] iconResIds = Home.defaultIconResIds;
                Context context = home.homeContext;
                final TextToSpeech textToSpeech = new TextToSpeech(context, new TtsInitListener());
                return;
            default:
                if (home.groupsPanel.getVisibility() == 0) {
                    home.groupSettingButton.setImageResource(2131165322);
                    home.groupsPanel.setVisibility(View.INVISIBLE);
                    home.groupSettingPanel.setVisibility(View.VISIBLE);
                    Handler handler = home.compassHandler;
                    HomeDelayedRunnable delayedRunnable = new HomeDelayedRunnable(home, 0);
                    handler.postDelayed(delayedRunnable, 0);
                } else {
                    home.groupSettingButton.setImageResource(2131165321);
                    home.groupsPanel.setVisibility(View.VISIBLE);
                    home.groupSettingPanel.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
