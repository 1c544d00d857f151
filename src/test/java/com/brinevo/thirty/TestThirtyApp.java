package com.brinevo.thirty;

import com.facebook.soloader.SoLoader;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application under Robolectric: Fresco's native loader in test mode, the state that a new
 * process would start with, and the backend on another port when -Dbackend.port asks for one.
 */
public class TestThirtyApp extends ThirtyApp implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        isUserLogged = false;
        getsyncChallengesList();
        super.onCreate();
        if (System.getProperty("backend.port") != null) {
            MobileServiceUser user = azureMobileClient.getCurrentUser();
            azureMobileClient = new MobileServiceClient("http://localhost:" + AppTest.PORT, this);
            azureMobileClient.setCurrentUser(user);
        }
    }

    @Override
    public void beforeTest(Method method) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
