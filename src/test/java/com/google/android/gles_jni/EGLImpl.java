/*
 * Answers every EGL10 call without native code: setup and teardown calls report success, creation
 * and lookup calls return null, and the remaining calls report false. Because eglGetError always
 * answers EGL_SUCCESS, a caller that checks the error after a null or false result sees no
 * failure.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in for Android's native EGL, which Robolectric lacks: it offers one config, so that
 * the game's view is made, and draws nothing.
 */
public class EGLImpl implements EGL10 {
    /**
     * Reports one match but writes nothing into configs, so the array stays as the caller left it.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        count[0] = 1;
        return true;
    }

    /**
     * This call and the other boolean calls answering false below would need a real display or
     * surface.
     */
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {return false;}
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) {return null;}
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) {return null;}
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) {return null;}
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {return null;}
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {return false;}
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {return false;}
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {return false;}
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {return false;}
    public EGLContext eglGetCurrentContext() {return null;}
    public EGLDisplay eglGetCurrentDisplay() {return null;}
    public EGLSurface eglGetCurrentSurface(int readdraw) {return null;}
    public EGLDisplay eglGetDisplay(Object display) {return null;}
    /**
     * Always success, so error checks after any call here go on.
     */
    public int eglGetError() {return EGL_SUCCESS;}
    /**
     * Leaves version untouched.
     */
    public boolean eglInitialize(EGLDisplay display, int[] version) {return true;}
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {return false;}
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {return false;}
    public String eglQueryString(EGLDisplay display, int name) {return null;}
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {return false;}
    /**
     * Release, terminate and the two waits answer true so that teardown and synchronisation steps
     * do not report failure.
     */
    public boolean eglReleaseThread() {return true;}
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {return false;}
    public boolean eglTerminate(EGLDisplay display) {return true;}
    public boolean eglWaitGL() {return true;}
    public boolean eglWaitNative(int engine, Object bindTarget) {return true;}
}
