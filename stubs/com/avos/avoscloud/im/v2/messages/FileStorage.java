// Stand-in for the LeanCloud (AVOS Cloud) SDK: its file storage: the files of sent messages, served over HTTP on loopback.
package com.avos.avoscloud.im.v2.messages;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FileStorage {
    private static final Map<String, File> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    /**
     * The URL of the message's file; a Range "bytes=N-" request gets the file from byte N.
     */
    static synchronized String url(String messageId, File file) {
        if (server == null) {
            try {
                // LeanCloud's SDK uploads a sent message's file to its cloud file storage; this
                // stub uploads nothing and instead serves the local file itself, from a loopback
                // HTTP server started on first use on a free port.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/files/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    File f = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
                    if (f == null || !f.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    byte[] body = Files.readAllBytes(f.toPath());
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    int start = range == null ? 0 : Math.min(body.length, Integer.parseInt(range.replaceAll("\\D", "")));
                    exchange.sendResponseHeaders(start > 0 ? 206 : 200, body.length - start == 0 ? -1 : body.length - start);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body, start, body.length - start);
                    out.close();
                }
            });
            server.start();
        }
        files.put(messageId, file);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + messageId;
    }
}
