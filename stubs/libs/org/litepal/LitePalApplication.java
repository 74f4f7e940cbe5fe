// Stand-in for LitePal 1.x (org.litepal, not served here): only the members this app calls;
// the real LitePalApplication keeps the application Context that LitePal opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** For an Application that does not extend this class: call it from its onCreate. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context) first");
        }
        return sContext;
    }
}
