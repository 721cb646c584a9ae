/*
 * Runs a native classifier on audio.bin in the app files dir, using three model files that
 * copyModelFiles first copies out of the classifier_models assets folder. startClassification
 * starts one ClassifierTask at a time. onPreExecute copies the models and notifies the listener,
 * and runClassification makes the native call. The onTask callbacks clear classificationTask and
 * report either the integer result or the cancellation to the optional listener.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClassifierThread {

    static {
        System.loadLibrary("HsaAndroidClassifier");
    }

    public native int Classifier_ClassificationStart(
            String audioFile,
            String[] optionsString);

    public native int Classifier_ClassificationAbort();

    public ClassifierThread(){}

    ClassifierListener listener = null;
    void setListener(ClassifierListener listener){
        this.listener = listener;
    }

    protected ClassifierTask classificationTask = null;

    protected void onTaskCancelled(int result){
        classificationTask = null;
        if (null != listener){
            listener.onClassificationCancelled();
        }
    }

    protected void onTaskSuccess(int result){
        classificationTask = null;
        if (null != listener){
            listener.onResult(result);
        }
    }

    /**
     * A model file that already exists is never recopied; a failed copy is removed, so the next
     * run copies it again.
     */
    protected void copyModelFiles(){
        String dataPathString
                = AndroidApp.getInstance().getFilesDir().getAbsolutePath();

        String[] fileNames = new String[] {
                "res31023.c00",
                "res31023.c01",
                "res31023.c02"
        };

        // Copies in 1 KB chunks until read returns 0 or -1. Each file has its own try, so one
        // failure does not stop the others.
        for (int i = 0; i < fileNames.length; i++){
            File targetFile = new File(dataPathString, fileNames[i]);

            if (! targetFile.exists()){

                String sourcePathString = "classifier_models"+"/"+fileNames[i];

                byte[] buffer = new byte[1024];

                InputStream inputStream = null;
                OutputStream outputStream = null;

                try  {
                    inputStream = AndroidApp.getInstance().getAssets().open(sourcePathString);
                    outputStream = new FileOutputStream(targetFile);
                    while (true){
                        int len = inputStream.read(buffer);
                        if (len > 0)
                            outputStream.write(buffer, 0, len);
                        else
                            break;
                    }
                }
                catch (IOException e) {
                    targetFile.delete();
                    e.printStackTrace();
                }
                finally{
                    if (null != inputStream){
                        try {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if (null != outputStream){
                        try {
                            outputStream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Models are copied before onClassificationStarted, so they exist before runClassification
     * uses them.
     */
    protected void onPreExecute(){
        copyModelFiles();
        if (null != listener){
            listener.onClassificationStarted();
        }
    }

    /**
     * Returns the native result unchanged. The model paths match the names copyModelFiles writes,
     * and the audio path matches the file AudioRecorder writes.
     */
    protected int runClassification() {

        String dataPathString
                = AndroidApp.getInstance().getFilesDir().getAbsolutePath();

        return Classifier_ClassificationStart(
                dataPathString + "/"+"audio.bin",
                new String[] {
                        dataPathString + "/" + "res31023.c00",
                        dataPathString + "/" + "res31023.c01",
                        dataPathString + "/" + "res31023.c02"});
    }

    /**
     * Returns false while a task exists; only onTaskCancelled or onTaskSuccess clears the field.
     */
    public boolean startClassification(){
        boolean result = false;

        if (null == classificationTask){
            classificationTask = new ClassifierTask(this);

            classificationTask.execute();

            if (AsyncTask.Status.RUNNING == classificationTask.getStatus()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * cancel(true) interrupts the worker thread, and the abort call also asks the native side to
     * stop. classificationTask stays set until onTaskCancelled clears it, so a start before then
     * returns false.
     */
    public boolean stopClassification(){
        if (null == classificationTask){
            return false;
        }

        classificationTask.cancel(true);

        Classifier_ClassificationAbort();

        return true;
    }
}
