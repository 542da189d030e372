package com.brinenor.aenterprise.ui.forensics;

/** Plays a body-camera (ZFY) recording, given as the extra "recordurl", like any recorded video. */
public class ZFYVideoViewActivity extends RecordVideoViewActivity {
}
