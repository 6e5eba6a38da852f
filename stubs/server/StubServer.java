// Small working replacement of the app's server (stubs/), on the JDK's com.sun.net.httpserver. It
// answers POST apps/apps/ads/{appId} and apps/apps/more/{appId} from the data folder's
// ads/{appId}.json and more/{appId}.json as {"status":"200","message":...,"data":"<Base64 of the
// JSON>"}, another status for an app id with no data, and serves icons/{name}. In a data file,
// ${server} stands for this server's own address.
// Run: java -cp target/classes server.StubServer PORT DATA_FOLDER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class StubServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Stub server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String address = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/apps/apps/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Path file = path.length == 5 && path[3].matches("ads|more") && path[4].matches("\\d+")
                    ? dataFolder.resolve(path[3]).resolve(path[4] + ".json") : null;
            String body;
            if (exchange.getRequestMethod().equals("POST") && file != null && Files.exists(file)) {
                String json = Files.readString(file).replace("${server}", address);
                body = "{\"status\":\"200\",\"message\":\"Success\",\"data\":\""
                        + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + "\"}";
            } else {
                body = "{\"status\":\"404\",\"message\":\"No data for this app\"}";
            }
            send(exchange, "application/json", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/icons/".length());
            Path icon = dataFolder.resolve("icons").resolve(name);
            if (name.matches("[\\w-]+\\.png") && Files.exists(icon)) {
                send(exchange, "image/png", Files.readAllBytes(icon));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
