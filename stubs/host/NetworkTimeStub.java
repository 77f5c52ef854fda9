package host;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the two web sites whose Date header the app reads as the network time
 * (https://www.google.com/, https://www.amazon.com/), which this offline host can't reach: a
 * request to them is answered on the host with a Date header from the device's clock, and nothing
 * else. Every other https request goes to Java's own handler. The start harness installs it, once a JVM.
 * A test's own call can take the device offline (system property host.offline=true): then they can't be reached.
 */
public class NetworkTimeStub extends URLStreamHandler {
    private final URL plain;

    private NetworkTimeStub() throws IOException {
        plain = new URL("https://localhost/");
    }

    public static void install() {
        try {
            NetworkTimeStub handler = new NetworkTimeStub();
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
        } catch (Error alreadyInstalled) {
            // a previous device of this JVM installed it; it reads the same clock
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return answers(u) ? new DateOnly(u) : new URL(plain, u.toExternalForm()).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        return answers(u) ? new DateOnly(u) : new URL(plain, u.toExternalForm()).openConnection(p);
    }

    private static boolean answers(URL u) throws UnknownHostException {
        if (Boolean.getBoolean("host.offline")) throw new UnknownHostException(u.getHost());
        return "www.google.com".equals(u.getHost()) || "www.amazon.com".equals(u.getHost());
    }

    private static class DateOnly extends URLConnection {
        DateOnly(URL u) { super(u); }

        @Override public void connect() { connected = true; }

        @Override public String getHeaderField(String name) {
            return "Date".equalsIgnoreCase(name)
                    ? DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneOffset.UTC)) : null;
        }
    }
}
