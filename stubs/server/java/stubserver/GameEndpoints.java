// Stand-in for the app's backend, not the real thing: GameAPI (books, their pages and sentences).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Tables: "book" (BookID, BookName, BookLogo, Audio, Video, Lexile, AZ, ISE, Word, LastUpdate),
 * "bookdetail" (BookDetailID, BookID, Page, Detail, Picture, Video, Audio, PictureWidth, PictureHeight),
 * "booksentence" (BookSentenceID, BookID, SentenceID, Detail, Chinese, Picture, VideoPoint, AudioPoint,
 * PictureWidth, PictureHeight). Files named there are served by the CDN hosts.
 */
final class GameEndpoints {

    private GameEndpoints() {
    }

    static void register() {
        // GET api.reader.example …/GameAPI/GetBook.ashx?bookid=
        StubServer.route("/v150/GameAPI/GetBook.ashx", c -> Shapes.book(book(c)));

        // GET …/gameAPI/GetBookDetailList.ashx?bookid= : the book's pages in page order
        StubServer.route("/v150/GameAPI/GetBookDetailList.ashx", c -> {
            int bookId = book(c) == null ? 0 : c.intParam("bookid");
            List<Map<String, Object>> rows = c.store().where("bookdetail", "BookID", bookId);
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "Page")).thenComparingInt(r -> num(r, "BookDetailID")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("BookDetailID", num(r, "BookDetailID"));
                o.put("BookID", num(r, "BookID"));
                o.put("Detail", str(r, "Detail"));
                o.put("Picture", str(r, "Picture"));
                o.put("Video", str(r, "Video"));
                o.put("Audio", str(r, "Audio"));
                o.put("Page", num(r, "Page"));
                o.put("PictureWidth", num(r, "PictureWidth"));
                o.put("PictureHeight", num(r, "PictureHeight"));
                out.add(o);
            }
            return out;
        });

        // GET …/gameAPI/GetBookSentenceList.ashx?bookid= : the book's sentences in sentence order
        StubServer.route("/v150/GameAPI/GetBookSentenceList.ashx", c -> {
            int bookId = book(c) == null ? 0 : c.intParam("bookid");
            List<Map<String, Object>> rows = c.store().where("booksentence", "BookID", bookId);
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "SentenceID")).thenComparingInt(r -> num(r, "BookSentenceID")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("BookSentenceID", num(r, "BookSentenceID"));
                o.put("BookID", num(r, "BookID"));
                o.put("SentenceID", num(r, "SentenceID"));
                o.put("Detail", str(r, "Detail"));
                o.put("Chinese", str(r, "Chinese"));
                o.put("Picture", str(r, "Picture"));
                o.put("VideoPoint", str(r, "VideoPoint"));
                o.put("AudioPoint", str(r, "AudioPoint"));
                o.put("PictureWidth", num(r, "PictureWidth"));
                o.put("PictureHeight", num(r, "PictureHeight"));
                out.add(o);
            }
            return out;
        });
    }

    private static Map<String, Object> book(Call c) throws ApiError {
        Map<String, Object> b = c.store().first("book", "BookID", c.intParam("bookid"));
        if (b == null) {
            throw new ApiError(1, "没有找到这本书");
        }
        return b;
    }
}
