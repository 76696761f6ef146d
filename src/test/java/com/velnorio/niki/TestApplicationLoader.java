package com.velnorio.niki;

import com.google.firebase.FirebaseApp;

/**
 * The Application of the Robolectric runs (Robolectric uses a "Test" + name class in the
 * Application's package when there is one). Each test creates a new Application in the same JVM,
 * while FirebaseApp keeps its instances in a static map, so the last test's instance is dropped
 * before ApplicationLoader initializes Firebase again.
 */
public class TestApplicationLoader extends ApplicationLoader {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
