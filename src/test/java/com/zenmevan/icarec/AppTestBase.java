package com.zenmevan.icarec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's web service as a MockWebServer on 127.0.0.1, answering by path prefix (the longest
 * prefix set with respond wins, anything else is a 404). The icare.url setting points the app at it
 * before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static MockWebServer server;
    private static final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    protected static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath().substring(1);
                String best = null;
                for (String prefix : routes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                return best == null ? new MockResponse().setResponseCode(404) : routes.get(best);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("icare.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Before
    public void resetServer() {
        routes.clear();
        requests.clear();
    }

    protected CustomApplication app() {
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    /** Answers every request whose path (without the leading slash) starts with pathPrefix. */
    protected void respond(String pathPrefix, int code, String body) {
        routes.put(pathPrefix, new MockResponse().setResponseCode(code).setBody(body));
    }

    protected void respond(String pathPrefix, String json) {
        respond(pathPrefix, 200, json);
    }

    /** Parent P1 logged in, child C1 (Ann) chosen, language en. */
    protected void loggedIn() {
        app().preferenceAccess.setProviderId("P1");
        app().preferenceAccess.setCurrentChildID("C1");
        app().preferenceAccess.setCurrentChildName("Ann");
        app().preferenceAccess.setLang("en");
    }

    /** The recorded requests whose path starts with "/" + pathPrefix. */
    protected List<RecordedRequest> requestsTo(String pathPrefix) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith("/" + pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Runs the main looper (where Retrofit posts its callbacks) until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            sleep(20);
        }
    }

    /** Runs the main looper until no request has reached the server for 300 ms. */
    protected void settle() {
        long end = System.currentTimeMillis() + 5000;
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.size() != seen) {
                seen = requests.size();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
