/*
 * The builder ignores its Activity and carries only orientation and debug, which default to 0 and
 * false.
 */
package com.changyou.mgp.sdk.mbi.platform;

import android.app.Activity;

/** Stand-in for the platform SDK's configuration: it carries what the game sets. */
public class CYMGPlatformConfiguration {
    final int screenOrientation;
    final boolean debug;

    private CYMGPlatformConfiguration(Builder builder) {
        screenOrientation = builder.screenOrientation;
        debug = builder.debug;
    }

    public static class Builder {
        private int screenOrientation;
        private boolean debug;

        public Builder(Activity activity) {
        }

        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CYMGPlatformConfiguration build() {
            return new CYMGPlatformConfiguration(this);
        }
    }
}
