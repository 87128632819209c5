/*
 * Static helpers that load an image URL into an ImageView with Glide, tied to the lifecycle of the
 * given context.
 */
package com.beltatra.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtils {
    static ImageLoadUtils imageLoadUtils;
    /**
     * Lazily creates a shared instance; every loading method is static and needs none.
     */
    public static ImageLoadUtils getInstance(){
        if (imageLoadUtils == null){
            synchronized (ImageLoadUtils.class){
                imageLoadUtils = new ImageLoadUtils();
            }
        }
        return imageLoadUtils;
    }
    /***加载大图***/
    public static void loadImageView(Context context , String url , ImageView imageView){
        // RESOURCE disk caching stores the decoded, transformed image rather than the original
        // download.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /***加载大图加载失败***/
    public static void loadImageViewWithError(Context context , String url , ImageView imageView , int id, int id2){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // id2 is shown when the load fails, and id when the url is null.
        Glide.with(context).load(url).error(id2).fallback(id).apply(options).into(imageView);
    }
    /***头像***/
    public static void loadImageView1(Context context , String url , ImageView imageView){
        // bitmapTransform with CircleCrop crops the image into a circle, used for avatars.
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
    /***只能裁剪ImageView等控件***/
    public static void loadRoundImageView(Context context , String url , ImageView imageView){
        // optionalCircleCrop applies the circle crop where Glide can and skips it for resource
        // types it cannot transform, instead of failing.
        RequestOptions options = new RequestOptions()
                .optionalCircleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
    public static void  loadGifView(Context context , String url , ImageView imageView){
        // asGif decodes only GIF data, and other data makes the load fail; no disk cache strategy
        // is set here.
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
