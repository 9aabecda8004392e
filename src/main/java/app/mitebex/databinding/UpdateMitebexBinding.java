package app.mitebex.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalsavik.mitebex.R;

/**
 * Binding of layout update_mitebex. downloadButton, updateButton, updateCard and cardView are the one
 * clickable card; statusText and statusLabel the one status line.
 */
public final class UpdateMitebexBinding {
    public final LinearLayout root;
    public final CardView downloadButton;
    public final CardView updateButton;
    public final CardView updateCard;
    public final CardView cardView;
    public final TextView updateButtonText;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView statusLabel;
    /** Spinner of the update check. */
    public final ProgressBar loadingProgress;
    /** Spinner of the firmware download. */
    public final ProgressBar progressBar;
    /** Bar of the upload to the device (0 to 100). */
    public final ProgressBar downloadProgress;

    private UpdateMitebexBinding(LinearLayout root) {
        this.root = root;
        this.downloadButton = root.findViewById(R.id.downloadButton);
        this.updateButton = this.downloadButton;
        this.updateCard = this.downloadButton;
        this.cardView = this.downloadButton;
        this.updateButtonText = root.findViewById(R.id.updateButtonText);
        this.titleText = root.findViewById(R.id.titleText);
        this.statusText = root.findViewById(R.id.statusText);
        this.statusLabel = this.statusText;
        this.loadingProgress = root.findViewById(R.id.loadingProgress);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.downloadProgress = root.findViewById(R.id.downloadProgress);
    }

    public static UpdateMitebexBinding inflate(LayoutInflater inflater) {
        return new UpdateMitebexBinding((LinearLayout) inflater.inflate(R.layout.update_mitebex, null, false));
    }
}
