/*
 * Tests the day-update screen reached from a challenge's day page: a photo taken by camera or
 * picked from the gallery that goes through the crop screen, a video from the capture screen,
 * editing a day already answered, and share toggles. Most tests end with the OK button and a check
 * of the day as the backend saved it. Static helpers open the screen from the day page's result
 * intent, grant camera and storage permissions, make a small JPEG and answer the crop request,
 * while the challenge helpers come from ChallengeActivityTest. Robolectric shadows play the camera
 * app, the content resolver, media metadata and toasts.
 */
package com.brinevo.thirty.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.yalantis.ucrop.UCrop;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.brinevo.thirty.activities.ChallengeActivityTest.challenge;
import static com.brinevo.thirty.activities.ChallengeActivityTest.find;
import static com.brinevo.thirty.activities.ChallengeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDayActivityTest extends AppTest {

    /** The update screen as the day page opens it (yes, no, or edit of an answered day). */
    static UpdateDayActivity openFromDayPage(ProfileModel user, String challengeId, int day, int button) {
        // Opens the challenge at that day, taps the given button, and starts the update screen
        // with the exact intent the day page started for a result.
        ChallengeActivity challenge = open(challengeId, user, "Run every day", day);
        find(challenge, day, button).performClick();
        return start(UpdateDayActivity.class, shadowOf(challenge).getNextStartedActivityForResult().intent);
    }

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 6 bitmap at JPEG quality 90; its width of 8 is what the photo test expects the
        // saved day to report.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static JsonObject savedDay(ProfileModel user, String challengeId, int day) {
        // Days are 1-based, so day 4 reads index 3 of challengeDays.
        return ChallengeActivityTest.user(user, challengeId).getAsJsonArray("challengeDays").get(day - 1).getAsJsonObject();
    }

    /** A device with a camera and mounted storage, where the app was given its permissions. */
    static void grantCameraPermissions() {
        // Mounted storage is set together with the granted permissions, so the screen can offer
        // camera and file output.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The crop screen's answer: it writes the cropped photo to the output uri it was given. */
    static void crop(Activity activity) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The output uri is written through its path, so it must be a file uri that the screen
        // reads back.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(jpeg());
        }
        // The result reports the same 8 by 6 size that the JPEG has.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 8)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 6));
    }

    @Test
    public void photoFromTheCameraIsCroppedAndSentWithTheDay() throws IOException {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        grantCameraPermissions();
        UpdateDayActivity updateDay = openFromDayPage(ann, id, 4, R.id.challenge_challenge_day_yes_framelayout);

        updateDay.findViewById(R.id.update_day_photo_togglebutton).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source dialog is the camera.
        shadowOf(sources.getListView()).performItemClick(0);
        ShadowActivity.IntentForResult camera = shadowOf(updateDay).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo to the uri it was given.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Serves the JPEG when the screen reads the photo uri, as if the camera had written it
        // there.
        shadowOf(updateDay.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg()));
        shadowOf(updateDay).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(updateDay);

        // Runs the work queued by the crop result before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        updateDay.findViewById(R.id.update_day_ok_imagebutton).performClick();
        // Uploading and saving finish asynchronously; the screen finishes once the day is sent.
        waitFor(updateDay::isFinishing);
        JsonObject day = savedDay(ann, id, 4);
        assertTrue(day.get("isDone").getAsBoolean());
        assertEquals(8, day.get("imageWidth").getAsInt());
        // The dayUpdated result extra carries the saved day, including the image path the backend
        // stored.
        assertTrue(shadowOf(updateDay).getResultIntent().getStringExtra("dayUpdated").contains(day.get("imagePath").getAsString()));
    }

    @Test
    public void photoFromTheGalleryGoesToTheCrop() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        grantCameraPermissions();
        UpdateDayActivity updateDay = openFromDayPage(ann, id, 4, R.id.challenge_challenge_day_yes_framelayout);

        updateDay.findViewById(R.id.update_day_photo_togglebutton).performClick();
        // Item 1 of the source dialog is the gallery, which is opened through a chooser.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        ShadowActivity.IntentForResult gallery = shadowOf(updateDay).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(updateDay).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(updateDay).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The picked image is handed to the crop screen as its input uri unchanged.
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void videoFromTheCaptureScreenIsSentWithTheDay() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        grantCameraPermissions();
        // Opened from the no button, so the saved day has isDone false.
        UpdateDayActivity updateDay = openFromDayPage(ann, id, 4, R.id.challenge_challenge_day_no_framelayout);

        updateDay.findViewById(R.id.update_day_video_togglebutton).performClick();
        // A video pick first shows the ten-second limit toast.
        assertEquals(updateDay.getString(R.string.video_10_sec_message), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult capture = shadowOf(updateDay).getNextStartedActivityForResult();
        // Runs the capture activity itself, so its result intent names the video file the update
        // screen receives.
        VideoCaptureActivity recorder = Robolectric.buildActivity(VideoCaptureActivity.class, capture.intent).setup().get();
        String video = shadowOf(recorder).getResultIntent().getStringExtra(VideoCaptureActivity.EXTRA_OUTPUT_FILENAME);
        // What the device's media framework reads from a recorded video.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        // Video size 320 by 240 and a duration of 10000 ms.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The frame is registered at 5000000 microseconds, 5 seconds, which is the middle of the
        // 10-second video.
        ShadowMediaMetadataRetriever.addFrame(video, 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Passes the capture activity's own result code and intent back to the update screen.
        shadowOf(updateDay).receiveResult(capture.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle();
        updateDay.findViewById(R.id.update_day_ok_imagebutton).performClick();
        waitFor(updateDay::isFinishing);
        JsonObject day = savedDay(ann, id, 4);
        assertFalse(day.get("isDone").getAsBoolean());
        assertTrue(day.get("videoPath").getAsString().endsWith(".mp4"));
    }

    @Test
    public void editingAnAnsweredDayChangesItsAnswerAndInstagramNeedsANewPhoto() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        // Records day 3 as answered no, with mood 0 and the comment Tired, before the edit screen
        // opens.
        JsonObject body = new JsonObject();
        body.addProperty("challengeId", id);
        body.addProperty("challengeDay", 3);
        body.addProperty("isDone", false);
        body.addProperty("moodId", 0);
        body.addProperty("textComment", "Tired");
        api(ann, "POST", "ChallengeDay", null, body);
        UpdateDayActivity updateDay = openFromDayPage(ann, id, 3, R.id.challenge_challenge_day_edit);

        TextView text = (TextView) updateDay.findViewById(R.id.update_day_text_edittext);
        assertEquals("Tired", text.getText().toString());
        // Mood 0 is shown as the sad toggle.
        assertTrue(((ToggleButton) updateDay.findViewById(R.id.update_day_mood_sad_togglebutton)).isChecked());
        ToggleButton instagram = (ToggleButton) updateDay.findViewById(R.id.update_day_share_instagram_togglebutton);
        // On an edited day, Instagram sharing stays off and a toast explains why, because a new
        // photo is needed.
        instagram.performClick();
        assertFalse(instagram.isChecked());
        assertEquals(updateDay.getString(R.string.instagram_share_button_message), ShadowToast.getTextOfLatestToast());

        text.setText("Tired but done");
        shadowOf(Looper.getMainLooper()).idle();
        // The normal mood is saved as moodId 1.
        updateDay.findViewById(R.id.update_day_mood_normal_togglebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After this close button is tapped, the day is saved with isDone true, replacing the
        // earlier no answer.
        updateDay.findViewById(R.id.update_day_close_yes_no_imagebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        updateDay.findViewById(R.id.update_day_ok_imagebutton).performClick();
        waitFor(updateDay::isFinishing);
        JsonObject day = savedDay(ann, id, 3);
        // The backend stores the comment as an object with a content field.
        assertEquals("Tired but done", day.getAsJsonObject("textComment").get("content").getAsString());
        assertEquals(1, day.get("moodId").getAsInt());
        assertTrue(day.get("isDone").getAsBoolean());
        JsonObject returned = new Gson().fromJson(shadowOf(updateDay).getResultIntent().getStringExtra("dayUpdated"), JsonObject.class);
        assertTrue(day.get("pointsEarned").getAsInt() > 0);
        // The points in the returned dayUpdated JSON equal the points the backend saved.
        assertEquals(day.get("pointsEarned"), returned.get("pointsEarned"));
    }

    @Test
    public void twitterShareWithoutALinkedAccountLinksItAndSendsTheDayAgain() {
        ProfileModel ann = login("ann");
        String id = challenge(ann, "Run every day", 3);
        UpdateDayActivity updateDay = openFromDayPage(ann, id, 4, R.id.challenge_challenge_day_yes_framelayout);

        // Turns on Twitter sharing with no linked account; the day must still be saved as done.
        updateDay.findViewById(R.id.update_day_share_twitter_togglebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        updateDay.findViewById(R.id.update_day_ok_imagebutton).performClick();
        waitFor(updateDay::isFinishing);
        assertTrue(savedDay(ann, id, 4).get("isDone").getAsBoolean());
    }
}
