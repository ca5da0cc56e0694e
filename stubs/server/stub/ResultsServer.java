/*
 * Stand-in for the results and analytics server that MatkaApiManager calls, which can't be had
 * here. It reads the draws from a CSV file (lotto,announce time HH:mm,date dd-MM-yyyy,result) and
 * computes each answer from them; analytics and GCM registrations are recorded and printed.
 * Run alone: java stubs/server/stub/ResultsServer.java stubs/draws.csv 8444
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResultsServer {
    public static final String OFFSET = "+05:30";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Each call as "METHOD path?query", in the order received. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String[]> draws = new ArrayList<>();
    private final HttpServer server;

    public ResultsServer(Path drawsFile, int port) throws IOException {
        for (String line : Files.readAllLines(drawsFile)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                draws.add(line.trim().split("\\s*,\\s*"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String call = exchange.getRequestMethod() + " " + path + "?" + rawQuery;
        calls.add(call);
        System.out.println("results stand-in: " + call);

        int status = 200;
        String body;
        boolean post = exchange.getRequestMethod().equals("POST");
        if (!query.containsKey("device_id")) {
            status = 400;
            body = "\"device_id missing\"";
        } else if (path.equals("/matka-results/todays")) {
            body = today();
        } else if (path.equals("/matka-results/past")) {
            body = past(query.get("lotto"));
        } else if (post && (path.startsWith("/analytics/") || path.equals("/gcm/register"))) {
            body = "\"recorded\"";
        } else {
            status = 404;
            body = "\"not found\"";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every lotto once, in file order: its result if one is dated today, else its announce time. */
    private String today() {
        String today = LocalDate.now(ZoneOffset.of(OFFSET)).format(DATE);
        Map<String, String> results = new LinkedHashMap<>();
        for (String[] draw : draws) {
            boolean announced = draw[2].equals(today);
            String entry = "{\"game\":\"" + draw[0] + "\","
                    + (announced ? "\"result\":" + draw[3] : "\"announceTime\":\"" + draw[1] + "\"") + "}";
            results.merge(draw[0], entry, (old, now) -> announced ? now : old);
        }
        return "{\"announceDate\":\"" + today + "\",\"timeZoneOffset\":\"" + OFFSET + "\",\"results\":["
                + String.join(",", results.values()) + "]}";
    }

    /** The lotto's results, newest first. */
    private String past(String lotto) {
        return draws.stream()
                .filter(draw -> draw[0].equals(lotto))
                .sorted(Comparator.comparing((String[] draw) -> LocalDate.parse(draw[2], DATE)).reversed())
                .map(draw -> "{\"announceDate\":\"" + draw[2] + "\",\"result\":" + draw[3] + "}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    public static void main(String[] args) throws IOException {
        ResultsServer server = new ResultsServer(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("results stand-in serving " + server.url());
    }
}
