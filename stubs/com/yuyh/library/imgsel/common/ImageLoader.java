// Stand-in for ImageSelector's ImageLoader: how the album would draw a thumbnail.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
