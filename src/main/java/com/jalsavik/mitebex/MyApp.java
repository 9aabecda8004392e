/*
 * Declares an Application subclass that adds nothing to the platform's Application behaviour.
 */
package com.jalsavik.mitebex;

import android.app.Application;

public final class MyApp extends Application {}
