/*
 * Long-press handler chosen by mode. The activity is cast by mode, so mode and activity must
 * match. Mode 0 on Setting opens the image document picker. Mode 1 on Setting drags the pressed
 * view with vibration and sound. Any other mode on Home opens DeviceList and finishes Home.
 */
package app.listeners;

import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.view.View;

import com.jalsavik.mitebex.DeviceList;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingLongClickListener implements View.OnLongClickListener {

    public final AppCompatActivity target;
    public final int mode;

    public SettingLongClickListener(AppCompatActivity baseActivity, int mode) {
        this.mode = mode;
        this.target = baseActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        AppCompatActivity target = this.target;
        switch (mode) {
            case 0: {
                Setting setting = (Setting) target;

                // ACTION_OPEN_DOCUMENT with the persistable-grant flag lets read access to the
                // picked image's URI be kept; the result comes back through resultLauncher.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                setting.resultLauncher.launch(intent);
                // Returning false leaves the long press unconsumed, so a click listener on the
                // same view can still fire when the finger lifts.
                return false;

            }
            case 1: {
                /*
                 * Start dragging the view, with vibration
                 * and a sound as feedback.
                 */
                ClipData dragData =
                        ClipData.newPlainText(
                                "Simple Text",
                                "text"
                        );

                View.DragShadowBuilder shadowBuilder =
                        new View.DragShadowBuilder(view);

                // The pressed view is passed as local state, so a drop handler can get it from
                // DragEvent.getLocalState(). Flags 0 keep the drag inside this app.
                view.startDrag(
                        dragData,
                        shadowBuilder,
                        view,
                        0
                );
                view.setVisibility(View.VISIBLE);

                Setting setting = (Setting) target;

                setting.vibrator.vibrate(
                        VibrationEffect.createOneShot(65, -1)
                );

                MediaPlayer mediaPlayer =
                        MediaPlayer.create(
                                setting,
                                R.raw.sound_warning
                        );

                // The player is released once the sound has played.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();

                return true;
            }
            default: {
                Home home = (Home) target;

                Intent intent=new Intent(home,DeviceList.class);
                intent.putExtra("oldPage","Home");
                home.startActivity(intent);
                home.finish();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        }
    }
}
