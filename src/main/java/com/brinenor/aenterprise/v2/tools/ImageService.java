/*
 * Loads an image from a URL string into an ImageView using Glide's default request options, with
 * the request tied to the given context.
 */
package com.brinenor.aenterprise.v2.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageService {
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {

        Glide.with(context)
                .load(imageUrl)
                .into(imageView);

    }
}
