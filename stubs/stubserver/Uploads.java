/* Part of the stand-in backend (see StubServer): image/upload_img stores the multipart "image"
 * part and answers data.img, the URL the server then serves it under. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Splits the multipart body on its boundary, stores the part named image under a fresh name in
 * server.files and returns its URL.
 */
class Uploads {
    static Object store(StubServer server, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new StubServer.Fail("请选择图片");
        }
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"image\"")) {
                continue;
            }
            String content = part.substring(headEnd + 4, part.length() - 2);
            if (content.isEmpty()) {
                break;
            }
            String name = "img" + server.state.newId() + ".jpg";
            server.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return Collections.singletonMap("img", server.fileUrl(name));
        }
        throw new StubServer.Fail("请选择图片");
    }
}
