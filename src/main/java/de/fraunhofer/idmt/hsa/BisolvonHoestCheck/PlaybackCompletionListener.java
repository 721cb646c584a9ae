package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.media.MediaPlayer;

/**
 * listener, der nach dem Ende der Audio-Wiedergabe den MediaPlayer wieder frei gibt (und damit
 * die Ressource dealloziert).
 */

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Releases each player when playback ends and clears the shared reference only if it still
     * points to that player.
     */
    final AndroidApp app;

    /**
     * konstruktor
     * @param app die App
     */

    PlaybackCompletionListener(AndroidApp app) {
        this.app = app;
    }

    /**
     * wird gerufen wenn die wiedergabe beendet wurde
     * @param mediaPlayer der freizugebende MediaPlayer.
     */

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // Comparing first keeps a newer player that was already stored in the field.
        if (mediaPlayer == AndroidApp.mediaPlayer) AndroidApp.mediaPlayer = null;
    }
}
