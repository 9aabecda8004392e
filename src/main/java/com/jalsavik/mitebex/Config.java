/*
 * Exports the stored settings as an encrypted text file and imports such a file back. Export
 * writes a key=value line for each key of ConfigKeys.PREF_KEYS that has a stored value, adds the
 * trailer line and encrypts the whole with the cipher's key and iv. Import decrypts the picked
 * file, checks that it ends with the trailer and stores only lines whose key is known. onCreate
 * must run first, because both paths use the cipher it creates. treeMode and the request code
 * together choose which result branch runs.
 */
package com.jalsavik.mitebex;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.bluetooth.ConfigKeys;
import app.listeners.ConfigFileClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.ExitDialogClickListener;
import crypto.ConfigCipher;

/**
 * Settings export and import. The buttons run ConfigFileClickListener (0 export, 1 import); the
 * pickers' results come back to onActivityResult.
 */
public final class Config extends AppCompatActivity {
    /**
     * Request code that hasStoragePermission passes with the storage permission request.
     */
    public static final int DEFAULT_REQUEST = 0;
    /** Last line of an exported file; it is not a key. */
    static final String TRAILER = "config by author@mail.example";
    public ConfigCipher cipher;
    /**
     * A tree result is taken only while treeMode is true and a file result only while it is false;
     * a result of the other kind falls through both branches and is ignored.
     */
    public boolean treeMode;
    public int treeRequestCode = 41;
    public int fileRequestCode = 42;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        // Created before the buttons are wired, because both result paths use its key, iv and
        // store.
        cipher = new ConfigCipher(this);
        findViewById(R.id.exportConfigButton).setOnClickListener(new ConfigFileClickListener(this, 0));
        findViewById(R.id.importConfigButton).setOnClickListener(new ConfigFileClickListener(this, 1));
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.misc_leave_config)
                .setPositiveButton(R.string.yes, new ExitDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.no, new DismissDialogClickListener())
                .show();
    }

    /** From API 33 the pickers need no permission; below it, storage permission is asked for. */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returning false means the request has only just started; this method does not wait for
        // the answer, so the caller has to try again afterwards.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DEFAULT_REQUEST);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Uri, ends here without any message.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ContentResolver resolver = getContentResolver();
        if (requestCode == treeRequestCode && treeMode) {
            // Export below API 33: the same encrypted text into miteBexConfig.txt in the picked folder.
            Uri tree = data.getData();
            try {
                // The picked tree Uri names only the folder; a document Uri for it is needed
                // before a file can be created inside.
                Uri folder = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
                Uri file = DocumentsContract.createDocument(resolver, folder, "text/plain", "miteBexConfig.txt");
                // The stream is closed even when write throws; a failure here or in exportText
                // reaches the catch and shows its message.
                try (OutputStream stream = resolver.openOutputStream(file)) {
                    stream.write(exportText().getBytes(StandardCharsets.UTF_8));
                }
                Toast.makeText(this, "Saved Config Successfully", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(this, "Config not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == fileRequestCode && !treeMode) {
            // Import: decrypt the picked file and store each key=value line of a known key.
            String plain;
            // The file is read in full, 4096 bytes at a time, and decoded as UTF-8 before it is
            // decrypted.
            try (InputStream stream = resolver.openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = stream.read(buffer); n != -1; n = stream.read(buffer)) {
                    bytes.write(buffer, 0, n);
                }
                plain = cipher.decrypt(new String(bytes.toByteArray(), StandardCharsets.UTF_8), cipher.key, cipher.iv);
            } catch (Exception e) {
                // A read or decrypt failure becomes null, so it gets the same message as a file
                // without the trailer.
                plain = null;
            }
            // The text must end with the trailer and a newline, exactly as exportText writes it; a
            // file that decrypts but lacks this last line is rejected before anything is stored.
            if (plain == null || !plain.endsWith(TRAILER + "\n")) {
                Toast.makeText(this, "This is not a miteBex config file", Toast.LENGTH_LONG).show();
                return;
            }
            List<String> keys = ConfigKeys.PREF_KEYS;
            // A line without '=' or beginning with it (at <= 0) is skipped, and so is the trailer,
            // which has no '='. Only the first '=' splits a line, so "a=b=c" stores "b=c" under
            // "a". Stored keys missing from the file keep their values.
            for (String line : plain.split("\n")) {
                int at = line.indexOf('=');
                if (at > 0 && keys.contains(line.substring(0, at))) {
                    cipher.store.put(line.substring(0, at), line.substring(at + 1));
                }
            }
            Toast.makeText(this, "Config Imported Successfully", Toast.LENGTH_LONG).show();
        }
    }

    /** The export text as ConfigFileClickListener builds it: key=value lines, the trailer, encrypted. */
    private String exportText() throws Exception {
        StringBuilder text = new StringBuilder();
        // A key with no stored value is left out of the file, so importing that file later leaves
        // the key as it is.
        for (String key : ConfigKeys.PREF_KEYS) {
            String value = cipher.store.getString(key);
            if (value != null) {
                text.append(key).append("=").append(value).append("\n");
            }
        }
        text.append(TRAILER).append("\n");
        return cipher.encrypt(text.toString(), cipher.key, cipher.iv);
    }
}
