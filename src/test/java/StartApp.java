/*
 * Boots the app's login screen under Robolectric against a local HTTP service and prints the
 * visible text of its view tree. The service is started once for the class from a JSON data file.
 * Its base URL is written to the icare.url system property before the test builds any activity,
 * and the server is stopped after all tests finish.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenmevan.icarec.main.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the app against CareService (stubs/careservice, the stand-in for the center's web service):
 * creates the launcher activity as the phone would and prints what its screen shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dcare.port=8099]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static HttpServer server;

    @BeforeClass
    public static void startService() throws Exception {
        // The port comes from the care.port property, or 8099 when unset. The bound port is read
        // back on the next line.
        server = CareService.start(Integer.getInteger("care.port", 8099), Paths.get("stubs/careservice/data.json"));
        System.setProperty("icare.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/CareService/iCareService.svc/");
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text takes priority over the hint. An empty field with hint Name prints (Name), and
            // a field with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
