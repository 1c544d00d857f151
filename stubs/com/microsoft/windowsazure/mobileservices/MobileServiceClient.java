/*
 * Stand-in for the Azure Mobile Services SDK's MobileServiceClient (the SDK is not served).
 * invokeApi sends <method> <url>/api/<name>?<query> with a JSON body and the current user's token
 * in X-ZUMO-AUTH, off the main thread, and completes its future on the main thread with the reply
 * parsed into the given class; an HTTP error or no connection fails the future.
 * login(provider) is a plain sign-in stand-in: it asks the backend for a session of that provider
 * (POST <url>/login/<provider>).
 */
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileServiceClient {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final String appUrl;
    private final Gson requestGson;
    private final Gson responseGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MobileServiceUser currentUser;
    private Context context;

    public MobileServiceClient(String appUrl, Context context) {
        this.appUrl = appUrl;
        this.context = context;
        requestGson = new GsonBuilder().serializeNulls().registerTypeAdapter(Date.class,
                (JsonSerializer<Date>) (date, type, serializationContext) -> {
                    DateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return new JsonPrimitive(iso.format(date));
                }).create();
    }

    public MobileServiceUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MobileServiceUser user) {
        currentUser = user;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public <E> ListenableFuture<E> invokeApi(String apiName, Object body, String httpMethod, List<Pair<String, String>> parameters, Class<?> clazz) {
        return call("api/" + apiName, body, httpMethod, parameters, clazz);
    }

    public ListenableFuture<JsonElement> invokeApi(String apiName, JsonElement body, String httpMethod, List<Pair<String, String>> parameters) {
        return call("api/" + apiName, body, httpMethod, parameters, JsonElement.class);
    }

    public ListenableFuture<JsonElement> invokeApi(String apiName, String httpMethod, List<Pair<String, String>> parameters) {
        return call("api/" + apiName, null, httpMethod, parameters, JsonElement.class);
    }

    public <E> ListenableFuture<E> invokeApi(String apiName, String httpMethod, List<Pair<String, String>> parameters, Class<E> clazz) {
        return call("api/" + apiName, null, httpMethod, parameters, clazz);
    }

    /**
     * Unlike the SDK, whose login shows the provider's sign-in page and takes the session from
     * what that page returns, this shows nothing and needs no user input: it reads userId and
     * authenticationToken straight from the reply to the POST and makes that the current user.
     */
    public ListenableFuture<MobileServiceUser> login(MobileServiceAuthenticationProvider provider) {
        final SettableFuture<MobileServiceUser> result = SettableFuture.create();
        ListenableFuture<JsonObject> session = call("login/" + provider.name(), null, "POST", null, JsonObject.class);
        session.addListener(() -> {
            try {
                JsonObject json = session.get();
                MobileServiceUser user = new MobileServiceUser(json.get("userId").getAsString());
                user.setAuthenticationToken(json.get("authenticationToken").getAsString());
                setCurrentUser(user);
                result.set(user);
            } catch (Exception e) {
                result.setException(e.getCause() != null ? e.getCause() : e);
            }
        }, mainHandler::post);
        return result;
    }

    @SuppressWarnings("unchecked")
    private <E> ListenableFuture<E> call(final String path, final Object body, final String httpMethod,
                                         final List<Pair<String, String>> parameters, final Class<?> clazz) {
        final SettableFuture<E> future = SettableFuture.create();
        final String token = currentUser == null ? null : currentUser.getAuthenticationToken();
        executor.execute(() -> {
            Object parsed;
            Throwable error = null;
            try {
                String reply = request(path, body, httpMethod, parameters, token);
                JsonElement json = new JsonParser().parse(reply);
                parsed = JsonElement.class.isAssignableFrom(clazz) ? json : responseGson.fromJson(json, clazz);
            } catch (Exception e) {
                parsed = null;
                error = e;
            }
            final Object value = parsed;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    future.setException(failure);
                } else {
                    future.set((E) value);
                }
            });
        });
        return future;
    }

    private String request(String path, Object body, String httpMethod, List<Pair<String, String>> parameters, String token) throws IOException {
        StringBuilder url = new StringBuilder(appUrl).append('/').append(path);
        if (parameters != null) {
            char separator = '?';
            for (Pair<String, String> parameter : parameters) {
                url.append(separator).append(URLEncoder.encode(parameter.first, "UTF-8")).append('=');
                if (parameter.second != null) {
                    url.append(URLEncoder.encode(parameter.second, "UTF-8"));
                }
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestMethod(httpMethod);
        // Only X-ZUMO-AUTH and, with a body, Content-Type are sent here. The SDK also adds headers
        // of its own to each request, such as the installation id and the SDK version.
        if (token != null) {
            connection.setRequestProperty("X-ZUMO-AUTH", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestGson.toJson(body).getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        // A status outside 2xx fails the future with a plain IOException that names the status and
        // path. The SDK fails with a MobileServiceException, which also carries the response.
        if (status < 200 || status > 299) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " from " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
