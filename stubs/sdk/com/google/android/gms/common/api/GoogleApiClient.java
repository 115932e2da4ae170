// Stand-in for Google Play services' GoogleApiClient (not served): the app only declares a field of
// this type and never uses it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
