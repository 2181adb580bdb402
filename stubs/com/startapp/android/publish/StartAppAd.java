// Stand-in for the StartApp ad SDK (served by no registry here): what Second calls, serving no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    /**
     * The context is ignored, so this object can load or show nothing, unlike the StartApp ad
     * object, which uses it to display ads.
     */
    public StartAppAd(Context context) {
    }
}
