/*
 * Loads an image from a URL into an ImageView through the kjframe Core builder, from one lazily
 * created instance shared through the synchronized getInstance.
 */
package net.quamebex.fjsl.widget;

import android.widget.ImageView;

import org.kymjs.kjframe.Core;

/**
 * 网络图片加载
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    public static synchronized ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        new Core.Builder().view(imageView).url(url).doTask();
    }
}
