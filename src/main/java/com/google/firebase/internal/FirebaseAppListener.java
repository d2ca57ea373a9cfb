/*
 * Empty final implementation of FirebaseApp.b, adding no members of its own.
 */
package com.google.firebase.internal;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppListener implements FirebaseApp.b {
}
