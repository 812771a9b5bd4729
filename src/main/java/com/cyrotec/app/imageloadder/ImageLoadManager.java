/*
 * Static entry points that load images through Glide into ImageViews, custom targets, RxJava
 * streams or files. Each call resolves a RequestManager from an Activity, Context or Fragment via
 * getRequestManager and builds a request for a url, resource id, file, base64 data or SVG. It then
 * applies placeholder, error, size, cache and transform options and attaches this package's
 * targets and listeners. Most view loads return an ImageLoadingSubscribe; its request listener
 * stores the bitmap and its target sets loaded, so callbacks can be registered before or after the
 * load ends.
 */
package com.cyrotec.app.imageloadder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.caverock.androidsvg.SVG;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.svg.SvgDecoder;
import com.cyrotec.app.imageloadder.svg.SvgDrawableTranscoder;
import com.cyrotec.app.imageloadder.svg.SvgSoftwareLayerSetter;
import com.cyrotec.app.imageloadder.transform.GlideRoundTransform;
import com.cyrotec.app.imageloadder.utils.EglUtils;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.utils.SizeUtil;

import java.io.File;
import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ImageLoadManager {
    /**
     * Static hook checked at the start of each method; when the proxy result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    static {
        // Glide keeps its request on each view under this tag id instead of the plain view tag,
        // leaving View.setTag free for app code. Running it in the static initializer makes it
        // take effect before this class issues any request.
        ViewTarget.setTagId(R.id.glide_tag_id);

        // The returned size is discarded; the call only makes the texture-size query run when this
        // class loads, ahead of WeexBitmapTarget comparing bitmaps against it.
        EglUtils.getMaxTextureSize();
    }

    /**
     * Core url load behind most loadImage overloads. It resolves the manager, applies the optional
     * size and drawables, and displays through SubscribeDrawableTarget with the returned
     * subscribe's listener attached. Example: loadImage(ctx, url, view, R.drawable.p) arrives here
     * as (p, -1, -1, -1), so only a placeholder is set.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int defaultImAge, int errorImage, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage), new Integer(width), new Integer(height)}, null, patchRedirect, true, 3158, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        // Null only for a destroyed Activity or a detached Fragment, and any other context type
        // throws inside getRequestManager. The empty subscribe returned here is never attached to
        // a request, so only its start action can run, at the moment it is registered.
        if (requestManager == null) {
            return new ImageLoadingSubscribe();
        }
        // load(String) yields a drawable request builder; the option calls below change this
        // builder in place.
        DrawableRequestBuilder requestBuilder = requestManager.load(url);

        // The override applies only when both sides are positive. For example, (300, 0) or the -1s
        // passed by the short overloads leave Glide to size the image from the view.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }
        // Ids of 0 or less mean no placeholder, and a null drawable is skipped as well.
        if (defaultImAge > 0) {
            Drawable drawable = getDrawableById(defaultImAge);
            if (drawable != null) {
                requestBuilder.placeholder(drawable);
            }
        }

        if (errorImage > 0) {
            Drawable drawable = getDrawableById(errorImage);
            if (drawable != null) {
                requestBuilder.error(drawable);
            }

        }
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();


        // dontAnimate comes after crossFade and replaces its transition, so the image appears
        // without a fade; SOURCE caches the original download on disk. The listener runs before
        // the target, so the subscribe holds the bitmap by the time loaded is set.
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .dontAnimate()
                .listener(imageLoadingSubscribe.requestListener)
                .into(new SubscribeDrawableTarget(imageView, imageLoadingSubscribe));

        return imageLoadingSubscribe;
    }

    /**
     * glide缓存策略：DiskCacheStrategy.NONE
     */
    public static ImageLoadingSubscribe loadImageNoDiskCache(Object context, String url, ImageView imageView, int defaultImAge, int errorImage, int width, int height) {
        // Same flow as the seven-argument loadImage, but with no disk cache, the memory cache
        // still allowed, and NoCacheSubscribeDrawableTarget as the target. Here the placeholder
        // and error drawables reach the builder without the null check that loadImage makes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage), new Integer(width), new Integer(height)}, null, patchRedirect, true, 3159, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return new ImageLoadingSubscribe();
        }
        DrawableRequestBuilder requestBuilder = requestManager.load(url);

        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }
        if (defaultImAge > 0) {
            requestBuilder.placeholder(getDrawableById(defaultImAge));
        }

        if (errorImage > 0) {
            requestBuilder.error(getDrawableById(errorImage));
        }
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();


        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .crossFade()
                .dontAnimate()
                .listener(imageLoadingSubscribe.requestListener)
                .into(new NoCacheSubscribeDrawableTarget(imageView, imageLoadingSubscribe));

        return imageLoadingSubscribe;
    }

    /**
     * Loads an Android resource id with the same options as loadImage and displays it through
     * AnimatingSubscribeDrawableTarget.
     */
    public static ImageLoadingSubscribe loadResourceImage(Object context, Integer url, ImageView imageView, int defaultImAge, int errorImage, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage), new Integer(width), new Integer(height)}, null, patchRedirect, true, 3160, new Class[]{Object.class, Integer.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return new ImageLoadingSubscribe();
        }
        // With an Integer model, Glide treats the value as a resource id rather than as a url.
        DrawableTypeRequest<Integer> requestBuilder = requestManager.load(url);

        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }
        if (defaultImAge > 0) {
            requestBuilder.placeholder(getDrawableById(defaultImAge));
        }

        if (errorImage > 0) {
            requestBuilder.error(getDrawableById(errorImage));
        }
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();


        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .dontAnimate()
                .listener(imageLoadingSubscribe.requestListener)
                .into(new AnimatingSubscribeDrawableTarget(imageView, imageLoadingSubscribe));

        return imageLoadingSubscribe;
    }

    /**
     * Same options as loadImage, but the result goes to the caller's target. That target holds no
     * reference to the subscribe created here, so nothing on this path sets its loaded flag. A
     * success action registered after the load is therefore not replayed, and a start action runs
     * as soon as it is registered.
     */
    public static ImageLoadingSubscribe loadImageIntoTarget(Object context, String url, ImageView imageView, int defaultImAge, int errorImage, int width, int height, GlideDrawableImageViewTarget target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage), new Integer(width), new Integer(height), target}, null, patchRedirect, true, 3161, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, GlideDrawableImageViewTarget.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return new ImageLoadingSubscribe();
        }
        DrawableRequestBuilder requestBuilder = requestManager.load(url);

        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }
        if (defaultImAge > 0) {
            requestBuilder.placeholder(getDrawableById(defaultImAge));
        }

        if (errorImage > 0) {
            requestBuilder.error(getDrawableById(errorImage));
        }
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();

        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .dontAnimate()
                .listener(imageLoadingSubscribe.requestListener)
                .into(target);
        return imageLoadingSubscribe;
    }

    /**
     * Returns null when no manager is available; loadBitmap and buildRequestBuilder treat that as
     * nothing to load.
     */
    private static DrawableTypeRequest<String> buildRequest(Object context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 3162, new Class[]{Object.class, String.class}, DrawableTypeRequest.class);
        if (result.isSupported) {
            return (DrawableTypeRequest) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return null;
        }
        return requestManager.load(url);
    }

    /**
     * Applies the shared defaults: SOURCE disk caching, and crossFade followed by dontAnimate,
     * which leaves no transition. A null from buildRequest passes through unchanged.
     */
    private static DrawableRequestBuilder buildRequestBuilder(Object context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 3163, new Class[]{Object.class, String.class}, DrawableRequestBuilder.class);
        if (result.isSupported) {
            return (DrawableRequestBuilder) result.result;
        }
        DrawableTypeRequest<String> request = buildRequest(context, url);
        if (request != null) {
            return request.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .dontAnimate();
        } else {
            return null;
        }
    }

    /**
     * Emits one Bitmap and completes, or errors with the load's exception. The request is built
     * eagerly on the caller's thread, so getRequestManager can throw here before anyone
     * subscribes.
     */
    public static Observable<Bitmap> loadBitmap(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 3164, new Class[]{Context.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        final DrawableTypeRequest<String> request = buildRequest(context, url);
        // Observable.just accepts null in RxJava 1 and the filter drops it, so with no manager the
        // stream completes without a value. subscribeOn moves the subscription, and with it
        // Glide's into call, to the main thread. Each subscription runs flatMap again and starts a
        // new load of the same request.
        return Observable.just(request)
                .filter(drawableTypeRequest -> isRequestValid(drawableTypeRequest))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(drawableTypeRequest -> loadBitmapObservable(request, drawableTypeRequest));

    }

    private static Boolean isRequestValid(DrawableTypeRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, null, patchRedirect, true, 3186, new Class[]{DrawableTypeRequest.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return request != null;
    }

    private static Observable loadBitmapObservable(DrawableTypeRequest request, DrawableTypeRequest bitmapRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, bitmapRequest}, null, patchRedirect, true, 3185, new Class[]{DrawableTypeRequest.class, DrawableTypeRequest.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Each call gets its own subject and target: BitmapSubjectTarget completes the subject
        // after one bitmap, and SubjectBitmapRequestListener errors it on failure.
        final PublishSubject<Object> subject = PublishSubject.create();
        Target<Bitmap> target = new BitmapSubjectTarget(subject);
        return Observable.create(subscriber -> {
            // The subscriber joins the subject before the load starts. A PublishSubject does not
            // replay earlier items, so a result delivered during into() would otherwise be lost.
            subject.subscribe(subscriber);
            // asBitmap turns the drawable request into a bitmap request, so the target receives a
            // Bitmap rather than a GlideDrawable.
            request.asBitmap()
                    .listener(new SubjectBitmapRequestListener(subject))
                    .into(target);
        });
    }

    /**
     * Applies one radius to all four corners.
     */
    // Same as loadImage.
    public static ImageLoadingSubscribe displayImage(Object context, String url, ImageView imageView) {
        return loadImage(context, url, imageView);
    }

    public static ImageLoadingSubscribe loadRoundedImage(Context context, String url, ImageView imageView, float radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Float(radius)}, null, patchRedirect, true, 3165, new Class[]{Context.class, String.class, ImageView.class, Float.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        // Example: a radius of 8f becomes loadCornerRoundedImage(context, url, imageView, 8f, 8f,
        // 8f, 8f).
        return loadCornerRoundedImage(context, url, imageView, radius, radius, radius, radius);
    }

    /**
     * Calls action only when a drawable is delivered. If no manager is available, nothing is
     * requested and the action is never called; nothing is returned to observe the load with.
     */
    public static void loadDrawable(Context context, String url, Action1<Drawable> action) {
        if (PatchProxy.proxy(new Object[]{context, url, action}, null, patchRedirect, true, 3166, new Class[]{Context.class, String.class, Action1.class}, Void.TYPE).isSupported) {
            return;
        }
        DrawableRequestBuilder request = buildRequestBuilder(context, url);
        if (request != null) {
            Target<Drawable> target = new DrawableActionTarget(action);
            request.into(target);
        }
    }

    /**
     * Radii run clockwise from the top left, the order GlideRoundTransform receives them. Unlike
     * loadImage, no placeholder, error drawable or size override is set, and the cache and
     * animation defaults come from buildRequestBuilder.
     */
    public static ImageLoadingSubscribe loadCornerRoundedImage(Context context, String url, ImageView imageView, float topLeftRadius,
                                                               float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomRightRadius), new Float(bottomLeftRadius)}, null, patchRedirect, true, 3167, new Class[]{Context.class, String.class, ImageView.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        DrawableRequestBuilder request = buildRequestBuilder(context, url);
        if (request == null) {
            return new ImageLoadingSubscribe();
        }
        ImageLoadingSubscribe imageLoadingSubscribe = new ImageLoadingSubscribe();
        request.listener(imageLoadingSubscribe.requestListener)
                .transform(new GlideRoundTransform(context, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)).into(new TransformSubscribeDrawableTarget(imageView, imageLoadingSubscribe));

        return imageLoadingSubscribe;
    }

    /**
     * Shorthand for loadImageIntoTarget with no placeholder, error image or size override, since
     * zeros fail every positive check there.
     */
    public static ImageLoadingSubscribe loadIntoTarget(Object context, String url, ImageView imageView, GlideDrawableImageViewTarget target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, target}, null, patchRedirect, true, 3168, new Class[]{Object.class, String.class, ImageView.class, GlideDrawableImageViewTarget.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImageIntoTarget(context, url, imageView, 0, 0, 0, 0, target);
    }

    /**
     * Loads a local file and first shows a thumbnail at sizeMultiplier of the target size, for
     * example 0.1f for a tenth, until the full image arrives. Nothing is returned and errors are
     * not reported; with no manager the call does nothing.
     */
    public static void loadThumbnail(Object context, File file, ImageView imageView, float sizeMultiplier) {
        if (PatchProxy.proxy(new Object[]{context, file, imageView, new Float(sizeMultiplier)}, null, patchRedirect, true, 3169, new Class[]{Object.class, File.class, ImageView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager != null) {
            requestManager.load(file)
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        }
    }

    /**
     * Plain url load: zeros disable the placeholder, the error image and the size override.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView}, null, patchRedirect, true, 3170, new Class[]{Object.class, String.class, ImageView.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, url, imageView, 0, 0, 0, 0);
    }

    /**
     * Resource-id counterpart of the plain loadImage: zeros disable every option.
     */
    public static ImageLoadingSubscribe loadResourceImage(Object context, Integer url, ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView}, null, patchRedirect, true, 3171, new Class[]{Object.class, Integer.class, ImageView.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadResourceImage(context, url, imageView, 0, 0, 0, 0);
    }

    /**
     * -1 for the error image, width and height means none of them is applied.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int defaultImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImage)}, null, patchRedirect, true, 3172, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, url, imageView, defaultImage, -1, -1, -1);
    }

    /**
     * Width and height of -1 leave sizing to Glide.
     */
    public static ImageLoadingSubscribe loadImage(Object context, String url, ImageView imageView, int defaultImage, int errorImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImage), new Integer(errorImage)}, null, patchRedirect, true, 3173, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, url, imageView, defaultImage, errorImage, -1, -1);
    }

    /**
     * Blocks until Glide has fetched the url at its original size and returns the downloaded file.
     * It returns null on any failure or when no manager is available. Because get() waits for the
     * download, call this off the main thread.
     */
    public static File downloadImage(Object context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 3174, new Class[]{Object.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager != null) {
            try {
                // SIZE_ORIGINAL in both directions keeps the source's own dimensions.
                return requestManager.load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Throwable e) {
                // Every Throwable, including interruption and load failures wrapped by get(), is
                // logged and becomes the null return below.
                LocalLog.log(e, "com/ymt360/app/imageloadder/ImageLoadManager");
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps the caller's context to a RequestManager. It returns null for a destroyed Activity, or
     * for a Fragment that is detached or has no Activity, so callers can skip the load. Any other
     * value throws, including null, because instanceof is false for null.
     */
    private static RequestManager getRequestManager(Object context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 3175, new Class[]{Object.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        RequestManager manager = null;
        if (context instanceof Context) {
            // Glide refuses to start loads for a destroyed Activity, so this returns null before
            // calling Glide.with.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return null;
            }
            manager = Glide.with((Context) context);
        }
        //如果是android.app.Fragment
        else if (context instanceof android.app.Fragment) {
            if (((android.app.Fragment) context).isDetached() || ((android.app.Fragment) context).getActivity() == null) {
                return null;
            } else {
                manager = Glide.with((android.app.Fragment) context);
            }
        }

        //如果是androidx.fragment.app.Fragment
        else if (context instanceof androidx.fragment.app.Fragment) {
            if (((androidx.fragment.app.Fragment) context).isDetached() || ((androidx.fragment.app.Fragment) context).getActivity() == null) {
                return null;
            } else {
                // The androidx Fragment is served through its Activity as a Context, so the load
                // follows the Activity's lifecycle rather than the Fragment's.
                manager = Glide.with((Context) ((androidx.fragment.app.Fragment) context).getActivity());
            }
        }

        if (manager == null) {
            // Reached only when context matched none of the three cases above.
            throw new RuntimeException("not a usefully context!");
        }
        return manager;
    }

    // Returns null for non-positive resource ids.
    private static Drawable getDrawableById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, patchRedirect, true, 3176, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }

        if (id <= 0) {
            return null;
        }
        // Context.getDrawable exists from API 21; older devices use the Resources method, which
        // resolves the drawable without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return BaseYMTApp.getApp().getDrawable(id);
        } else {
            return BaseYMTApp.getApp().getResources().getDrawable(id);
        }
    }


    /**
     * Handle returned by the view loads. The request listener writes bitmap and calls
     * successAction or errorAction, the subscribe targets set loaded once the image is shown, and
     * the setters fire or replay callbacks depending on that state.
     */
    public static class ImageLoadingSubscribe {
        public static ChangeQuickRedirect patchRedirect;
        Action1<Bitmap> successAction;//加载成功回调
        Action1<Throwable> errorAction;//加载失败回调
        Action0 startAction;//开始加载的回调
        /**
         * Created per instance and bound to this subscribe; the loads pass it to Glide as the
         * request listener, so results land here.
         */
        RequestListener<Object, GlideDrawable> requestListener = new SubscribeRequestListener(this);

        public ImageLoadingSubscribe() {
        }

        /**
         * Fires the start action at once unless the load has already finished; a later call
         * replaces the action and fires the new one under the same rule.
         */
        public ImageLoadingSubscribe setOnStartAction(Action0 onStartAction) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{onStartAction}, this, patchRedirect, false, 3213, new Class[]{Action0.class}, ImageLoadingSubscribe.class);
            if (result.isSupported) {
                return (ImageLoadingSubscribe) result.result;
            }
            this.startAction = onStartAction;
            if (this.startAction != null && !loaded) {
                this.startAction.call();
            }
            return this;
        }

        /**
         * Nothing stores a failure, so only errors reported after this call reach the action.
         */
        public ImageLoadingSubscribe setOnError(Action1<Throwable> onError) {
            this.errorAction = onError;
            return this;
        }

        /**
         * If the image is already shown, the action runs at once with the stored bitmap, and that
         * reference is dropped. Example: once the load finishes, setOnSuccess(a) calls a(bitmap),
         * and a second setOnSuccess(b) then calls b(null). If the action was set before the result
         * arrived, SubscribeRequestListener calls it instead and bitmap stays stored.
         */
        public ImageLoadingSubscribe setOnSuccess(Action1<Bitmap> onSuccess) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{onSuccess}, this, patchRedirect, false, 3214, new Class[]{Action1.class}, ImageLoadingSubscribe.class);
            if (result.isSupported) {
                return (ImageLoadingSubscribe) result.result;
            }
            this.successAction = onSuccess;
            if (loaded && this.successAction != null) {
                this.successAction.call(bitmap);
                bitmap = null;
            }
            return this;
        }

        // Success callback that ignores the result, as setOnReady.
        public ImageLoadingSubscribe onLoadCompleted(Action0 onReady) {
            return setOnReady(onReady);
        }

        // A picture without bitmap (an SVG) finished loading: success is reported with null.
        public void onPictureLoaded() {
            // The SVG path has no subscribe target, so it sets loaded itself; a success action
            // registered afterwards then runs with the null bitmap.
            loaded = true;
            if (successAction != null) {
                successAction.call(null);
            }
        }

        // Same as setOnError.
        public ImageLoadingSubscribe onError(Action1<Throwable> onError) {
            return setOnError(onError);
        }

        // Same as setOnSuccess.
        public ImageLoadingSubscribe onBitmapLoaded(Action1<Bitmap> onSuccess) {
            return setOnSuccess(onSuccess);
        }

        // Same as setOnSuccess.
        public ImageLoadingSubscribe onLoaded(Action1<Bitmap> onSuccess) {
            return setOnSuccess(onSuccess);
        }

        // Success callback that ignores the loaded bitmap.
        public ImageLoadingSubscribe setOnReady(Action0 onReady) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{onReady}, this, patchRedirect, false, 3215, new Class[]{Action0.class}, ImageLoadingSubscribe.class);
            if (result.isSupported) {
                return (ImageLoadingSubscribe) result.result;
            }
            // The Action0 is wrapped in an Action1 that drops the bitmap. It follows the same
            // replay rule as setOnSuccess and replaces any success action set earlier.
            return setOnSuccess(bitmap -> run(onReady, bitmap));
        }

        private static void run(Action0 action, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{action, bitmap}, null, patchRedirect, true, 3216, new Class[]{Action0.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            action.call();
        }

        /**
         * Last bitmap stored by the request listener: a bitmap drawable's bitmap or a GIF's first
         * frame. setOnSuccess clears it after replaying.
         */
        Bitmap bitmap;
        /**
         * Set by the subscribe targets after display and by onPictureLoaded; the setters read it
         * to decide whether to fire now.
         */
        public boolean loaded;
    }

    /**
     * Passes the url through PicUtil.getSizedPicUrl with image_default_load_size as both its width
     * and height arguments, then loads the result with no Glide size override or drawables.
     */
    public static ImageLoadingSubscribe loadImageWithDefault(Object context, String url, ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView}, null, patchRedirect, true, 3177, new Class[]{Object.class, String.class, ImageView.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, PicUtil.getSizedPicUrl(url, SizeUtil.getPixelSize(R.dimen.image_default_load_size), SizeUtil.getPixelSize(R.dimen.image_default_load_size)), imageView);
    }

    /**
     * Same url rewrite, with the placeholder and error ids passed on to loadImage.
     */
    public static ImageLoadingSubscribe loadImageWithDefault(Object context, String url, ImageView imageView, int defaultImAge, int errorImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage)}, null, patchRedirect, true, 3178, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, PicUtil.getSizedPicUrl(url, SizeUtil.getPixelSize(R.dimen.image_default_load_size), SizeUtil.getPixelSize(R.dimen.image_default_load_size)), imageView, defaultImAge, errorImage);
    }

    /**
     * Passes -1 as the error image, so only the placeholder can apply.
     */
    public static ImageLoadingSubscribe loadImageSized(Object context, String url, ImageView imageView, int defaultImAge) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge)}, null, patchRedirect, true, 3179, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImageWithDisplayDefault(context, url, imageView, defaultImAge, -1);
    }

    /**
     * Rewrites the url with image_display_load_width as its width and the screen height as its
     * height before loading.
     */
    public static ImageLoadingSubscribe loadImageWithDisplayDefault(Object context, String url, ImageView imageView, int defaultImAge, int errorImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImAge), new Integer(errorImage)}, null, patchRedirect, true, 3180, new Class[]{Object.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImage(context, PicUtil.getSizedPicUrl(url, SizeUtil.getPixelSize(R.dimen.image_display_load_width), DisplayUtil.getScreenHeight()), imageView, defaultImAge, errorImage);
    }

    /**
     * The -1 also disables the placeholder, leaving neither drawable set.
     */
    public static ImageLoadingSubscribe loadImageSizedDefault(Object context, String url, ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, imageView}, null, patchRedirect, true, 3181, new Class[]{Object.class, String.class, ImageView.class}, ImageLoadingSubscribe.class);
        if (result.isSupported) {
            return (ImageLoadingSubscribe) result.result;
        }
        return loadImageSized(context, url, imageView, -1);
    }

    /**
     * Picks a pipeline from the url: base64 data urls are decoded and loaded from bytes, urls
     * ending in .gif keep GIF decoding, .svg urls go to loadSvgImage, and anything else loads as a
     * Bitmap. The strategy's image listener hears the result from the Weex targets and from the
     * failure branches here. It hears nothing from the two SVG branches, whose listeners have no
     * access to the strategy.
     */
    public static void loadWeexImage(Context context, String url, ImageView imageView, WXImageStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, strategy}, null, patchRedirect, true, 3182, new Class[]{Context.class, String.class, ImageView.class, WXImageStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        com.tencent.mars.xlog.Log.i("WXImageView", "weex image url " + url);
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            com.tencent.mars.xlog.Log.e(ImageLoadManager.class.getSimpleName(), "loadImageWeex fail.requestManager is null");
            if (strategy.getImageListener() != null) {
                strategy.getImageListener().onImageFinish(url, imageView, false, null);
            }
        } else {// Base64格式图
            // Example: data:image/png;base64,<payload> splits at its comma into the header and the
            // payload in content[1]. A missing or empty payload takes the failure branch below.
            if (url.startsWith("data:")) {
                String[] content = url.split(",");
                if (content != null && content.length > 1 && !TextUtils.isEmpty(content[1])) {
                    byte[] data = Base64.decode(content[1], Base64.DEFAULT);
                    // The test covers the whole url, so a header naming image/svg selects the SVG
                    // path. There the bytes go through a stream loader, SvgDecoder and
                    // SvgDrawableTranscoder into a PictureDrawable that is shown directly in the
                    // view.
                    if (url.contains("image/svg")) {
                        //svg
                        getRequestManager(context).using(Glide.buildStreamModelLoader(byte[].class, context), InputStream.class)
                                .from(byte[].class)
                                .as(SVG.class)
                                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                .sourceEncoder(new StreamEncoder())
                                .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder())).decoder(new SvgDecoder())
                                .listener(new SvgSoftwareLayerSetter<byte[]>())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .load(data)
                                .into(imageView);
                    } else {

                        // The same view is passed as both the drawn view and the reported view;
                        // WeexBitmapTarget takes its arguments in a different order.
                        requestManager.load(data).into(new WeexDrawableTarget(imageView, strategy, url, imageView));
                    }
                } else {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, false, null);
                    }
                }
            } else {
                // The suffix tests are case-sensitive and check the whole string, so a.GIF or
                // a.gif?x=1 falls through to the bitmap branch. Keeping GIFs on a drawable request
                // lets Glide decode them as GIFs, whereas asBitmap would yield a single still
                // frame.
                if (url.endsWith(".gif")) {
                    requestManager.load(url).dontAnimate().into(new WeexGifDrawableTarget(imageView, strategy, url, imageView));
                } else if (url.endsWith(".svg")) {
                    loadSvgImage(context, url, imageView);
                } else {
                    // asBitmap delivers a Bitmap, so WeexBitmapTarget can compare its size with
                    // the texture limit.
                    requestManager.load(url).asBitmap().into(new WeexBitmapTarget(imageView, imageView, url, strategy));
                }
            }
        }
    }

    /**
     * Loads an SVG from the url parsed as a Uri and decodes it through Glide into a
     * PictureDrawable shown directly in the view. The listener is handed onPictureLoaded, which is
     * what marks the returned subscribe loaded. No placeholder or error image is set.
     */
    public static ImageLoadingSubscribe loadSvgImage(Context context, String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, null, patchRedirect, true, 3183, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE).isSupported) {
            return new ImageLoadingSubscribe();
        }
        ImageLoadingSubscribe subscribe = new ImageLoadingSubscribe();
        RequestManager requestManager = getRequestManager(context);
        // Reached only for a destroyed Activity or detached Fragment; this subscribe is never
        // attached to a load.
        if (requestManager == null) {
            return subscribe;
        }
        GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder = requestManager
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder())).decoder(new SvgDecoder())
                .listener(new SvgSoftwareLayerSetter<Uri>(subscribe::onPictureLoaded));
        Uri uri = Uri.parse(url);
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(uri)
                .into(imageView);
        return subscribe;
    }

    /**
     * Same SVG pipeline as loadSvgImage, but the placeholder and error resource ids are passed to
     * Glide as given, and nothing is returned for observing completion.
     */
    public static void loadSvgImageWithPlaceholder(Context context, String url, ImageView imageView, int defaultImage, int errorImage) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(defaultImage), new Integer(errorImage)}, null, patchRedirect, true, 3184, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager requestManager = getRequestManager(context);
        if (requestManager == null) {
            return;
        }
        GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> requestBuilder = requestManager
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<SVG>(new SvgDecoder())).decoder(new SvgDecoder())
                .placeholder(defaultImage)
                .error(errorImage)
                .listener(new SvgSoftwareLayerSetter<Uri>());
        Uri uri = Uri.parse(url);
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(uri)
                .into(imageView);

    }

}
