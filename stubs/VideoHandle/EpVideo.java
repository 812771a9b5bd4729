// Stand-in for EpMedia's EpVideo (package VideoHandle): a source video and the clip taken from it,
// which EpEditor hands on to FFmpeg.
package VideoHandle;

public class EpVideo {
    final String videoPath;
    /** Seconds; a clip duration of 0 (no clip) keeps the video to its end. */
    float clipStart;
    float clipDuration;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Keeps clipDuration seconds from clipStart (seconds). */
    public EpVideo clip(float clipStart, float clipDuration) {
        this.clipStart = clipStart;
        this.clipDuration = clipDuration;
        return this;
    }
}
