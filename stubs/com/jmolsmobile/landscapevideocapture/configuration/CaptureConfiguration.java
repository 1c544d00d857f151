// Stand-in for com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration
// (LandscapeVideoCapture library, not served here): the recording settings put in the capture intent.
// Serializable so that Intent.putExtra takes it.
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    private final int videoWidth;
    private final int videoHeight;
    private final int bitrate;
    private final int maxDurationSeconds;
    private final int maxFileSizeMb;

    public CaptureConfiguration(int videoWidth, int videoHeight, int bitrate, int maxDurationSeconds, int maxFileSizeMb) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.bitrate = bitrate;
        this.maxDurationSeconds = maxDurationSeconds;
        this.maxFileSizeMb = maxFileSizeMb;
    }
}
