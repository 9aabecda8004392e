package app.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.bluetooth.BluetoothManager;
import app.util.CommandBuilder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.R;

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
                                dimerIcon.setImageResource(R.drawable.home_rgb_dimmer_off);
                            } else {
                                dimerIcon.setImageResource(R.drawable.ic_check_box_off);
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
                            home.dimerSeekBars.get(dimerIndex).setEnabled(false);
                            SeekBar seekBar = home.dimerSeekBars.get(dimerIndex);
                            Resources resources = home.getResources();
                            seekBar.setProgressDrawable(ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_off, null));
                            home.dimerSeekBars.get(dimerIndex).setThumb(ResourcesCompat.getDrawable(home.getResources(), R.drawable.home_seek_thumb_off, null));
                        } else {
                            if (dimerIndex == 7) {
                                dimerIcon.setImageResource(R.drawable.home_rgb_dimmer_on);
                            } else {
                                dimerIcon.setImageResource(R.drawable.ic_check_box_on);
                            }
                            home.dimerEnabled[dimerIndex] = true;
                            home.dimerSeekBars.get(dimerIndex).setEnabled(true);
                            SeekBar seekBar = home.dimerSeekBars.get(dimerIndex);
                            Resources resources = home.getResources();
                            seekBar.setProgressDrawable(ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null));
                            home.dimerSeekBars.get(dimerIndex).setThumb(ResourcesCompat.getDrawable(home.getResources(), R.drawable.home_seek_thumb_on, null));
                            if (home.groupedLights && (dimerIndex == 4 || dimerIndex == 5 || dimerIndex == 6 || dimerIndex == 7)) {
                                home.sendRgbDimmer(home.redValue * home.dimerSlider7.getProgress() / 255, home.greenValue * home.dimerSlider7.getProgress() / 255, home.blueValue * home.dimerSlider7.getProgress() / 255);
                            } else {
                                final BluetoothManager bluetoothManager = home.deviceLink;
                                int dimerNumber = dimerIndex + 1;
                                StringBuilder sb = new StringBuilder();
                                sb.append("DIMER");
                                sb.append(dimerNumber);
                                sb.append(".val=");
                                CommandBuilder.appendAndSend(sb, (char) home.dimerSeekBars.get(dimerIndex).getProgress(), bluetoothManager);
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
                home.deviceLink.sendCommand("MOTOR" + home.motorIndexes[home.motorPosition - 1] + "=STOP");
                if (home.motorPosition > home.motorCount - 1) {
                    home.motorPosition = 0;
                }
                imageView = home.motorIcon;
                i = home.motorIndexes[home.motorPosition];
                imageView.setImageResource(home.motorIconResIdsOn[i - 1]);
                TextView textView = home.motorNameLabel;
                i = home.motorIndexes[home.motorPosition];
                textView.setText(home.motorNames[i]);
                home.motorUpIcon.setImageResource(R.drawable.home_motor_up_idle);
                home.motorDownIcon.setImageResource(R.drawable.home_motor_down_idle);
                home.motorUpIdle = true;
                home.motorDownIdle = true;
                return;
            case 3:
                i = 0;
                while (true) {
                    if (i >= home.keyImageViews.size()) {
                        return;
                    }
                    if (BluetoothManager.connected) {
                        if (view == home.keyImageViews.get(i)) {
                            home.sendKeyCommand(i);
                            if (!home.keyStates.get(i)) {
                                home.keyImageViews.get(i).setColorFilter(Home.themeColor, PorterDuff.Mode.SRC_IN);
                                home.keyStates.set(i, true);
                            } else {
                                home.keyImageViews.get(i).setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN);
                                home.keyStates.set(i, false);
                            }
                        }
                    } else {
                        YoYo.with(Techniques.Tada).duration(100).repeat(1).playOn(view);
                    }
                    i++;
                }
            case 4:
                new TextToSpeech(home.homeContext, new TtsInitListener());
                return;
            default:
                if (home.groupsPanel.getVisibility() == 0) {
                    home.instrumentToggle.setImageResource(R.drawable.home_btn_show_groups);
                    home.groupsPanel.setVisibility(View.INVISIBLE);
                    home.levelPanel.setVisibility(View.VISIBLE);
                    home.compassHandler.postDelayed(new HomeDelayedRunnable(home, 0), 0);
                } else {
                    home.instrumentToggle.setImageResource(R.drawable.home_btn_show_level);
                    home.groupsPanel.setVisibility(View.VISIBLE);
                    home.levelPanel.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
