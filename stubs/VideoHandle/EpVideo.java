// Stand-in for EpMedia's EpVideo (package VideoHandle): a source video and the clip taken from it.
// EpEditor reports a failure for any video, so nothing of them is kept.
package VideoHandle;

public class EpVideo {

    public EpVideo(String videoPath) {
    }

    /** Keeps clipDuration seconds from clipStart (seconds). */
    public EpVideo clip(float clipStart, float clipDuration) {
        return this;
    }
}
