// Stand-in for the app's ad-config server: serves a JSON file at /ads_api_master.php on 127.0.0.1.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdConfigServer {

    public static final String PATH = "/ads_api_master.php";
    public static final int DEFAULT_PORT = 8089;

    /**
     * Usage: AdConfigServer <json-file> [port]. Answers GET /ads_api_master.php?app=NAME with the
     * file's contents, whatever the app name; every other path gets 404.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AdConfigServer <json-file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("AdConfigServer listening on http://127.0.0.1:" + server.getAddress().getPort() + PATH + " serving " + args[0]);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it; stop it with
     * server.stop(0). The file is read on every request.
     */
    public static HttpServer start(final File json, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int code;
                byte[] body;
                if (!PATH.equals(exchange.getRequestURI().getPath())) {
                    code = 404;
                    body = "not found".getBytes("UTF-8");
                } else if (!"GET".equals(exchange.getRequestMethod())) {
                    code = 405;
                    body = "method not allowed".getBytes("UTF-8");
                } else {
                    code = 200;
                    body = Files.readAllBytes(json.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                }
                exchange.sendResponseHeaders(code, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
