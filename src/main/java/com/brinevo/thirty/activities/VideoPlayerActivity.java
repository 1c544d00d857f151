package com.brinevo.thirty.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brinevo.thirty.R;
import com.brinevo.thirty.base.BaseActivity;

/**
 * Plays the video at URL "param1", titled with "param2" (the challenge name).
 */
public class VideoPlayerActivity extends BaseActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        setupToolbarWithText(getIntent().getStringExtra("param2"));
        setUpButton();

        videoView = (VideoView) findViewById(R.id.video_player_videoview);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("param1")));
        // Playback begins as soon as the stream is prepared.
        videoView.start();
    }
}
