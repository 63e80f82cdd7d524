package io.flutter.embedding.android;

import android.app.Activity;

/** Plain stand-in for the Flutter engine's FlutterActivity, which hosts the app's main screen; it renders nothing. */
public class FlutterActivity extends Activity {
}
