/*
 * Flutter-hosting activity with no added behaviour; non-advert widget clicks open it.
 */
package com.pritemex.paratic.piyasalar;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
