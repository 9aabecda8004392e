package bluetooth;

/**
 * The title and cancelable flag UserOption keeps for a dialog.
 */
public final class PendingDialog {
    public String title;
    public boolean cancelable;
}
