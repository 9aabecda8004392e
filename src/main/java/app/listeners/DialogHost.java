package app.listeners;

// The ok-button callback type of the colour dialog (ColorDialogListener.dialogHost).
public interface DialogHost {
}
