package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.os.AsyncTask;

/**
 * AsyncTask-Modell fuer den Audio-Recorder.
 * Delegiert die Ergebnisse an den Recorder.
 */

public class AudioRecorderTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Runs recordAudio in the background and reports the outcome to the recorder on the UI thread.
     */
    final AudioRecorder recorder;

    /**
     * konstruktor
     * @param recorder der Haupt-Recorder
     */

    protected AudioRecorderTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Eigentliche Hintergrund-Routine. Es wird recordAudio() abgerufen
     * @param voids keine Parameter (werden ignoriert)
     * @return der Rückgabewert von recordAudio()
     */

    @Override protected Integer doInBackground(Void... voids) {
        return recorder.recordAudio();
    }

    /**
     * Eigentliche Abschlussbehandlung. Je nach Zustand des Recorders wird der Fehler-, Abbruch- oder Erfolgs-Handler gerufen.
     * @param ret der Rückgabewert von recordAudio()
     */

    protected void dispatchResult(Integer ret) {
        // Failure outranks a stop request, and only a recording that neither failed nor was
        // stopped counts as a success.
        if (recorder.failed) {
            recorder.onTaskFailed(ret);
        }
        else if (recorder.cancelRequested) {
            recorder.onTaskCancelled(ret);
        }
        else {
            recorder.onTaskSuccess(ret);
        }
    }

    /**
     * Eigentliche Abbruch-behandlung. Es wird der Abbruch-Handler des Recorders gerufen.
     * @param ret der Rückgabewert von recordAudio()
     */

    protected void dispatchCancel(Integer ret) {
        // Any cancellation of the task is reported as cancelled, whatever the recorder's flags.
        recorder.onTaskCancelled(ret);
    }

    /**
     * wird beim Beginn des Tasks abgerufen. Es wird der preExecute-Handler gerufen
     */

    @Override protected void onPreExecute() {
        // Runs on the UI thread before the background recording starts.
        recorder.onTaskStarted();
    }

    /**
     * wird beim Beenden des Tasks abgerufen. Es wird der postExecute-Handler gerufen
     */

    @Override protected void onPostExecute(Integer ret) {
        dispatchResult(ret);
    }

    /**
     * wird beim Abbrechen des Tasks abgerufen. Es wird der onCancel-Handler gerufen
     */

    @Override protected void onCancelled(Integer ret) {
        // Called instead of onPostExecute when the task was cancelled.
        dispatchCancel(ret);
    }
}

//end class AudioRecorderTask
//end file
