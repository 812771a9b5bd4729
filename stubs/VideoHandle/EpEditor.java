// Stand-in for EpMedia's EpEditor (package VideoHandle): a small replacement that hands each edit on
// to FFmpeg through javacv: FFmpegFrameGrabber reads the inputs and FFmpegFrameRecorder writes an MP4
// (the bundled FFmpeg's MPEG-4 video and AAC sound). exec writes one video's clip, mergeByLc joins the videos
// in their order, music mixes an audio file into a video's sound. As in EpMedia, each call works on
// the caller's thread: once the output is written the listener (when there is one) hears onSuccess
// and the call returns true; when an input can't be read or the output can't be written, onFailure
// and false.
package VideoHandle;

import android.content.Context;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.List;

public class EpEditor {
    public static class OutputOption {
        public String outPath;
        /** Frames a second; 0 keeps the source's. */
        public int frameRate;
        /** Mbit/s, as EpMedia writes it ("-b 2M" for the gallery's 2); 0 keeps the source's. */
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    private EpEditor() {
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener listener) {
        report(write(Collections.singletonList(epVideo), outputOption, null, 1f, 0f), listener);
    }

    public static boolean mergeByLc(Context context, List<EpVideo> epVideos, OutputOption outputOption,
                                    OnEditorListener listener) {
        return report(write(epVideos, outputOption, null, 1f, 0f), listener);
    }

    /** The video with audioin mixed into its sound, for the video's length. */
    public static boolean music(String videoin, String audioin, String output, float videoVolume, float audioVolume,
                                OnEditorListener listener) {
        return report(write(Collections.singletonList(new EpVideo(videoin)), new OutputOption(output), audioin,
                videoVolume, audioVolume), listener);
    }

    private static boolean report(boolean written, OnEditorListener listener) {
        if (listener != null) {
            if (written) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        return written;
    }

    /**
     * Writes the parts' clips one after another to the option's path, at its frame and bit rate, with
     * the music (when there is one) mixed into their sound. The first part gives the picture's size
     * and the sound's rate and channels (the music's, when that part has no sound).
     */
    private static boolean write(List<EpVideo> parts, OutputOption option, String musicPath, float soundVolume,
                                 float musicVolume) {
        FFmpegFrameRecorder recorder = null;
        Sound music = null;
        try {
            long offset = 0;
            long written = 0;
            for (EpVideo part : parts) {
                try (FFmpegFrameGrabber video = new FFmpegFrameGrabber(part.videoPath)) {
                    video.start();
                    if (recorder == null) {
                        int rate = video.hasAudio() ? video.getSampleRate() : 0;
                        int channels = video.hasAudio() ? video.getAudioChannels() : 0;
                        if (musicPath != null) {
                            music = new Sound(musicPath, 0, rate, channels, musicVolume);
                            rate = music.grabber.getSampleRate();
                            channels = music.grabber.getAudioChannels();
                        }
                        recorder = new FFmpegFrameRecorder(option.outPath, video.getImageWidth(), video.getImageHeight(), channels);
                        recorder.setFormat("mp4");
                        recorder.setFrameRate(option.frameRate > 0 ? option.frameRate : video.getFrameRate());
                        if (option.bitRate > 0 || video.getVideoBitrate() > 0) {
                            recorder.setVideoBitrate(option.bitRate > 0 ? option.bitRate * 1000000 : video.getVideoBitrate());
                        }
                        recorder.setDisplayRotation(video.getDisplayRotation());
                        recorder.setSampleRate(rate);
                        recorder.start();
                    }
                    long start = (long) (part.clipStart * 1000000L);
                    long end = part.clipDuration > 0 ? start + (long) (part.clipDuration * 1000000L) : Long.MAX_VALUE;
                    try (Sound sound = recorder.getAudioChannels() > 0
                            ? new Sound(part.videoPath, start, recorder.getSampleRate(), recorder.getAudioChannels(), soundVolume) : null) {
                        if (start > 0) {
                            video.setTimestamp(start);
                        }
                        Frame frame;
                        while ((frame = video.grabImage()) != null && frame.timestamp < end) {
                            // Each frame fills the output's frames up to its place at the output's
                            // rate: above the source's rate some are repeated, below it some dropped.
                            long place = Math.round((offset + frame.timestamp - start) * recorder.getFrameRate() / 1000000);
                            while (recorder.getFrameNumber() <= place) {
                                written = writeSound(recorder, (long) (recorder.getFrameNumber() * 1000000L / recorder.getFrameRate()),
                                        written, sound, music);
                                recorder.record(frame);
                            }
                        }
                        offset += Math.min(end, video.getLengthInTime()) - start;
                        written = writeSound(recorder, offset, written, sound, music);
                    }
                }
            }
            if (recorder == null) {
                return false;
            }
            recorder.stop();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (recorder != null) {
                    recorder.release();
                }
                if (music != null) {
                    music.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes the sound up to the output's time until (µs), the part's own and the music mixed; returns the sample frames written. */
    private static long writeSound(FFmpegFrameRecorder recorder, long until, long written, Sound sound, Sound music)
            throws IOException {
        long frames = until * recorder.getSampleRate() / 1000000L - written;
        if (recorder.getAudioChannels() == 0 || frames <= 0) {
            return written;
        }
        float[] mix = new float[(int) frames * recorder.getAudioChannels()];
        sound.addTo(mix);
        if (music != null) {
            music.addTo(mix);
        }
        recorder.recordSamples(recorder.getSampleRate(), recorder.getAudioChannels(), FloatBuffer.wrap(mix));
        return written + frames;
    }

    /** A file's sound from start (µs), read as interleaved floats at the given rate and channels (0: its own) as far as asked. */
    private static final class Sound implements AutoCloseable {
        final FFmpegFrameGrabber grabber;
        private final float volume;
        private FloatBuffer rest = FloatBuffer.allocate(0);

        Sound(String path, long start, int rate, int channels, float volume) throws IOException {
            grabber = new FFmpegFrameGrabber(path);
            grabber.setSampleMode(FrameGrabber.SampleMode.FLOAT);
            grabber.setSampleRate(rate);
            grabber.setAudioChannels(channels);
            grabber.start();
            if (start > 0 && grabber.hasAudio()) {
                grabber.setTimestamp(start);
            }
            this.volume = volume;
        }

        /** Adds the next samples, at this sound's volume, to mix (silence past its end, or with no sound). */
        void addTo(float[] mix) throws IOException {
            int i = 0;
            while (i < mix.length && grabber.hasAudio()) {
                if (!rest.hasRemaining()) {
                    Frame frame = grabber.grabSamples();
                    if (frame == null) {
                        return;
                    }
                    rest = (FloatBuffer) frame.samples[0];
                    continue;
                }
                mix[i++] += rest.get() * volume;
            }
        }

        @Override
        public void close() throws IOException {
            grabber.close();
        }
    }
}
