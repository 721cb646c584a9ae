package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.os.AsyncTask;

/**
 * AsyncTask-Modell für die Husten-Klassifikation
 * Delegiert die Ergebnisse an den Klassifizierungs-Thread.
 */

public class ClassifierTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Runs runClassification in the background and reports the result code to the thread.
     */
    final ClassifierThread thread;

    /**
     * konstruktor
     * @param thread der Haupt-Thread
     */

    protected ClassifierTask(ClassifierThread thread) {
        this.thread = thread;
    }

    /**
     * Eigentliche Hintergrund-Routine, die runClassification() abruft
     * @param voids keine Parameter (werden ignoriert)
     * @return der Result-Code
     */

    @Override protected Integer doInBackground(Void... voids) {
        return thread.runClassification();
    }

    /**
     * Eigentliche Abschlussbehandlung, die den Thread entsprechend informiert. Wird nur aufgerufen, wenn der Task nicht abgebrochen wurde
     * @param ret der Rückgabewert von doInBackground()
     */

    protected void publishResult(Integer ret) {thread.onTaskSuccess(ret);}

    /**
     * Eigentliche Abbruch-behandlung. Es wird der Abbruch-Handler des Threads gerufen.
     * @param ret der Rückgabewert von doInBackground()
     */

    protected void dispatchCancel(Integer ret) {
        // Any cancellation is passed on with the background result.
        thread.onTaskCancelled(ret);
    }

    /**
     * wird beim Beginn des Tasks abgerufen.
     */

    @Override protected void onPreExecute() {
        // Runs on the UI thread before classification starts.
        thread.onPreExecute();
    }

    /**
     * wird beim Beenden des Tasks abgerufen.
     */

    @Override protected void onPostExecute(Integer ret) {
        publishResult(ret);
    }

    /**
     * wird beim Abbrechen des Tasks abgerufen. Es wird der onCancel-Handler gerufen
     */

    @Override protected void onCancelled(Integer ret) {
        // Called instead of onPostExecute when the task was cancelled.
        dispatchCancel(ret);
    }
}

//end class ClassifierTask
//end file
