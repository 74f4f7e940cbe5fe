// Stand-in for LitePal 1.x (org.litepal, not served here): only the members this app calls;
// the real LitePal.initialize hands the Context to LitePal before the database is first used.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.initialize(context);
    }
}
