package app.listeners;

import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import app.core.MultiTask;

import com.jalsavik.mitebex.UpdateMitebex;

public final class DownloadFirmwareCoroutine extends D1.f implements J1.p_2 {
    public final UpdateMitebex mitebex;
    public final String url;

    public DownloadFirmwareCoroutine(UpdateMitebex mitebex, String url, B1.d_2 dVar) {
        super(dVar);
        this.mitebex = mitebex;
        this.url = url;
    }

    @Override
    public final B1.d_2 a(Object obj, B1.d_2 dVar) {
        return new DownloadFirmwareCoroutine(mitebex, url, dVar);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        DownloadFirmwareCoroutine downloadFirmwareCoroutine = (DownloadFirmwareCoroutine) a((S1.t_2) obj, (B1.d_2) obj2);
        y1.f fVar2 = y1.f.c;
        downloadFirmwareCoroutine.j(fVar2);
        return fVar2;
    }

    @Override
    public final Object j(Object obj) {
        e.J_2.B(obj);
        try {
            byte[] bArrDownloadBytes = UpdateMitebex.downloadBytes(mitebex, url);
            mitebex.runOnUiThread(new MultiTask(mitebex, 4, bArrDownloadBytes));
            ((CardView) mitebex.getBinding().updateCard).setClickable(false);
        } catch (Exception e) {
            mitebex.runOnUiThread(new MultiTask(mitebex, 5, e));
        }
        ((ProgressBar) mitebex.getBinding().progressBar).setVisibility(4);
        return y1.f.c;
    }
}
