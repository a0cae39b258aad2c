/*
 * Static helpers that load images into views through the shared Picasso instance. They differ in
 * the source type (Uri, URL string, or drawable resource id) and in options: a fixed resize, an
 * error drawable, or callbacks that log success and failure. Loads are asynchronous, and each call
 * returns before the image arrives.
 */
package com.renterel.bruradmissionnotice.controller;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppImageLoader {
    public static boolean loadImageInView(Uri path, ImageView view) {
        Picasso.get().load(path).into(view);
        // Returns true as soon as the load is queued, not when it succeeds.
        return true;
    }

    public static void loadImageInView(String path, ImageView view) {
        Picasso picasso = Picasso.get(); //Get Picasso instance
        // The callback only logs, so a failed load leaves the view as it was.
        picasso.load(path).into(view, new Callback(){
            @Override
            public void onSuccess() {
                Log.e("Picasso", "Success");
            }

            @Override
            public void onError(Exception e) {
                Log.e("Picasso", "Failed "+e.toString());
            }
        });
    }

    public static void loadImageInView(String path, CircleImageView view) {
        Picasso picasso = Picasso.get(); //Get Picasso instance
        picasso.load(path).into(view, new Callback(){
            @Override
            public void onSuccess() {
                Log.e("Picasso", "Success");
            }

            @Override
            public void onError(Exception e) {
                Log.e("Picasso", "Failed "+e.toString());
            }
        });
    }

    public static void loadImageInView(String path, ImageView view, int reqWidth, int reqHeight) {
        // Picasso resizes the image to reqWidth by reqHeight pixels before setting it.
        Picasso.get().load(path).resize(reqWidth, reqHeight).into(view);
    }

    /**
     * Here path is a drawable resource id, and err is the resource shown if loading fails.
     */
    public static void loadImageInView(int path, int err, ImageView view) {
        Picasso.get().load(path).error(err).into(view);
    }

    public static void loadImageInView(String path, int err, ImageView view ) {
        Picasso.get().load(path).error(err).into(view);
    }
}
