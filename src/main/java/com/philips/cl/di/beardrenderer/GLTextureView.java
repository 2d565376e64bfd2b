/*
 * Hosts an OpenGL ES renderer on a TextureView by running one GLThread per available
 * SurfaceTexture. The listener callbacks drive that thread: availability (with a renderer set)
 * starts it, size changes and requestRender post requests into its synchronized fields, and
 * destruction stops and joins it. Only the GL thread touches EGL, building it in initEgl and
 * freeing it in releaseEgl however run ends.
 */
package com.philips.cl.di.beardrenderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that draws with OpenGL ES on its own thread, like a GLSurfaceView: once the
 * renderer is set and the SurfaceTexture is available, the thread makes an EGL context on it, calls
 * onSurfaceCreated, then onSurfaceChanged on each size change and onDrawFrame for each frame
 * (continuously, or only on requestRender in RENDERMODE_WHEN_DIRTY). Where EGL cannot be had the
 * thread logs it and stops; the UI thread is never touched.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

	private static final String TAG = "GLTextureView";
	/**
	 * Put in the context attribute list so eglCreateContext makes a context of clientVersion.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final int EGL_OPENGL_ES3_BIT = 0x40;

	/** Called on the GL thread, as GLSurfaceView.Renderer. */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	private Renderer renderer;
	/**
	 * Read by initEgl when a thread starts, so a change applies only from the next startThread; 3
	 * or more picks the ES3 renderable bit.
	 */
	private int clientVersion = 2;
	/**
	 * The GL thread rereads this each time it decides whether to wait, so a mode change needs no
	 * restart.
	 */
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private GLThread glThread;

	public GLTextureView(Context context) {
		this(context, null);
	}

	public GLTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public void setEGLContextClientVersion(int version) {
		clientVersion = version;
	}

	/** Starts drawing with this renderer, at once if the surface is already available. */
	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
		// Covers a renderer set after onSurfaceTextureAvailable has already passed with none; a
		// second renderer restarts the thread with it.
		if (isAvailable()) {
			startThread(getSurfaceTexture(), getWidth(), getHeight());
		}
	}

	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
		// Wakes a thread waiting in RENDERMODE_WHEN_DIRTY so a switch to continuous mode starts at
		// once.
		requestRender();
	}

	public void requestRender() {
		GLThread thread = glThread;
		if (thread != null) {
			// A negative width means no new size, so this only asks for one frame.
			thread.request(-1, -1, false);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		if (renderer != null) {
			startThread(surface, width, height);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		GLThread thread = glThread;
		if (thread != null) {
			thread.request(width, height, false);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		stopThread();
		// Returning true lets the TextureView release the SurfaceTexture; stopThread has already
		// joined, so EGL no longer draws into it.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	private void startThread(SurfaceTexture surface, int width, int height) {
		// Two threads must not share one SurfaceTexture, so any running thread is ended and joined
		// first.
		stopThread();
		glThread = new GLThread(surface, renderer, width, height);
		glThread.start();
	}

	/** Ends the GL thread and waits for it to let go of the surface. */
	private void stopThread() {
		GLThread thread = glThread;
		// Cleared before joining so requests made during shutdown find no thread.
		glThread = null;
		if (thread != null) {
			thread.request(-1, -1, true);
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private class GLThread extends Thread {
		private final SurfaceTexture surface;
		private final Renderer threadRenderer;
		private int width;
		private int height;
		/**
		 * Both flags start true, so the first pass calls onSurfaceChanged with the starting size
		 * and draws one frame even in RENDERMODE_WHEN_DIRTY.
		 */
		private boolean sizeChanged = true;
		private boolean renderRequested = true;
		private boolean done;

		private EGL10 egl;
		private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
		private EGLContext context = EGL10.EGL_NO_CONTEXT;
		private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
		private EGLConfig config;

		GLThread(SurfaceTexture surface, Renderer renderer, int width, int height) {
			super(TAG);
			this.surface = surface;
			this.threadRenderer = renderer;
			this.width = width;
			this.height = height;
		}

		/** A new size (when not negative), a frame, or the end (finish). */
		synchronized void request(int newWidth, int newHeight, boolean finish) {
			if (newWidth >= 0) {
				width = newWidth;
				height = newHeight;
				sizeChanged = true;
			}
			// OR-ed in so a later frame or size request cannot undo a finish.
			done |= finish;
			renderRequested = true;
			notifyAll();
		}

		@Override
		public void run() {
			try {
				GL10 gl = initEgl();
				threadRenderer.onSurfaceCreated(gl, config);
				while (true) {
					boolean changed;
					int w, h;
					synchronized (this) {
						// In RENDERMODE_CONTINUOUSLY this never waits; in RENDERMODE_WHEN_DIRTY it
						// sleeps until request sets renderRequested or done.
						while (!done && !renderRequested && renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
							wait();
						}
						if (done) {
							break;
						}
						renderRequested = false;
						// Copied under the lock, with the renderer called after release, so
						// request() never waits on a frame; two size changes before one pass give
						// one onSurfaceChanged with the last size.
						changed = sizeChanged;
						sizeChanged = false;
						w = width;
						h = height;
					}
					if (changed) {
						threadRenderer.onSurfaceChanged(gl, w, h);
					}
					threadRenderer.onDrawFrame(gl);
					if (!egl.eglSwapBuffers(display, eglSurface)) {
						// Throwing leaves the loop through the Throwable catch, and finally frees
						// EGL.
						throw new IllegalStateException("eglSwapBuffers failed: " + egl.eglGetError());
					}
				}
			} catch (InterruptedException e) {
				Log.w(TAG, "GL thread interrupted");
			} catch (Throwable t) {
				// No EGL (e.g. off a device) or a lost surface: the view just stays blank.
				Log.w(TAG, "GL thread stopped: " + t);
			} finally {
				releaseEgl();
			}
		}

		private GL10 initEgl() {
			egl = (EGL10) EGLContext.getEGL();
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			// eglInitialize needs a two-int array for the EGL version it reports.
			if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
				throw new IllegalStateException("no EGL display");
			}
			// RGBA 8888 with no depth or stencil buffer; one matching config is enough.
			int[] attribs = { EGL10.EGL_RENDERABLE_TYPE, clientVersion >= 3 ? EGL_OPENGL_ES3_BIT : EGL_OPENGL_ES2_BIT,
					EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
					EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] found = new int[1];
			if (!egl.eglChooseConfig(display, attribs, configs, 1, found) || found[0] == 0) {
				throw new IllegalStateException("no EGL config");
			}
			config = configs[0];
			// Each handle is stored as soon as it is made, so releaseEgl frees whatever a
			// half-finished setup left.
			context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
					new int[] { EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE });
			eglSurface = egl.eglCreateWindowSurface(display, config, surface, null);
			if (context == EGL10.EGL_NO_CONTEXT || eglSurface == EGL10.EGL_NO_SURFACE
					|| !egl.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
				throw new IllegalStateException("EGL setup failed: " + egl.eglGetError());
			}
			return (GL10) context.getGL();
		}

		private void releaseEgl() {
			try {
				// Nothing to free when initEgl failed before getting a display.
				if (egl == null || display == EGL10.EGL_NO_DISPLAY) {
					return;
				}
				// The surface and context are unbound before they are destroyed.
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				if (eglSurface != EGL10.EGL_NO_SURFACE) {
					egl.eglDestroySurface(display, eglSurface);
				}
				if (context != EGL10.EGL_NO_CONTEXT) {
					egl.eglDestroyContext(display, context);
				}
				egl.eglTerminate(display);
			} catch (Throwable t) {
				// Only logged, so a release error does not replace the reason run ended.
				Log.w(TAG, "EGL release failed: " + t);
			}
		}
	}
}
