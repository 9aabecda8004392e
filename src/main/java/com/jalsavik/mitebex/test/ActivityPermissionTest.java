/*
 * Shows a one-button screen and, on creation, asks the user for a set of media, Bluetooth,
 * location, storage and audio permissions chosen by the device's SDK level, unless every one is
 * already granted. The instance initializer picks the permission array before onCreate runs.
 * onCreate builds the view binding by hand, checks each permission and sends one batch request
 * tagged with PERMISSION_REQUEST_CODE. The system answers through onRequestPermissionsResult,
 * which reacts only to that code and shows one toast per result.
 */
package com.jalsavik.mitebex.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.listeners.ActionClickListener;
import app.mitebex.databinding.ActivityPermissionTestBinding;

import com.jalsavik.mitebex.R;

public final class ActivityPermissionTest extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Tag for the batch request; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    public final int PERMISSION_REQUEST_CODE = 100;
    public ActivityPermissionTestBinding binding;


    /**
     * Final, yet assigned only in the initializer block below, so each branch there must assign it
     * exactly once.
     */
    public final String[] requiredPermissions;

    {
        // Newer levels get the finer-grained media permissions instead of READ_EXTERNAL_STORAGE,
        // and only levels from S onward add Bluetooth scan and connect, so the array holds 9, 7, 7
        // or 5 entries depending on the branch taken.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) { // above 33
            requiredPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) { // 33
            requiredPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 31/32
            requiredPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        } else { // below 31
            requiredPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false; the root is installed later by
        // setContentView.
        View view = layoutInflater.inflate(R.layout.activity_permission_test, null, false);
        // The binding is built by hand, so a missing button_1 fails at once with the resource name
        // in the message instead of causing a later null dereference.
        Button button = ViewBindings.findChildViewById(view, R.id.button_1);
        if (button == null) {
            String resourceName = view.getResources().getResourceName(R.id.button_1);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assumes the layout's root element is a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout layout = (ConstraintLayout) view;
        binding = new ActivityPermissionTestBinding(layout, button);
        setContentView(layout);

        // Check if all required permissions are already granted
        boolean permissionsGranted = true;
        // The loop stops at the first permission that is not granted, since one missing entry is
        // enough to trigger the request.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }
        }

        // If not all permissions are granted, request them all at once
        if (!permissionsGranted) {
            // Requests the whole array, including permissions that are already granted; the answer
            // arrives asynchronously in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_CODE);
        }

        binding.first
                .setOnClickListener(new ActionClickListener(
                        this, 4
                ));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check each permission result
            for (int index = 0; index < permissions.length; index++) {
                // grantResults is read at the same index as permissions, so the two arrays are
                // taken to be the same length.
                int grantResult = grantResults[index];

                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // The toast shows the result's index rather than the permission string, so the
                    // user sees a number such as 2, not a permission name.
                    Toast.makeText(this, " permission accepted   : " + index, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "permission ignored:   " + index, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
