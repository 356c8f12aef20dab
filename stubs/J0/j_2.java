// Stand-in for the media library's HTTP data source (outside code): real requests over HttpURLConnection.
package J0;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class j_2 {
    /** The response headers of the last request. */
    public Map<String, List<String>> a = Collections.emptyMap();

    /** Runs the request and returns the whole body; a status outside 2xx throws. */
    public byte[] b(p_2 spec) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(spec.a.toString()).openConnection();
        try {
            connection.setRequestMethod(spec.b == 1 ? "POST" : "GET");
            for (Object entry : spec.d.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            if (spec.c != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(spec.c);
                }
            }
            int code = connection.getResponseCode();
            a = connection.getHeaderFields();
            if (code < 200 || code > 299) {
                throw new IOException("Response code: " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
