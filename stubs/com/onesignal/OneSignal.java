// Stand-in for the OneSignal SDK (a push service, not rebuilt here): only what the app calls. It
// sends and shows no notifications.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            return this;
        }

        /**
         * Does nothing, while the SDK's init registers the device for push.
         */
        public void init() {
        }
    }
}
