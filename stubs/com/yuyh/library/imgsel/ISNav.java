// Stand-in for ImageSelector's ISNav: opens the album; the chosen files come back as paths in the "result" extra.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The loader is kept for the album; the system picker used here draws its own thumbnails. */
    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        // A fragment given as source fails this cast; the library also accepts fragments.
        Activity activity = (Activity) source;
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_MULTI_SELECT, config.multiSelect);
        activity.startActivityForResult(intent, requestCode);
    }
}
