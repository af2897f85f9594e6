// Stand-in for the device's text-to-speech engine (e.g. com.google.android.tts) that
// android.speech.tts.TextToSpeech binds to: a Robolectric shadow, registered for every Robolectric
// run (tests and the start command) in src/test/resources/robolectric.properties. Robolectric's own
// ShadowTextToSpeech never tells the app that the engine is ready, so an app waiting for
// OnInitListener.onInit never speaks. Here, as on a device once the engine is bound, onInit(SUCCESS)
// follows on the main thread; speaking then reports onStart and onDone as Robolectric's shadow does.
package stubdevice;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class ReadySpeechEngine extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int initTts() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isShutdown() && getOnInitListener() != null) {
                getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        });
        return TextToSpeech.SUCCESS;
    }
}
