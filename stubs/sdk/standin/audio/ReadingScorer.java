// Shared helper of the speech-evaluation stand-ins under stubs/sdk; not part of any real SDK and
// not a real pronunciation model. It scores a reading of a word list from the recorded audio alone:
// how much of each word's time slot is voiced, how loud the voice is above the noise floor, and how
// well the length of the speech fits the length of the text. Silence scores 0. It also maps an RMS
// amplitude to the volume levels the recorder and both evaluators report (level).
package standin.audio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReadingScorer {

    /** Per-word result; quality is 0..1. Times are in ms from the start of the recording. */
    public static final class WordScore {
        public final String word;
        public final double quality;
        public final long startMs;
        public final long endMs;

        WordScore(String word, double quality, long startMs, long endMs) {
            this.word = word;
            this.quality = quality;
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    /** Whole result; all qualities are 0..1. */
    public static final class Score {
        public final WordScore[] words;
        public final double overall;
        public final long speechStartMs;
        public final long speechEndMs;

        Score(WordScore[] words, double overall, long speechStartMs, long speechEndMs) {
            this.words = words;
            this.overall = overall;
            this.speechStartMs = speechStartMs;
            this.speechEndMs = speechEndMs;
        }
    }

    private static final double MIN_VOICE_RMS = 250.0;

    private ReadingScorer() {
    }

    /** Time a word is expected to take when read aloud, in ms. */
    static double expectedMs(String word) {
        return 180.0 + 70.0 * word.length();
    }

    /** The words of a text, split at white space. */
    public static List<String> splitWords(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        for (String w : text.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    public static Score score(List<String> words, float[] frameRms) {
        int n = words.size();
        WordScore[] result = new WordScore[n];
        int frames = frameRms == null ? 0 : frameRms.length;
        double threshold = voiceThreshold(frameRms);
        int first = -1;
        int last = -1;
        for (int i = 0; i < frames; i++) {
            if (frameRms[i] >= threshold) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        if (n == 0) {
            return new Score(result, 0, 0, 0);
        }
        if (first < 0) {
            for (int i = 0; i < n; i++) {
                result[i] = new WordScore(words.get(i), 0, 0, 0);
            }
            return new Score(result, 0, 0, 0);
        }
        double[] expected = new double[n];
        double expectedTotal = 0;
        for (int i = 0; i < n; i++) {
            expected[i] = expectedMs(words.get(i));
            expectedTotal += expected[i];
        }
        int spanFrames = last - first + 1;
        double actualMs = spanFrames * (double) PcmCapture.FRAME_MS;
        double ratio = actualMs / expectedTotal;
        double tempo = Math.sqrt(ratio < 1 ? ratio : 1 / ratio);
        double thresholdDb = db(threshold);

        double sum = 0;
        double cursor = first;
        for (int i = 0; i < n; i++) {
            double share = spanFrames * expected[i] / expectedTotal;
            int from = (int) Math.floor(cursor);
            int to = (int) Math.ceil(cursor + share);
            if (i == n - 1) {
                to = last + 1;
            }
            to = Math.max(to, from + 1);
            int voiced = 0;
            double dbSum = 0;
            for (int f = from; f < to && f < frames; f++) {
                if (frameRms[f] >= threshold) {
                    voiced++;
                    dbSum += db(frameRms[f]);
                }
            }
            double v = voiced / (double) (to - from);
            double loud = voiced == 0 ? 0 : clamp((dbSum / voiced - thresholdDb) / 25.0);
            double q = clamp(Math.pow(v, 0.7) * (0.6 + 0.25 * loud + 0.15 * tempo));
            sum += q;
            result[i] = new WordScore(words.get(i), q, (long) from * PcmCapture.FRAME_MS, (long) to * PcmCapture.FRAME_MS);
            cursor += share;
        }
        double overall = clamp(sum / n);
        return new Score(result, overall,
                (long) first * PcmCapture.FRAME_MS, (long) (last + 1) * PcmCapture.FRAME_MS);
    }

    /** Voiced frames are those well above the recording's own noise floor (its quietest fifth) and above a fixed minimum. */
    private static double voiceThreshold(float[] frameRms) {
        if (frameRms == null || frameRms.length == 0) {
            return MIN_VOICE_RMS;
        }
        float[] sorted = frameRms.clone();
        Arrays.sort(sorted);
        double floor = sorted[sorted.length / 5];
        double peak = sorted[sorted.length - 1];
        // A steady sound with no quiet part still counts as voice: the bar never exceeds half the peak.
        return Math.max(MIN_VOICE_RMS, Math.min(floor * 2.5, peak * 0.5));
    }

    /**
     * Maps an RMS amplitude (sample units) to a volume level: 0 at 40 dB or less, rising by one per
     * 45/steps dB, capped at max.
     */
    public static int level(double rms, int steps, int max) {
        int v = (int) ((db(rms) - 40.0) * steps / 45.0);
        return v < 0 ? 0 : (v > max ? max : v);
    }

    private static double db(double rms) {
        return 20.0 * Math.log10(Math.max(rms, 1.0));
    }

    private static double clamp(double v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }
}
