/*
 * The settings hub. onCreate requires six cards and an image view, binds the root and the image,
 * and gives the image an ActionClickListener with mode 2. clickMainSetting routes card clicks to
 * Setting, Language, Config, UpdateMitebex or UserOption, or shows the finder dialog. clickAllowed
 * blocks repeat clicks; the lock and update cases set it back to true before leaving.
 */
package com.jalsavik.mitebex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;

import app.mitebex.databinding.ActivityMainSettingKBinding;

import app.listeners.ActionClickListener;
import app.listeners.CalibrationViewClickListener;
import app.listeners.SettingDismissListener;

public final class MainSettingK extends AppCompatActivity {
    public static final int DEFAULT_INDEX;
    public ActivityMainSettingKBinding binding;
    public boolean clickAllowed;

    public MainSettingK() {
        this.clickAllowed = true;
    }

    /**
     * Called from the layout with the clicked view. The first accepted click clears clickAllowed,
     * so later clicks do nothing unless the chosen case resets it. An id not listed in the switch
     * also uses up that click.
     */
    public final void clickMainSetting(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.clickAllowed) {
            this.clickAllowed = false;
            switch (v.getId()) {
                case R.id.calibration:
                    Intent settingIntent = new Intent(this, Setting.class);
                    this.startActivity(settingIntent);
                    this.finish();
                    break;
                case R.id.finder:
                    // The dialog is wrapped in a Ref.ObjectRef so the click listener can receive
                    // and close the same instance.
                    Ref.ObjectRef<Dialog> dialog = new Ref.ObjectRef<>();
                    dialog.element = new Dialog(this);
                    dialog.element.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.element.setContentView(R.layout.intialize);
                    dialog.element.setCancelable(false);
                    // Per Android's Dialog, passing true here also makes the dialog cancelable
                    // again, which overrides the setCancelable(false) call just before.
                    dialog.element.setCanceledOnTouchOutside(true);
                    Button cancel = dialog.element.findViewById(R.id.ini_t);
                    EditText initialNumber = dialog.element.findViewById(R.id.initialNumber);
                    // The dismiss listener receives this activity, while clickAllowed stays false
                    // in this method.
                    dialog.element.setOnDismissListener(new SettingDismissListener(this));
                    // The button with id ini_t gets a CalibrationViewClickListener holding the
                    // number field, this activity, the dialog holder and mode 2.
                    cancel.setOnClickListener(new CalibrationViewClickListener(initialNumber, this, dialog, 2));
                    dialog.element.show();
                    break;
                case R.id.language:
                    Intent languageIntent = new Intent(this, Language.class);
                    this.startActivity(languageIntent);
                    this.finish();
                    break;
                case R.id.lock:
                    this.clickAllowed = true;
                    Intent configIntent = new Intent(this, Config.class);
                    this.startActivity(configIntent);
                    this.finish();
                    break;
                case R.id.update:
                    this.clickAllowed = true;
                    Intent updateIntent = new Intent(this, UpdateMitebex.class);
                    this.startActivity(updateIntent);
                    this.finish();
                    break;
                // This is the last case, so no break is needed.
                case R.id.user_info:
                    Intent userOptionIntent = new Intent(this, UserOption.class);
                    this.startActivity(userOptionIntent);
                    this.finish();
            }

        }


    }
    /**
     * The default back handling is not called; back always leads to Home and closes this screen.
     */
    @Override
    public final void onBackPressed() {
        Intent i = new Intent(this, Home.class);
        this.startActivity(i);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_main_setting_k, null, false);
        // id follows each check in turn so the exception names the first missing view; for
        // example, a missing lock card throws with R.id.lock.
        int id = R.id.calibration;
        CardView calibration = ViewBindings.findChildViewById(view, R.id.calibration);
        if (calibration != null) {
            id = R.id.finder;
            CardView finder = ViewBindings.findChildViewById(view, R.id.finder);

            if (finder != null) {
                id = R.id.language;
                CardView language = ViewBindings.findChildViewById(view, R.id.language);

                if (language != null) {
                    id = R.id.lock;
                    CardView lock = ViewBindings.findChildViewById(view, R.id.lock);
                    if (lock != null) {
                        id = R.id.update;
                        CardView update = ViewBindings.findChildViewById(view, R.id.update);
                        if (update != null) {
                            id = R.id.user_info;
                            CardView userInfo = ViewBindings.findChildViewById(view, R.id.user_info);
                            if (userInfo != null) {
                                id = R.id.imageView;
                                ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
                                if (imageView != null) {
                                    // textView54 is looked up but not required, so a missing one
                                    // does not stop the screen.
                                    TextView textView = ViewBindings.findChildViewById(view, R.id.textView54);
                                    LinearLayoutCompat root = (LinearLayoutCompat) view;
                                    // The binding holds only the root layout and the image view;
                                    // the cards are checked but not stored.
                                    this.binding = new ActivityMainSettingKBinding(root, imageView);
                                    this.setContentView(root);
                                    ImageView imageView2 = this.binding.imageView;
                                    ActionClickListener clickListener = new ActionClickListener(this, 2);
                                    imageView2.setOnClickListener(clickListener);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
