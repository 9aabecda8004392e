/*
 * Checks for newer firmware as a coroutine body: it fetches a page whose address comes from the
 * ConfigStore setting, takes the first paragraph's text as the firmware link, and parses version
 * and size out of it into the UpdateMitebex screen's fields. The parsed version is compared with
 * the screen's versionText, and the outcome is posted to the UI thread as a UiUpdateRunnable: 0
 * for newer, 1 for up to date, 2 when the device is not connected, 3 on a failure. The HTTP call
 * blocks inside invokeSuspend, so the coroutine has to run off the main thread.
 */
package app.listeners;

import android.util.Log;

import com.jalsavik.mitebex.UpdateMitebex;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bluetooth.BluetoothManager;

import config.ConfigStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CheckUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateMitebex mitebex;

    public CheckUpdateCoroutine(UpdateMitebex mitebex, Continuation continuation) {
        super(2, continuation);
        this.mitebex = mitebex;
    }

    /**
     * Builds a fresh instance bound to the same screen for each start; the value argument is not
     * used.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CheckUpdateCoroutine(mitebex, continuation);
    }

    /**
     * Runs the body at once with Unit as its result and returns Unit; invokeSuspend never
     * suspends, so its return value is not inspected.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        CheckUpdateCoroutine checkUpdateCoroutine = (CheckUpdateCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        checkUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any network work starts.
        ResultKt.throwOnFailure(result);
        try {
            // The update page's address is the setting "updatePageUrl".
            String pageUrl = new ConfigStore().getString("updatePageUrl");
            // A missing setting is treated like a network error, so the outer catch reports it as
            // action 3.
            if (pageUrl == null) {
                throw new IOException("updatePageUrl is not set");
            }
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(pageUrl);
            String match = null;
            builder.method("GET", null);
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            final int code = response.code();
            final ResponseBody body = response.body();
            try {
                // Non-2xx replies skip parsing and post no UI update at all, so none of the four
                // outcomes is shown.
                if (200 <= code && code <= 299) {
                    String text = (body != null) ? body.string() : null;
                    // The version info is the first paragraph of the page
                    Pattern pat = Pattern.compile("<p>(.*?)</p>");
                    Intrinsics.checkNotNullExpressionValue(pat, "compile(pattern)");
                    // A null body throws here, and the inner catch turns that into action 3.
                    Intrinsics.checkNotNull(text);
                    Matcher matcher = pat.matcher(text);
                    Intrinsics.checkNotNullExpressionValue(matcher, "nativePattern.matcher(input)");
                    // The pattern is non-greedy, so only the first paragraph is taken; a page with
                    // no paragraph leaves match null and again posts no UI update.
                    if (matcher.find(0)) {
                        match = matcher.group(1);
                    }

                    if (match != null) {
                        String found = match;
                        // firmwareUrl receives the whole paragraph text before parsing, so it
                        // stays set even if the split below fails.
                        mitebex.firmwareUrl = found;
                        Log.e("netbi", found);
                        // Expected form: ...V<version>S<size>.bin
                        List<String> list = StringsKt.split(StringsKt.split(found, new String[]{"V"}, false, 0).get(1),
                                new String[]{"S"}, false, 0);
                        // For a paragraph ending in V1.2S1024.bin, splitting on V and taking index
                        // 1 gives 1.2S1024.bin, splitting that on S gives 1.2 and 1024.bin, and
                        // cutting .bin leaves size 1024; too few pieces throw an
                        // IndexOutOfBoundsException caught below.
                        mitebex.latestVersion = list.get(0);
                        mitebex.firmwareSize = StringsKt.split(list.get(1), new String[]{".bin"}, false, 0).get(0);
                        Log.e("version=", mitebex.latestVersion);
                        Log.e("size=", mitebex.firmwareSize);
                        // Compared part by part as numbers, so 1.10 is newer than 1.9; a missing part counts as 0.
                        String[] remoteParts = mitebex.latestVersion.split("\\."), localParts = mitebex.versionText.split("\\.");
                        int remoteVersion = 0, localVersion = 0;
                        // The loop stops at the first differing part: remote 2.0.1 against local
                        // 2.0 compares 2 with 2, then 0 with 0, then 1 with a missing 0, ending
                        // with remoteVersion 1 and localVersion 0, so the remote is newer. A
                        // non-numeric part throws NumberFormatException and ends as action 3.
                        for (int i = 0; remoteVersion == localVersion && i < Math.max(remoteParts.length, localParts.length); i++) {
                            remoteVersion = i < remoteParts.length ? Integer.parseInt(remoteParts[i]) : 0;
                            localVersion = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
                        }
                        // Connection is checked only after parsing, so the version and size fields
                        // are filled even when the screen ends up showing action 2.
                        if (BluetoothManager.connected) {
                            if (remoteVersion > localVersion) {
                                mitebex.isUpdateAvailable = true;
                                mitebex.runOnUiThread(new UiUpdateRunnable(mitebex, 0));
                            } else {
                                mitebex.runOnUiThread(new UiUpdateRunnable(mitebex, 1));
                            }

                        } else
                            mitebex.runOnUiThread(new UiUpdateRunnable(mitebex, 2));
                    }

                }

                if (body != null) body.close();


            } catch (Exception e) {

                e.printStackTrace();
                // A reply that cannot be read, or a page not of the expected form, ends the check.
                if (body != null) body.close();
                mitebex.runOnUiThread(new UiUpdateRunnable(mitebex, 3));

            }
        } catch (IOException e) {

            // Failures of the request itself, such as no network, and the missing setting end here
            // with the same action 3 as parse failures.
            e.printStackTrace();
            mitebex.runOnUiThread(new UiUpdateRunnable(mitebex, 3));
        }
        return Unit.INSTANCE;
    }

}
