package app.listeners;

import android.util.Log;

import com.jalsavik.mitebex.UpdateMitebex;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bluetooth.BluetoothManager;

public final class CheckUpdateCoroutine extends D1.f implements J1.p_2 {
    public final UpdateMitebex mitebex;

    public CheckUpdateCoroutine(UpdateMitebex mitebex, B1.d_2 dVar) {
        super(dVar);
        this.mitebex = mitebex;
    }

    @Override
    public final B1.d_2 a(Object value, B1.d_2 continuation) {
        return new CheckUpdateCoroutine(mitebex, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CheckUpdateCoroutine checkUpdateCoroutine = (CheckUpdateCoroutine) a((S1.t_2) obj, (B1.d_2) obj2);
        y1.f fVar2 = y1.f.c;
        checkUpdateCoroutine.j(fVar2);
        return fVar2;
    }

    @Override
    public final Object j(Object obj) {
        e.J_2.B(obj);
        try {
            if (false) {
                throw (IOException) null;
            }
            Y1.q_2 client = new Y1.q_2();
            X.u_2 builder = new X.u_2(2);
            builder.w();
            u0.d_2 match = null;
            builder.u("GET", null);
            F.f request = builder.f();
            Y1.t_2 response = new c2.h_2(client, request).c();
            final int code = response.d;
            final Y1.u_2 body = response.g;
            try {
                if (200 <= code && code <= 299) {
                    String text = (body != null) ? body.p() : null;
                    // The version info is the first paragraph of the page
                    Pattern pat = Pattern.compile("<p>(.*?)</p>");
                    K1.f.d(pat, "compile(pattern)");
                    K1.f.b(text);
                    Matcher matcher = pat.matcher(text);
                    K1.f.d(matcher, "nativePattern.matcher(input)");
                    if (matcher.find(0)) {
                        match = new u0.d_2(matcher, text);
                    }

                    if (match != null) {
                        if ((R1.d_2) match.c == null) {
                            match.c = new R1.d_2(match);
                        }
                        R1.d_2 groups = (R1.d_2) match.c;
                        K1.f.b(groups);
                        String found = (String) groups.get(1);
                        mitebex.errorText = found;
                        Log.e("netbi", found);
                        // Expected form: ...V<version>S<size>.bin
                        List list = R1.m_2.y0((CharSequence) R1.m_2.y0(found, new String[]{"V"}).get(1),
                                new String[]{"S"});
                        mitebex.statusText = (String) list.get(0);
                        mitebex.downloadUrl = (String) R1.m_2.y0((CharSequence) list.get(1), new String[]{".bin"}).get(0);
                        Log.e("version=", mitebex.statusText);
                        Log.e("size=", mitebex.downloadUrl);
                        int remoteVersion = Integer.parseInt(R1.m_2.u0(mitebex.statusText, ".", ""));
                        int localVersion = Integer.parseInt(R1.m_2.u0(mitebex.versionText, ".", ""));
                        if (BluetoothManager.isConnected) {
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


            } catch (IOException r2) {

                r2.printStackTrace();

            }
        } catch (IOException r2) {

            r2.printStackTrace();
        }
        return y1.f.c;
    }

}
