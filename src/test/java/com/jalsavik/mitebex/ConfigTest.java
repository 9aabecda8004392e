/*
 * Tests the Config screen's settings export and import under Robolectric. Export writes through
 * the MediaFiles provider below. Import goes through a text-file picker: a file export wrote
 * brings back the earlier stored values, while a file not in the config format is rejected and
 * changes nothing. The open helper reaches the screen as a user would, and pick answers the
 * picker. MediaFiles keeps each inserted display name in a list whose index is the row's _id, and
 * stores contents in a temp folder under that id, so the first file exported is row 0.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import config.ConfigStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void anExportedFileImportedAfterChangesBringsTheSettingsBack() throws Exception {
        // MediaFiles is registered under the MediaStore authority "media", so the screen's
        // MediaStore calls reach it instead of the platform.
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        Config config = open(new AppRun());
        ConfigStore store = new ConfigStore();
        store.put("language", "de");
        store.put("PASS_UNLOCK_COUNTER", "4");
        config.findViewById(R.id.exportConfigButton).performClick();
        assertEquals("Saved Config Successfully", ShadowToast.getTextOfLatestToast());
        // By now the first export's display name is in the provider, so query returns its row and
        // this tap reports an overwrite.
        config.findViewById(R.id.exportConfigButton).performClick();
        assertEquals("Overwrote Config Successfully", ShadowToast.getTextOfLatestToast());
        store.put("language", "fr");
        store.put("PASS_UNLOCK_COUNTER", "7");
        // Row 0 is the name inserted first, so openFile reads folder/0, the file the exports
        // wrote.
        pick(config, Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "0"));
        assertEquals("Config Imported Successfully", ShadowToast.getTextOfLatestToast());
        // Both values set before the export come back, replacing the later "fr" and "7".
        assertEquals("de", store.getString("language"));
        assertEquals("4", store.getString("PASS_UNLOCK_COUNTER"));
    }

    @Test
    public void aFileNotInTheConfigFormatChangesNothingAndSaysSo() throws Exception {
        Config config = open(new AppRun());
        new ConfigStore().put("language", "de");
        // The file is reached through a file URI, not the provider. A bare key=value line is not
        // accepted, so "de" must stay stored.
        File file = File.createTempFile("config", ".txt");
        Files.write(file.toPath(), "language=it\n".getBytes(StandardCharsets.UTF_8));
        pick(config, Uri.fromFile(file));
        assertEquals("This is not a miteBex config file", ShadowToast.getTextOfLatestToast());
        assertEquals("de", new ConfigStore().getString("language"));
    }

    /**
     * Each step needs the screen before it: Home's settings button opens MainSettingK, whose lock
     * entry opens Config.
     */
    private static Config open(AppRun run) throws Exception {
        Home home = run.startTo(Home.class);
        home.settingsButton.performClick();
        run.opened(MainSettingK.class).findViewById(R.id.lock).performClick();
        return run.opened(Config.class);
    }

    /** Taps import and answers the text-file picker with file. */
    private static void pick(Config config, Uri file) {
        config.findViewById(R.id.importConfigButton).performClick();
        // Import must start the picker for a result; if none was started, reading .intent throws
        // and the test fails.
        Intent picker = shadowOf(config).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("text/plain", picker.getType());
        // The result is delivered as the picker would answer it, with file as the data URI.
        shadowOf(config).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    /** The MediaStore files table as Config's export uses it: files by display name, _id = row. */
    public static final class MediaFiles extends ContentProvider {
        /**
         * A name's index is its _id. Nothing is ever removed, since delete changes no rows, so ids
         * stay fixed. A repeated name gets a second row.
         */
        private final List<String> names = new ArrayList<>();
        /**
         * Set in onCreate; openFile resolves every file inside it.
         */
        private File folder;

        @Override
        public boolean onCreate() {
            try {
                folder = Files.createTempDirectory("media").toFile();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only the _id column is returned. The where text is ignored and args[0] is matched
            // exactly, so args needs at least one element. Example: names [a, b] with args {"b"}
            // gives one row, id 1.
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            for (int id = 0; id < names.size(); id++) {
                if (names.get(id).equals(args[0])) {
                    rows.addRow(new Object[] {id});
                }
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            names.add(values.getAsString("_display_name"));
            return Uri.withAppendedPath(uri, String.valueOf(names.size() - 1));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // MODE_CREATE is added so that a write to a fresh id creates its file; the name is
                // the URI's last segment, e.g. ".../0" becomes folder/0.
                return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()),
                        ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }
}
