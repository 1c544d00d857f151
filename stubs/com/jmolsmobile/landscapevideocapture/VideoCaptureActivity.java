// Stand-in for com.jmolsmobile.landscapevideocapture.VideoCaptureActivity (LandscapeVideoCapture library,
// not served here). No camera can be had: the activity records nothing. It writes a small file (blank bytes) named
// by the EXTRA_OUTPUT_FILENAME extra in the app's files directory and finishes at once with RESULT_OK
// and that file's absolute path under EXTRA_OUTPUT_FILENAME. It must be declared in the manifest.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoCaptureActivity extends Activity {

    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getFilesDir(), getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME));
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[64]);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, file.getAbsolutePath()));
        finish();
    }
}
