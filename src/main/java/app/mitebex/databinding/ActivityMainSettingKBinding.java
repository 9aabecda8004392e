/*
 * Holds the LinearLayoutCompat root of the setting layout and its logo ImageView; both come from
 * the constructor and are never reassigned.
 */
package app.mitebex.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

/** Binding of layout activity_main_setting_k: the logo ImageView "imageView". */
public final class ActivityMainSettingKBinding {
    public final LinearLayoutCompat root;
    public final ImageView imageView;

    public ActivityMainSettingKBinding(LinearLayoutCompat root, ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }
}
