/*
 * Adds an Accept header that prefers WebP, then PNG, then any image, then anything at lower
 * weight, to each image request whose full URL does not end in ".gif"; GIF requests pass through
 * unchanged.
 */
package com.cyrotec.app.imageloadder.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 非gif图片请求时添加Accept头
 */
public final class AcceptHeaderInterceptor implements Interceptor {
     public static ChangeQuickRedirect changeQuickRedirect;

     /**
      * Package-private, so only code in this package, such as OkHttpUrlLoader.Factory, creates it.
      */
     AcceptHeaderInterceptor() {
     }

     @Override // okhttp3.Interceptor
     public Response intercept(Interceptor.Chain chain) throws IOException {
         //PatchProxy接入点
         PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3238, new Class[]{Interceptor.Chain.class}, Response.class);
         if (proxy.isSupported) {
             return (Response) proxy.result;
         } else if (chain.request().url().toString().endsWith(".gif")) {
             // The match covers the whole URL text, so "a.gif?w=100" does not end in .gif and gets
             // the header.
             return chain.proceed(chain.request());
         } else {
             return chain.proceed(chain.request().newBuilder().addHeader("Accept", "image/webp,image/png,image/*,*/*;q=0.8").build());
         }
     }
}
