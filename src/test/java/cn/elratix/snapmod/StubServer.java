package cn.elratix.snapmod;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts stubs/server/stub_server.py once for the test run and points the app at it through the
 * setting snapmod.server (read where ApiClient builds the shared OkHttpClient). The server stops
 * when the pipe to its stdin closes, so it ends with this JVM even when the JVM aborts; its log
 * goes to target/stub-server.log, not to the JVM's stderr, which it would otherwise hold open.
 */
public final class StubServer {
    private static String base;

    private StubServer() {
    }

    public static synchronized String start() throws Exception {
        if (base == null) {
            Process process = new ProcessBuilder("python3", new File("stubs/server/stub_server.py").getAbsolutePath(), "0")
                    .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/stub-server.log"))).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            base = "http://localhost:" + line.substring("listening ".length()).trim();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            System.setProperty("snapmod.server", base);
        }
        return base;
    }

    /** A GET on the stub server itself, e.g. "/api/v1/report" for the recorded reports. */
    public static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
