/*
 * Displays an image whose URI is kept in private shared preferences, restores it each time the
 * activity is created, and hands the button to ActionClickListener. The result launcher is created
 * during construction with a CallbackHandler that holds this activity, so results from the
 * launched activity come back through that handler.
 */
package com.jalsavik.mitebex.test;

import app.mitebex.callback.CallbackHandler;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavik.mitebex.R;

import app.listeners.ActionClickListener;

public class TestMainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferences prefs;
    public ImageView imageView;

    /**
     * Registered as a field initializer, which runs before onCreate; result launchers must be
     * registered before the activity reaches STARTED.
     */
    public final ActivityResultLauncher imagePickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new CallbackHandler(10, this)
            );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_image_view_test);

        imageView = findViewById(R.id.imageView);
        Button loadButton = findViewById(R.id.loadImageButton);
        prefs = getSharedPreferences("ImagePickerPrefs", MODE_PRIVATE);

        // Load saved URI on start
        String savedUri = prefs.getString("imageUri", null);
        // The null default means nothing has been saved yet, and the image view is then left
        // unchanged.
        if (savedUri != null) {
            imageView.setImageURI(Uri.parse(savedUri));
        }

        loadButton.setOnClickListener(
                new ActionClickListener(
                        this, 5
                )
        );
    }
}
