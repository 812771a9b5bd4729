// Stand-in for EpMedia's EpVideo (package VideoHandle): a source video and the clip taken from it.
package VideoHandle;

public class EpVideo {
    private final String videoPath;
    private boolean isClip;
    private float clipStart;
    private float clipDuration;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() { return videoPath; }
    public boolean isClip() { return isClip; }
    public float getClipStart() { return clipStart; }
    public float getClipDuration() { return clipDuration; }

    /** Keeps clipDuration seconds from clipStart (seconds). */
    public EpVideo clip(float clipStart, float clipDuration) {
        isClip = true;
        this.clipStart = clipStart;
        this.clipDuration = clipDuration;
        return this;
    }
}
