// Stand-in for the web server that a caller of SITHttpManagerDefault uploads to; not part of the library.
// Run: java stubs/UploadServer.java PORT [USER PASSWORD]   (listens on 127.0.0.1)
// Answers each multipart/form-data POST with one line per part: NAME=VALUE for a field,
// NAME: FILENAME, N bytes for a file. With USER and PASSWORD it asks for HTTP Basic login (401).

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        HttpContext context = server.createContext("/", UploadServer::answer);
        if (args.length >= 3) {
            context.setAuthenticator(new BasicAuthenticator("upload") {
                @Override
                public boolean checkCredentials(String user, String password) {
                    return user.equals(args[1]) && password.equals(args[2]);
                }
            });
        }
        server.start();
        System.out.println("UploadServer listening on 127.0.0.1:" + args[0]);
    }

    private static void answer(HttpExchange exchange) throws java.io.IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        // ISO-8859-1 keeps one char per byte, so lengths are byte counts
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int status = 200;
        StringBuilder lines = new StringBuilder();
        if (!exchange.getRequestMethod().equals("POST") || !contentType.startsWith("multipart/form-data") || !boundary.find()) {
            status = 400;
            lines.append("expected a multipart/form-data POST\n");
        } else {
            String[] parts = body.split(Pattern.quote("--" + boundary.group(1)));
            // parts[0] is the preamble; the last part starts with the closing "--"
            for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
                String part = parts[i].substring(2, parts[i].length() - 2);
                int headerEnd = part.indexOf("\r\n\r\n");
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                Matcher name = Pattern.compile("[ ;]name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                name.find();
                if (fileName.find()) {
                    lines.append(name.group(1)).append(": ").append(fileName.group(1)).append(", ")
                            .append(content.length()).append(" bytes\n");
                } else {
                    lines.append(name.group(1)).append('=').append(content).append('\n');
                }
            }
        }
        byte[] answer = lines.toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
