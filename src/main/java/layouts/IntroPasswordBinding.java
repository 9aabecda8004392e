/*
 * Holds three views of one layout in final fields that the constructor sets once; it looks up no
 * views and checks none for null itself.
 */
package layouts;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_intropassword that IntroPasswordActivity uses.
 */
public final class IntroPasswordBinding {
    public final ConstraintLayout root;
    public final Button firstButton;
    public final Button secondButton;

    public IntroPasswordBinding(ConstraintLayout root, Button firstButton, Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
