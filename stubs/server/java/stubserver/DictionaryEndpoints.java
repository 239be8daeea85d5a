// Stand-in for the app's backend (DictionaryAPI) and for the outside translation service, not the real
// things: the app's own word store, a translation lookup over a small word list and generated
// pronunciation audio.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Part2Support.*;
import static stubserver.Store.get;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Tables: "dictionaryword" (the app dictionary: Word, EN2CHS = the translation reply saved by the app,
 * VideoPoint) and "youdaoword" (the translation service's word list, seeded: word, phonetic, us-phonetic,
 * uk-phonetic, translation[], explains[]). /translate and /dictvoice (host dict.example) answer without the
 * app envelope, in the translation service's own format.
 */
final class DictionaryEndpoints {

    static final String APPWORD = "dictionaryword";
    static final String WORDLIST = "youdaoword";

    private DictionaryEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/DictionaryAPI/GetDictionaryWord.ashx", c -> {
            String word = required(c, "word").trim();
            Map<String, Object> w = row(c.store(), APPWORD, "Word", word);
            if (w == null) {
                throw new ApiError(4, "词典中没有这个单词");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Word", str(w, "Word"));
            o.put("EN2CHS", str(w, "EN2CHS"));
            o.put("VideoPoint", str(w, "VideoPoint"));
            return o;
        });
        StubServer.route("/v150/DictionaryAPI/SetDictionaryWord.ashx", c -> {
            Store s = c.store();
            String word = required(c, "word").trim();
            String en2chs = required(c, "en2chs");
            synchronized (s) {
                Map<String, Object> w = row(s, APPWORD, "Word", word);
                if (w == null) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("Word", word);
                    w = s.insert(APPWORD, "DictionaryWordID", n);
                }
                put(w, "EN2CHS", en2chs);
                put(w, "VideoPoint", c.param("videopoint", ""));
                put(w, "LastUpdate", Shapes.now());
            }
            return "";
        });
        StubServer.route("/translate", c -> {
            String q = c.param("q", "").trim();
            Map<String, Object> w = q.isEmpty() ? null : row(c.store(), WORDLIST, "word", q);
            Map<String, Object> o = new LinkedHashMap<>();
            if (w == null) {
                o.put("errorCode", "302");
                o.put("query", q);
                return o;
            }
            Map<String, Object> basic = new LinkedHashMap<>();
            basic.put("phonetic", str(w, "phonetic"));
            basic.put("us-phonetic", str(w, "us-phonetic"));
            basic.put("uk-phonetic", str(w, "uk-phonetic"));
            basic.put("explains", strings(get(w, "explains")));
            o.put("errorCode", "0");
            o.put("query", q);
            o.put("translation", strings(get(w, "translation")));
            o.put("basic", basic);
            return o;
        });
        StubServer.route("/dictvoice", c -> {
            String word = c.param("audio", "").trim();
            if (word.isEmpty() || (row(c.store(), WORDLIST, "word", word) == null && row(c.store(), APPWORD, "Word", word) == null)) {
                throw new ApiError(302, "没有这个单词的发音");
            }
            return voice(word, c.intParam("type") == 1 ? 1 : 2);
        });
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object x : (List<?>) v) {
                out.add(String.valueOf(x));
            }
        } else if (v != null && !String.valueOf(v).isEmpty()) {
            out.add(String.valueOf(v));
        }
        return out;
    }

    /**
     * A short 16-bit mono WAV: one tone per letter of the word (pitch from the letter), a lower register for
     * type 1 (UK row) than for type 2 (US row). Stands in for a recorded pronunciation.
     */
    static byte[] voice(String word, int type) {
        int rate = 8000;
        int perLetter = rate / 12;
        byte[] letters = word.toLowerCase().getBytes(StandardCharsets.UTF_8);
        int samples = Math.max(1, letters.length) * perLetter;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream(samples * 2);
        double base = type == 1 ? 220.0 : 330.0;
        for (int i = 0; i < samples; i++) {
            int li = Math.min(letters.length - 1, i / perLetter);
            double f = base + ((letters.length == 0 ? 0 : letters[li] & 0x1f) * 12.0);
            int pos = i % perLetter;
            double env = Math.min(1.0, Math.min(pos, perLetter - pos) / 80.0);
            int v = (int) (Math.sin(2 * Math.PI * f * i / rate) * 8000 * env);
            pcm.write(v & 0xff);
            pcm.write((v >> 8) & 0xff);
        }
        return ObjectStore.wav(rate, pcm.toByteArray());
    }
}
