// Stand-in for Google Play services' GoogleApiClient: only the type of a field.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
