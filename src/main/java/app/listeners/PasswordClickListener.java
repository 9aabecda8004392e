/*
 * Handles two buttons on the password screen, chosen by mode. Mode 0 compares the typed text with
 * the activity's stored password, then either saves and continues or shows a toast. Any other mode
 * sets the static lock flag, opens Intro and closes this screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsavik.mitebex.Intro;
import com.jalsavik.mitebex.IntroPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordClickListener implements View.OnClickListener {

    public final IntroPasswordActivity activity;
    public final int mode;

    public PasswordClickListener(IntroPasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        IntroPasswordActivity a = activity;
        switch (mode) {
            case 0: {
                Context context = IntroPasswordActivity.appContext;

                EditText editText = a.passwordInput;
                // Intrinsics.areEqual is null-tolerant equality, so a null stored password never
                // matches, because the typed text is never null.
                if (Intrinsics.areEqual(editText.getText().toString(), a.password)) {
                    a.savePasswordStateAndContinue();
                } else {
                    Toast.makeText(view.getContext(), "Password is Incorrect", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            default: {
                Context context2 = IntroPasswordActivity.appContext;

                IntroPasswordActivity.isPasswordLocked = true;
                a.startActivity(new Intent(a, Intro.class));
                // Finishing after startActivity takes this screen off the back stack, so Back does
                // not return to it.
                a.finish();
            }
        }
    }
}
