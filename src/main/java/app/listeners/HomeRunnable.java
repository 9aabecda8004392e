/*
 * Runnable that does one of two jobs on the Home screen, chosen by mode. Mode 0 finds the first
 * empty slot in the top and middle group name arrays, drops the layout cells from that slot
 * onward, and gives the first cells of both rows equal shares of the groupsScroll width. Every
 * other mode plays one bundled voice clip between unmuteAudioStreams and muteAudioStreams, looping
 * until playback ends, and the default mode also clears voiceActive. All state it reads and
 * changes, including the shared mediaPlayer, belongs to the Home instance.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.R;

public final class HomeRunnable implements Runnable {
    /**
     * Screen whose views, group arrays and media player each run reads and changes.
     */
    public final Home home;
    /**
     * Selects the branch in run: 0 for the group layout, 1 to 4 for specific clips, any other
     * value for the final clip.
     */
    public final int mode;

    // Mode 0 removes the unused group cells and resizes the remaining ones; the other modes play
    // a sound clip while the audio streams are unmuted.
    public HomeRunnable(Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public void run() {
        Home home;
        home = this.home;
        int index;
        int start;
        // Every mode but 0 replaces the player, so the previous one is released first.
        if (mode != 0 && home.mediaPlayer != null) home.mediaPlayer.release();
        switch (mode) {
            case 0:
                int unset;
                // Finds the first index of topRowView that is null or holds the text "null"; it
                // stays -1 when every slot is filled or the array is empty.
                index = 0;
                int firstEmptyTop = -1;
                while (true) {
                    // unset is reset to -1 here before the bounds check, so it is assigned even
                    // when topRowView is empty, and the middle loop can compare against it.
                    unset = -1;
                    if (index >= home.topRowView.length) {
                        break;
                    }
                    String[] topRowView = home.topRowView;
                    // The firstEmptyTop == -1 test keeps only the earliest empty slot, e.g. {"A",
                    // null, "null"} gives 1, not 2.
                    if ((topRowView[index] == null || topRowView[index].equals("null")) && firstEmptyTop == -1) {
                        firstEmptyTop = index;
                    }
                    index++;
                }
                int firstEmptyMiddle = -1;
                int middleIndex = 0;
                while (middleIndex < home.middleRowView.length) {
                    String[] middleRowView = home.middleRowView;
                    // Same rule for the middle row, with unset always -1.
                    if ((middleRowView[middleIndex] == null || middleRowView[middleIndex].equals("null")) && firstEmptyMiddle == unset) {
                        firstEmptyMiddle = middleIndex;
                    }
                    middleIndex++;
                    unset = -1;
                }
                LinearLayoutCompat firstTopCell;
                // A value of -1 means the row is full and nothing is removed.
                if (firstEmptyTop >= 0) {
                    LinearLayoutCompat topCell1 = home.topCell1;
                    LinearLayoutCompat topCell2 = home.topCell2;
                    LinearLayoutCompat topCell3 = home.topCell3;
                    LinearLayoutCompat topCell4 = home.topCell4;
                    LinearLayoutCompat topCell5 = home.topCell5;
                    LinearLayoutCompat topCell6 = home.topCell6;
                    LinearLayoutCompat topCell7 = home.topCell7;
                    LinearLayoutCompat topCell8 = home.topCell8;
                    LinearLayoutCompat topCell9 = home.topCell9;
                    LinearLayoutCompat topCell10 = home.topCell10;
                    start = firstEmptyTop;
                    LinearLayoutCompat topCell11 = home.topCell11;
                    LinearLayoutCompat topCell12 = home.topCell12;
                    firstTopCell = topCell1;
                    // The twelve cells are gathered into an array so a slot index maps to its
                    // view; topRowView must therefore have at most twelve entries.
                    LinearLayoutCompat[] topCells = new LinearLayoutCompat[12];
                    topCells[0] = firstTopCell;
                    topCells[1] = topCell2;
                    topCells[2] = topCell3;
                    topCells[3] = topCell4;
                    topCells[4] = topCell5;
                    topCells[5] = topCell6;
                    topCells[6] = topCell7;
                    topCells[7] = topCell8;
                    topCells[8] = topCell9;
                    topCells[9] = topCell10;
                    topCells[10] = topCell11;
                    topCells[11] = topCell12;
                    // Removes the cell of the first empty slot and every later one, e.g.
                    // firstEmptyTop 3 with 12 slots removes topCell4 through topCell12.
                    for (int cellIndex = start; cellIndex < home.topRowView.length; cellIndex++) {
                        home.topRowLayout.removeView(topCells[cellIndex]);
                    }
                }
                if (firstEmptyMiddle >= 0) {
                    LinearLayoutCompat middleCell1 = home.middleCell1;
                    LinearLayoutCompat middleCell2 = home.middleCell2;
                    LinearLayoutCompat middleCell3 = home.middleCell3;
                    LinearLayoutCompat middleCell4 = home.middleCell4;
                    LinearLayoutCompat middleCell5 = home.middleCell5;
                    LinearLayoutCompat middleCell6 = home.middleCell6;
                    LinearLayoutCompat middleCell7 = home.middleCell7;
                    start = firstEmptyMiddle;
                    LinearLayoutCompat middleCell8 = home.middleCell8;
                    LinearLayoutCompat middleCell9 = home.middleCell9;
                    LinearLayoutCompat middleCell10 = home.middleCell10;
                    LinearLayoutCompat middleCell11 = home.middleCell11;
                    LinearLayoutCompat middleCell12 = home.middleCell12;
                    LinearLayoutCompat[] middleCells = new LinearLayoutCompat[12];
                    middleCells[0] = middleCell1;
                    middleCells[1] = middleCell2;
                    middleCells[2] = middleCell3;
                    middleCells[3] = middleCell4;
                    middleCells[4] = middleCell5;
                    middleCells[5] = middleCell6;
                    middleCells[6] = middleCell7;
                    middleCells[7] = middleCell8;
                    middleCells[8] = middleCell9;
                    middleCells[9] = middleCell10;
                    middleCells[10] = middleCell11;
                    middleCells[11] = middleCell12;
                    // Same removal for the middle row, bounded by the length of middleRowView.
                    for (int cellIndex = start; cellIndex < home.middleRowView.length; cellIndex++) {
                        home.middleRowLayout.removeView(middleCells[cellIndex]);
                    }
                }
                // Each branch fires when the larger of the two first-empty indexes is n, with -1
                // counting as at most n, and gives the first n cells of both rows equal widths;
                // e.g. top 2 and middle 1 take the n = 2 branch. If both are 0, both are -1, or
                // the larger exceeds 5, no branch runs and the cells keep their current params.
                if (firstEmptyMiddle == 1 && firstEmptyTop <= 1 || firstEmptyMiddle <= 1 && firstEmptyTop == 1) {
                    // Height -1 is MATCH_PARENT; the width comes from groupsScroll, which reports
                    // 0 until it has been laid out, so this mode needs to run after layout.
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(home.groupsScroll.getWidth(), -1);
                    // A 5 px bottom margin on the top cell and a 5 px top margin on the middle
                    // cell leave a 10 px gap between the rows.
                    layoutParams.setMargins(0, 0, 0, 5);
                    home.topCell1.setLayoutParams(layoutParams);
                    // Copying the params gives the middle row its own object, so changing its
                    // margins leaves the top row's margins untouched.
                    layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, 0, 0);
                    home.middleCell1.setLayoutParams(layoutParams);
                } else if (firstEmptyMiddle == 2 && firstEmptyTop <= 2 || firstEmptyMiddle <= 2 && firstEmptyTop == 2) {
                    // Each of two columns gets half the width less 3, plus a 4 px right margin,
                    // e.g. a 600 px scroll gives 297 px cells.
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(home.groupsScroll.getWidth() / 2 - 3, -1);
                    layoutParams.setMargins(0, 0, 4, 5);
                    home.topCell1.setLayoutParams(layoutParams);
                    home.topCell2.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, 4, 0);
                    home.middleCell1.setLayoutParams(layoutParams);
                    home.middleCell2.setLayoutParams(layoutParams);
                } else if (firstEmptyMiddle == 3 && firstEmptyTop <= 3 || firstEmptyMiddle <= 3 && firstEmptyTop == 3) {
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(home.groupsScroll.getWidth() / 3 - 3, -1);
                    layoutParams.setMargins(0, 0, 4, 5);
                    home.topCell1.setLayoutParams(layoutParams);
                    home.topCell2.setLayoutParams(layoutParams);
                    home.topCell3.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, 4, 0);
                    home.middleCell1.setLayoutParams(layoutParams);
                    home.middleCell2.setLayoutParams(layoutParams);
                    home.middleCell3.setLayoutParams(layoutParams);
                } else if (firstEmptyMiddle == 4 && firstEmptyTop <= 4 || firstEmptyMiddle <= 4 && firstEmptyTop == 4) {
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(home.groupsScroll.getWidth() / 4 - 3, -1);
                    layoutParams.setMargins(0, 0, 4, 5);
                    home.topCell1.setLayoutParams(layoutParams);
                    home.topCell2.setLayoutParams(layoutParams);
                    home.topCell3.setLayoutParams(layoutParams);
                    home.topCell4.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, 4, 0);
                    home.middleCell1.setLayoutParams(layoutParams);
                    home.middleCell2.setLayoutParams(layoutParams);
                    home.middleCell3.setLayoutParams(layoutParams);
                    home.middleCell4.setLayoutParams(layoutParams);
                }
                // Though not chained with else, this test never overlaps an earlier one: here the
                // larger index is exactly 5, while in the earlier tests it is at most 4.
                if (firstEmptyMiddle == 5 && firstEmptyTop <= 5 || firstEmptyMiddle <= 5 && firstEmptyTop == 5) {
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(home.groupsScroll.getWidth() / 5 - 3, -1);
                    layoutParams.setMargins(0, 0, 4, 5);
                    home.topCell1.setLayoutParams(layoutParams);
                    home.topCell2.setLayoutParams(layoutParams);
                    home.topCell3.setLayoutParams(layoutParams);
                    home.topCell4.setLayoutParams(layoutParams);
                    home.topCell5.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayoutCompat.LayoutParams(layoutParams);
                    layoutParams.setMargins(0, 5, 4, 0);
                    home.middleCell1.setLayoutParams(layoutParams);
                    home.middleCell2.setLayoutParams(layoutParams);
                    home.middleCell3.setLayoutParams(layoutParams);
                    home.middleCell4.setLayoutParams(layoutParams);
                    home.middleCell5.setLayoutParams(layoutParams);
                }
                // The panel becomes visible only once pruning and sizing are done.
                home.groupsPanel.setVisibility(View.VISIBLE);
                return;
            case 1:
                home.unmuteAudioStreams();
                // Each audio mode creates a fresh player from a raw resource and keeps it in
                // home.mediaPlayer, so the next run can release it.
                home.mediaPlayer = MediaPlayer.create(home.homeContext, R.raw.home_voice_wake);
                home.mediaPlayer.start();
                while (home.mediaPlayer.isPlaying());
                home.muteAudioStreams();
                return;
            case 2:
                home.unmuteAudioStreams();
                home.mediaPlayer = MediaPlayer.create(home.homeContext, R.raw.home_voice_key_already_off);
                home.mediaPlayer.start();
                while (home.mediaPlayer.isPlaying());
                home.muteAudioStreams();
                return;
            case 3:
                home.unmuteAudioStreams();
                home.mediaPlayer = MediaPlayer.create(home.homeContext, R.raw.home_voice_key_already_on);
                home.mediaPlayer.start();
                while (home.mediaPlayer.isPlaying());
                home.muteAudioStreams();
                return;
            case 4:
                home.unmuteAudioStreams();
                home.mediaPlayer = MediaPlayer.create(home.homeContext, R.raw.home_voice_not_understood);
                home.mediaPlayer.start();
                while (home.mediaPlayer.isPlaying());
                home.muteAudioStreams();
                return;
            default:
                home.unmuteAudioStreams();
                home.mediaPlayer = MediaPlayer.create(home.homeContext, R.raw.home_voice_done);
                home.mediaPlayer.start();
                while (home.mediaPlayer.isPlaying());
                home.muteAudioStreams();
                // Only this final clip clears voiceActive, and only after its playback has
                // finished.
                home.voiceActive = false;
                return;
        }
    }
}
