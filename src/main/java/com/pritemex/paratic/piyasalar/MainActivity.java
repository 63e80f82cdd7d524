package com.pritemex.paratic.piyasalar;

import io.flutter.embedding.android.e_2;

/**
 * Carries no code of its own; all behaviour comes from the superclass.
 */
public final class MainActivity extends e_2 {
}
