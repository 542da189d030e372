// Stand-in for ImageSelector's ISListConfig: the options of one album selection.
package com.yuyh.library.imgsel.config;

import android.content.Context;

public class ISListConfig {
    public final boolean multiSelect;

    private ISListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
    }

    /** Only multiSelect changes what the system picker used here offers; the rest is the album's look. */
    public static class Builder {
        private boolean multiSelect = true;

        public Builder(Context context) {
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        /**
         * Ignored here; in the library it adds a camera entry to the album.
         */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
