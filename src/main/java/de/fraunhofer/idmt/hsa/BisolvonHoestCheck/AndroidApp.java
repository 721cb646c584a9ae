/*
 * Process-wide holder. onCreate stores the Application object in a static field, and every static
 * getter reads resources through getInstance, so none of them work before onCreate has run. It
 * lazily creates one AudioRecorder and one ClassifierThread that the screens share, and it owns
 * the single MediaPlayer for sample sounds. It also keeps the appLeft flag, which activities set
 * on a pause they did not cause and check on resume.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Application;
import android.media.MediaPlayer;

public class AndroidApp extends Application {
    public static AndroidApp getInstance(){
        return instance; 
    }
    
    public static String assetUrl(String fileName){
        return getHtmlBaseUrl()+"/"+fileName;
    }

    protected static AndroidApp instance;
    protected static AudioRecorder audioRecorder = null;
    protected static ClassifierThread classifierThread = null;
    protected static MediaPlayer mediaPlayer = null;

    protected static boolean appLeft = false;

    protected static boolean isAppLeft(){
        return appLeft;
    }
    protected static void setAppLeft(){
        appLeft = true;
    }
    protected static void clearAppLeft(){
        appLeft = false;
    }
    
    protected static float webViewScale = 0.0f;
    /**
     * Returns webViewScale when it is nonzero. Otherwise it returns screen density times the
     * numeric adjust string, so density 2.0 with adjust 1.5 gives 3.0.
     */
    public static float getWebViewScale(){
        
        if (0.0f != webViewScale){
            return webViewScale;
        }

        return (getInstance().getResources().getDisplayMetrics().density
                * Float.parseFloat(getInstance().getResources().getString(R.string.num_web_view_scale_adjust)));
    }
    
    protected static float normalizedWebViewScale = 0.0f;
    /**
     * Computes 0.01 * adjust / density, so density 2.0 with adjust 100 gives 0.5. A result of 0 is
     * not kept and is computed again on the next call.
     */
    public static float getNormalizedWebViewScale(){
        
        if (0.0f != normalizedWebViewScale){
            return normalizedWebViewScale;
        }

        float pixelDensity = getInstance().getResources().getDisplayMetrics().density;

        normalizedWebViewScale
            = (0.01f
               * Float.parseFloat(getInstance().getResources().getString(R.string.num_web_view_scale_adjust))
               / pixelDensity);

        return normalizedWebViewScale;
    }
    
    protected static String htmlBaseUrl = null;
    public static String getHtmlBaseUrl(){
        if (null != htmlBaseUrl){
            return htmlBaseUrl;
        }
        
        htmlBaseUrl = "file:///android_asset/" + getInstance().getResources().getString(R.string.html_content_dir);
        
        return htmlBaseUrl;
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
        // Set before any activity runs, because Android creates the Application first.
        instance = this;
    }
    
    public AudioRecorder getAudioRecorder(){
        if (null == audioRecorder)
            audioRecorder = new AudioRecorder();
        return audioRecorder;
    }
    
    public ClassifierThread getClassifierThread(){
        if (null == classifierThread)
            classifierThread = new ClassifierThread();
        return classifierThread;
    }
    
    /**
     * Any sound already playing is released first. Names other than dry1 and prod1 (case ignored)
     * leave nothing playing. MediaPlayer.create returns null on failure, hence the check.
     */
    public void playSound(String soundFileName){

        stopPlayer();
        
        if (soundFileName.equalsIgnoreCase("dry1")) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dry1);
        } else if (soundFileName.equalsIgnoreCase("prod1")) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.prod1);
        }
        
        if (null != mediaPlayer)
        {
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.start();
        }
    }
    
    public void stopPlayer(){
        
        if (null != mediaPlayer){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * Each service is touched only if it already exists, so this never creates a recorder or
     * classifier.
     */
    public void shutdownServices(){
        
        if (null != audioRecorder){
            audioRecorder.cancelRecording();
        }
        
        if (null != classifierThread){
            classifierThread.stopClassification();
        }
        
        stopPlayer();
    }
}
