// Stand-in for the GrowingIO Android SDK (not served here): only the members this app calls;
// the real CollectionsUtil is a small helper of the SDK.
package com.growingio.android.sdk.utils;

import java.util.Collection;

public class CollectionsUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
