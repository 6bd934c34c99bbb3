/*
 * Stand-in for the KJFrame image loader, which no registry serves: a small working replacement
 * with only the members the app calls. new Core.Builder().view(imageView).url(url).doTask() fetches
 * the image at the URL off the main thread and sets it on the view.
 */
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each doTask downloads and decodes the image anew on one of three pool threads, without caching,
 * and sets it from the main looper; a failed fetch is only logged, an undecodable one ignored.
 */
public final class Core {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Core() {
    }

    public static class Builder {
        private ImageView view;
        private String url;

        public Builder view(ImageView view) {
            this.view = view;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public void doTask() {
            final ImageView target = view;
            final String address = url;
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                        InputStream in = connection.getInputStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    target.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("Core", "image " + address + ": " + e);
                    }
                }
            });
        }
    }
}
