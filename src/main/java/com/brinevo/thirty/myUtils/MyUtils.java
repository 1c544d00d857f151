package com.brinevo.thirty.myUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.outros.DateParser;
import com.brinevo.thirty.services.AlarmReceiver;
import com.brinevo.thirty.services.MyPushNotificationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MyUtils {

    /**
     * Same sender id the activities give to NotificationsManager.handleNotifications.
     */
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Written with a 'T' so that a plain new Gson() can read it back (CreateChallengeActivity and
     * the main activities parse what this gson writes).
     */
    private static final String ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Reads the server's dates (DateParser.dateFormat) and writes them in ISO-8601.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    /**
     * Only used to pass comment lists between activities (toJson then fromJson).
     */
    public static Gson commonGson = new Gson();

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            SimpleDateFormat format = new SimpleDateFormat(ISO_DATE_FORMAT);
            format.setTimeZone(DateParser.utc);
            return new JsonPrimitive(format.format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String text = json.getAsString();
            SimpleDateFormat format = new SimpleDateFormat(DateParser.dateFormat);
            format.setTimeZone(DateParser.utc);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                format = new SimpleDateFormat(ISO_DATE_FORMAT);
                format.setTimeZone(DateParser.utc);
                try {
                    return format.parse(text);
                } catch (ParseException e1) {
                    throw new JsonParseException(text, e1);
                }
            }
        }
    }

    /**
     * The payload of a raw response (maps and lists made by Gson) parsed again as the given class.
     */
    public static <T> ResponseMessage<T> constructResponseMessage(ResponseMessage src, Class<T> c) {
        ResponseMessage<T> responseMessage = new ResponseMessage<>();
        responseMessage.setStatus(src.getStatus());
        responseMessage.setTodayDate(src.getTodayDate());
        responseMessage.setObject(gson.fromJson(gson.toJsonTree(src.getObject()), c));
        return responseMessage;
    }

    /**
     * As constructResponseMessage, for a payload that is a list of elementClass.
     */
    public static ResponseMessage constructReponseMessageWithList(ResponseMessage src, Class<?> elementClass) {
        Type listType = TypeToken.getParameterized(List.class, elementClass).getType();
        ResponseMessage<List<?>> responseMessage = new ResponseMessage<>();
        responseMessage.setStatus(src.getStatus());
        responseMessage.setTodayDate(src.getTodayDate());
        responseMessage.setObject((List<?>) gson.fromJson(gson.toJsonTree(src.getObject()), listType));
        return responseMessage;
    }

    /**
     * Number of calendar days (local time) from one date to the other; negative if "to" is before
     * "from".
     */
    public static long getDifferenceDays(Date from, Date to) {
        Calendar fromDay = Calendar.getInstance();
        fromDay.setTime(from);
        setMidnight(fromDay);
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(to);
        setMidnight(toDay);
        return Math.round((toDay.getTimeInMillis() - fromDay.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
    }

    private static void setMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * First fragment of the manager whose class name contains the given name, or null.
     */
    public static Fragment getFragmentByName(FragmentManager fragmentManager, String name) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.getClass().getSimpleName().contains(name)) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public static boolean isTheLoggedUser(String userId) {
        return ThirtyApp.azureMobileClient.getCurrentUser().getUserId().equals(userId);
    }

    /**
     * Multiplies the red, green and blue parts by the factor (0.8f gives a 20% darker color).
     */
    public static int darker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    /**
     * Time since the date, e.g. "5 min. ago", "2 days ago".
     */
    public static String getSinceTextDate(Context ctx, Date date) {
        long now = System.currentTimeMillis();
        // A server clock slightly ahead must not read "in 1 min."
        return DateUtils.getRelativeTimeSpanString(Math.min(date.getTime(), now), now,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * The app's own pictures folder (cropped photos are written there).
     */
    public static File getAlbumStorageDir(Context ctx) {
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * JPEG, Base64 encoded.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
    }

    public static String getEditTextString(EditText editText) {
        return editText.getText().toString();
    }

    //region Reminder alarms

    /**
     * Daily reminder from the model's alert time (alertTimeDate, or alertTime minutes after
     * midnight).
     */
    public static void startAlarm(Context ctx, ChallengeUserModel challengeUserModel) {
        Calendar calendar = Calendar.getInstance();
        if (challengeUserModel.getAlertTimeDate() != null) {
            Calendar alertTime = Calendar.getInstance();
            alertTime.setTime(challengeUserModel.getAlertTimeDate());
            calendar.set(Calendar.HOUR_OF_DAY, alertTime.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, alertTime.get(Calendar.MINUTE));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, challengeUserModel.getAlertTime() / 60);
            calendar.set(Calendar.MINUTE, challengeUserModel.getAlertTime() % 60);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startAlarm(ctx, calendar, challengeUserModel);
    }

    /**
     * Repeats every day at the calendar's time of day; one alarm per challenge, replaced when set
     * again. A time already past today starts tomorrow.
     */
    public static void startAlarm(Context ctx, Calendar calendar, ChallengeUserModel challengeUserModel) {
        Calendar start = (Calendar) calendar.clone();
        while (start.getTimeInMillis() < System.currentTimeMillis()) {
            start.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.putExtra(AlarmReceiver.EXTRA_CHALLENGE_USER_ID, challengeUserModel.getId());
        intent.putExtra(AlarmReceiver.EXTRA_CHALLENGE_ID, challengeUserModel.getChallenge().getId());
        intent.putExtra(AlarmReceiver.EXTRA_CHALLENGE_NAME, challengeUserModel.getChallenge().getName());

        PendingIntent pendingIntent = getAlarmPendingIntent(ctx, challengeUserModel.getChallenge().getId(), intent);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void removeAlarm(Context ctx, String challengeId) {
        PendingIntent pendingIntent = getAlarmPendingIntent(ctx, challengeId, new Intent(ctx, AlarmReceiver.class));
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * The request code comes from the challenge id, so the same challenge always gets the same
     * PendingIntent.
     */
    private static PendingIntent getAlarmPendingIntent(Context ctx, String challengeId, Intent intent) {
        return PendingIntent.getBroadcast(ctx.getApplicationContext(), challengeId.hashCode(), intent,
                MyPushNotificationHandler.pendingIntentFlags());
    }

    //endregion

    /**
     * Asks the notification hub for this device's registration id; MyPushNotificationHandler
     * .onRegistered then subscribes it on the backend and records that it was done, so it is not
     * repeated at every start.
     */
    public static void registerWithNotificationHubs() {
        MyPushNotificationHandler.registerOnBackend = true;
        NotificationsManager.handleNotifications(ThirtyApp.getApp(), GCM_SENDER_ID, MyPushNotificationHandler.class);
    }

    /**
     * Opens Instagram's share screen with the photo.
     */
    public static void shareOnInstagram(Activity activity, Uri photoUri) {
        Uri shareUri = photoUri;
        if ("file".equals(photoUri.getScheme())) {
            // A file:// uri cannot leave the app; the photo goes to the gallery and its content uri is shared.
            try {
                String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), photoUri.getPath(), null, null);
                if (url != null) {
                    shareUri = Uri.parse(url);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setPackage("com.instagram.android");
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
        }
    }
}
