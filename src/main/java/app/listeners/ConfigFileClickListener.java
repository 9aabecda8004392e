/*
 * Handles the export and import buttons of the configuration screen. Mode 0 exports. On Android 13
 * and newer it gathers each stored preference named in ConfigKeys.PREF_KEYS, encrypts the text and
 * writes it through MediaStore to a fixed file under Downloads, replacing a file of that name if
 * one exists. On older versions it launches a folder picker instead. Any other mode launches a
 * picker for one text document, and treeMode records which picker was launched.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.jalsavik.mitebex.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.bluetooth.ConfigKeys;
import crypto.ConfigCipher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ConfigFileClickListener implements View.OnClickListener {

    public final Config config;
    public final int mode;

    public ConfigFileClickListener(Config config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        try {
            Config config = this.config;
            switch (this.mode) {
                case 0:
                    Intrinsics.checkNotNullParameter(config, "this$0");
                    // TIRAMISU is API 33. Older devices use the storage access framework below,
                    // and only when hasStoragePermission returns true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ConfigCipher cipher = config.cipher;
                        // Collect every stored key=value pair, then encrypt the whole text
                        StringBuilder text = new StringBuilder();
                        for (String key : ConfigKeys.PREF_KEYS) {
                            String value = cipher.store.getString(key);
                            // Keys with no stored value are left out, so the text holds one
                            // key=value line per preference that is set.
                            if (value != null) {
                                text.append(key);
                                text.append("=");
                                text.append(value);
                                text.append("\n");
                            }
                        }
                        // A fixed trailer line is added, then the whole text is encrypted with the
                        // cipher's own key and iv.
                        String plain = text.append("config by author@mail.example\n").toString();
                        String encrypted = cipher.encrypt(plain, cipher.key, cipher.iv);
                        // These values are used only when no file of that name exists and a new
                        // row is inserted.
                        ContentValues values = new ContentValues();
                        values.put("_display_name", "miteBexConfig.txt");
                        values.put("mime_type", "text/plain");
                        values.put("relative_path",
                                Environment.DIRECTORY_DOWNLOADS + File.separator + "miteBexConfig");
                        Context context = cipher.context;
                        ContentResolver resolver = context.getApplicationContext().getContentResolver();
                        Uri contentUri = MediaStore.Files.getContentUri("external");
                        // The lookup matches by display name alone, and the first matching row is
                        // the one overwritten. A null cursor skips both branches, so nothing is
                        // written and no toast appears.
                        try (Cursor cursor = resolver.query(contentUri, null, "_display_name=?",
                                new String[]{"miteBexConfig.txt"}, null)) {
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    // The file already exists: truncate and overwrite it
                                    Uri fileUri = Uri.withAppendedPath(contentUri,
                                            String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
                                    // Mode "wt" opens for writing and truncates, so a shorter
                                    // export leaves no tail of the old file behind.
                                    try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(fileUri, "wt")) {
                                        if (descriptor != null) {
                                            try (FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor())) {
                                                stream.write(encrypted.getBytes(Charsets.UTF_8));
                                            }
                                        }
                                    }
                                    Toast.makeText(context, "Overwrote Config Successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    // insert creates the row under Downloads/miteBexConfig with
                                    // the name and type set above; a null uri skips the write.
                                    Uri uri = resolver.insert(contentUri, values);
                                    if (uri != null) {
                                        try (OutputStream stream = resolver.openOutputStream(uri)) {
                                            if (stream != null) {
                                                stream.write(encrypted.getBytes(Charsets.UTF_8));
                                            }
                                        }
                                    }
                                    Toast.makeText(context, "Saved Config Successfully", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        return;
                    } else if (config.hasStoragePermission()) {
                        // treeMode is true for the folder picker here and false for the file
                        // picker in the other branch.
                        config.treeMode = true;
                        config.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), config.treeRequestCode);
                        return;
                    }
                    return;

                default:
                    Intrinsics.checkNotNullParameter(config, "this$0");
                    // Without storage permission the click does nothing.
                    if (!config.hasStoragePermission()) {
                        return;
                    }
                    config.treeMode = false;
                    // With type text/plain and CATEGORY_OPENABLE the picker lists only text
                    // documents that can be opened as a stream.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/plain");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    config.startActivityForResult(intent, config.fileRequestCode);
            }
        } catch (Throwable th) {
            // Any failure, including checked IO exceptions from the streams, is rethrown as the
            // same object instead of being wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
