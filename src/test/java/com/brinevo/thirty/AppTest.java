package com.brinevo.thirty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in of stubs/server runs on the port that the app's
 * backend_url names, with fresh state for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The backend_url port; -Dbackend.port=N moves the tests to another (see TestThirtyApp). */
    public static final int PORT = Integer.getInteger("backend.port", 8931);

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending backend calls answer and the main looper run them. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the backend as the given user (null: no user), for what other users did. */
    public static JsonElement api(ProfileModel as, String method, String name, String query, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/" + name
                    + (query == null ? "" : "?" + query)).openConnection();
            c.setRequestMethod(method);
            if (as != null) {
                c.setRequestProperty("X-ZUMO-AUTH", as.getToken());
            }
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(MyUtils.gson.toJson(body).getBytes("UTF-8"));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JsonObject reply = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
                if (!reply.getAsJsonObject("status").get("id").getAsString().equals("0")) {
                    throw new AssertionError(reply);
                }
                return reply.get("object");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new account on the backend, with its token. */
    public static ProfileModel signUp(String userName) {
        JsonObject user = new JsonObject();
        user.addProperty("name", userName + " Doe");
        user.addProperty("userName", userName);
        user.addProperty("email", userName + "@example.com");
        user.addProperty("password", "secret1");
        user.addProperty("countryId", "US");
        return MyUtils.gson.fromJson(api(null, "POST", "v2/User", null, user), ProfileModel.class);
    }

    /** A new account, logged in on this device as the sign-up screen leaves it. */
    public static ProfileModel login(String userName) {
        ProfileModel profile = signUp(userName);
        ThirtyApp.cacheUserToken(RuntimeEnvironment.getApplication(), profile);
        ThirtyApp.cacheUserProfileLogged(RuntimeEnvironment.getApplication(), profile);
        return profile;
    }

    /** Starts an activity as the system would, and lets its first backend calls answer. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** The activity that the given one started last. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * What Facebook's login screen, started with that intent, gives back: a token of that Facebook
     * user with the permissions the request asked for.
     */
    @SuppressWarnings("unchecked")
    public static Intent facebookLoginResult(Intent started, String facebookUserId) {
        try {
            Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            Method permissions = request.getClass().getDeclaredMethod("getPermissions");
            permissions.setAccessible(true);
            AccessToken token = new AccessToken("token-" + facebookUserId, FacebookSdk.getApplicationId(), facebookUserId,
                    (Collection<String>) permissions.invoke(request), null, AccessTokenSource.WEB_VIEW, null, null, null);
            Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            result.setAccessible(true);
            return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of an object, read past its access: for the backend's state that no call shows. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend's own record of a user (with what it keeps and no call shows, e.g. a reset request). */
    protected Object storedUser(String userName) {
        for (Object user : ((Map<?, ?>) field(field(backend, "store"), "users")).values()) {
            if (userName.equals(field(user, "userName"))) {
                return user;
            }
        }
        return null;
    }

    /** The abuse reports the backend stored (it has no call that lists them). */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> reports() {
        return (List<Map<String, Object>>) field(field(backend, "store"), "reports");
    }

    /** A pull to refresh: the gesture shows the spinner and calls the listener. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
    }

    /** The texts of the shown views, one a line. */
    public static String screenText(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** The texts shown under a view, one a line. */
    public static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
