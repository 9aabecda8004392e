package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalsavik.mitebex.AppRun;
import com.jalsavik.mitebex.IntroPasswordActivity;
import com.jalsavik.mitebex.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    /** Each key is a preferences file of that name holding that key: what one side writes, the other reads. */
    @Test
    public void aValuePutUnderAKeyIsThatKeysFileAndTheReverse() throws Exception {
        AppRun run = new AppRun();
        run.startTo(IntroPasswordActivity.class); // first start: writes its settings both ways
        // IntroPasswordActivity puts "language" through ConfigStore
        assertEquals("tr", run.app.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));
        // and writes the name tables straight into the preferences files
        assertEquals(String.join(",", Setting.instrumentNames[1]), new ConfigStore().getString("instrumentNameHolder"));
        new ConfigStore().put("topRowView", "a,b");
        assertEquals("a,b", run.app.getSharedPreferences("topRowView", Context.MODE_PRIVATE).getString("topRowView", null));
        assertNull(new ConfigStore().getString("noSuchKey"));
    }
}
