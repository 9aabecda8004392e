/*
 * Downloads firmware bytes from a given address as a coroutine body and hands the result to the
 * UpdateMitebex screen on the UI thread. On success the update card is made unclickable and
 * MultiTask action 4 receives the bytes; on any exception MultiTask action 5 receives the error
 * instead. In both cases the progress bar is hidden last.
 */
package app.listeners;

import android.view.View;

import app.core.MultiTask;

import com.jalsavik.mitebex.UpdateMitebex;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DownloadFirmwareCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateMitebex mitebex;
    public final String url;

    public DownloadFirmwareCoroutine(UpdateMitebex mitebex, String url, Continuation continuation) {
        super(2, continuation);
        this.mitebex = mitebex;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Captures the same screen and address for each fresh start; the value argument is not
        // used.
        return new DownloadFirmwareCoroutine(mitebex, url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DownloadFirmwareCoroutine downloadFirmwareCoroutine = (DownloadFirmwareCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        downloadFirmwareCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // Blocking call; if it throws, neither the clickability change nor action 4 is posted,
            // only action 5.
            byte[] firmware = mitebex.downloadBytes(url);
            // The card is made unclickable first, so that MultiTask(4) can make it clickable again.
            mitebex.runOnUiThread(() -> mitebex.getBinding().updateCard.setClickable(false));
            mitebex.runOnUiThread(new MultiTask(mitebex, 4, firmware));
        } catch (Exception e) {
            mitebex.runOnUiThread(new MultiTask(mitebex, 5, e));
        }
        // Views are changed on the UI thread; this body runs on the IO dispatcher.
        mitebex.runOnUiThread(() -> mitebex.getBinding().progressBar.setVisibility(View.INVISIBLE));
        return Unit.INSTANCE;
    }
}
