package com.cyrotec.app.imageloadder.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * The largest texture side the GPU draws; a bitmap larger than that cannot be shown in one piece
 * on a hardware-accelerated view.
 */
public class EglUtils {
    /**
     * The minimum every OpenGL ES 2 device supports, used when the GPU cannot be asked.
     */
    private static final int FALLBACK_MAX_TEXTURE_SIZE = 2048;
    private static int maxTextureSize;

    public static synchronized int getMaxTextureSize() {
        if (maxTextureSize <= 0) {
            int size = 0;
            try {
                size = queryMaxTextureSize();
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/imageloadder/utils/EglUtils");
            }
            maxTextureSize = size > 0 ? size : FALLBACK_MAX_TEXTURE_SIZE;
        }
        return maxTextureSize;
    }

    /**
     * Makes a 1x1 pbuffer context current just long enough to read GL_MAX_TEXTURE_SIZE.
     */
    private static int queryMaxTextureSize() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            return 0;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        try {
            int[] attribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return 0;
            }
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            try {
                EGL14.eglMakeCurrent(display, surface, surface, context);
                int[] size = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                return size[0];
            } finally {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
            }
        } finally {
            EGL14.eglTerminate(display);
        }
    }
}
