// Stand-in for EpMedia's EpEditor (package VideoHandle): there is no ffmpeg engine here, so every
// edit fails: exec, mergeByLc and music write no output, call the listener's onFailure (when there
// is one) and return false.
package VideoHandle;

import android.content.Context;

import java.util.List;

public class EpEditor {
    public static class OutputOption {
        public String outPath;
        public int frameRate;
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    private EpEditor() {
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener listener) {
        fail(listener);
    }

    public static boolean mergeByLc(Context context, List<EpVideo> epVideos, OutputOption outputOption,
                                    OnEditorListener listener) {
        return fail(listener);
    }

    public static boolean music(String videoin, String audioin, String output, float videoVolume, float audioVolume,
                                OnEditorListener listener) {
        return fail(listener);
    }

    private static boolean fail(OnEditorListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
        return false;
    }
}
