/*
 * Runs a game's render loop on its own thread over an Android SurfaceView. The full constructor
 * starts the game and an EGL helper and registers for surface callbacks. StartThread then launches
 * run, which rebuilds the EGL surface and screen mapping whenever the surface is created, draws a
 * frame, and sleeps out the rest of each tick. Callbacks, onPause, onResume and recycle change
 * shared state under this object's monitor. A pause blocks the loop in wait until a resume or a
 * surface re-creation calls notify.
 */
package Sources;

import HuiTwo2D.ht2Game;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewThread extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static final byte		kSCREEN_TYPE_NORMAL		= 0;
	public static final byte		kSCREEN_TYPE_SCALE		= 1;
	public static final byte		kSCREEN_TYPE_ONLY_SCALE	= 2;
	public static final byte		kSCREEN_TYPE_FULL		= 3;

	private boolean							mLoop				= false;

	private SurfaceHolder					mSurfaceHolder		= null;
	private Thread							mThread				= null;
	/**
	 * run compares this with elapsed whole milliseconds, so it acts as the minimum tick length in
	 * ms; the default of 16 gives about 60 ticks per second.
	 */
	private float							mGameLoop			= 16;

	private boolean							mPaused				= false;
	private HTEGL							mHTEGL				= null;

	private byte							mScreenType			= kSCREEN_TYPE_NORMAL;
	private int								mPhoneWidth			= 0;
	private int								mPhoneHeight		= 0;
	private int								mVirtualWidth		= 0;
	private int								mVirtualHeight		= 0;

	private final byte						kSURFACE_NOTHING	= 0;
	private final byte						kSURFACE_CREATE		= 1;
	private final byte						kSURFACE_NORMAL		= 2;
	private final byte						kSURFACE_DESTROYED	= 3;
	/**
	 * Moves NOTHING to CREATE on the first surfaceCreated, CREATE to NORMAL once run has built the
	 * EGL surface, anything to DESTROYED in surfaceDestroyed, and DESTROYED back to CREATE on the
	 * next surfaceCreated.
	 */
	private byte							mSurfaceStatus		= kSURFACE_NOTHING;

	public SurfaceViewThread(Context context) {
		super(context);
	}

	public SurfaceViewThread(Context context, byte ScreenType, int PhoneWidth, int PhoneHeight, int VirtualWidth, int VirtualHeight, float fps,
			boolean IsSingleTouch) {
		super(context);

		GameMain.GameInit(context, IsSingleTouch);

		mGameLoop = fps;
		mScreenType = ScreenType;
		mPhoneWidth = PhoneWidth;
		mPhoneHeight = PhoneHeight;
		mVirtualWidth = VirtualWidth;
		mVirtualHeight = VirtualHeight;

		mHTEGL = new HTEGL();
		mHTEGL.initEGL();

		setKeepScreenOn(true);

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
	}

	public void ResetGameLoop(float fps) {
		mGameLoop = fps;
	}

	public void StartThread() {
		mLoop = true;
		mThread = new Thread(this);
		mThread.start();
	}

	/**
	 * Sets the renderer viewport and the game's logical screen for each screen type; an unknown
	 * type configures nothing.
	 */
	private static void SurfaceCreated(byte ScreenType, int DeviceWidth, int DeviceHeight, int virtualWidth, int virtualHeight) {
		int width;
		int height;
		int offsetX;
		int offsetY;

		switch (ScreenType) {
		case SurfaceViewThread.kSCREEN_TYPE_NORMAL:
			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(DeviceWidth, DeviceHeight, 0, 0);

			width = (int) Math.ceil(DeviceWidth);
			height = (int) Math.ceil(DeviceHeight);

			ht2Game.HT_CreateScreen(virtualWidth, virtualHeight, DeviceWidth, DeviceHeight, width, height);
			ht2Game.HT_SetScreenExtra(1, 1, 0, 0);
			break;
		// FULL stretches the virtual-size screen over the whole device viewport and makes no
		// HT_SetScreenExtra call.
		case SurfaceViewThread.kSCREEN_TYPE_FULL:
			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(DeviceWidth, DeviceHeight, 0, 0);

			width = (int) Math.ceil(virtualWidth);
			height = (int) Math.ceil(virtualHeight);

			ht2Game.HT_CreateScreen(virtualWidth, virtualHeight, DeviceWidth, DeviceHeight, width, height);
			break;
		case SurfaceViewThread.kSCREEN_TYPE_ONLY_SCALE:
			// Scale is the smaller axis ratio; for a 1280x720 device and 800x480 virtual, 1.6 and
			// 1.5 give 1.5, and the logical screen becomes 854x480 so it fills the device without
			// bars.
			float scale = ((DeviceWidth * 1.0f) / virtualWidth);
			if (scale > (DeviceHeight * 1.0f / virtualHeight)) {
				scale = (DeviceHeight * 1.0f / virtualHeight);
			}
			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(DeviceWidth, DeviceHeight, 0, 0);

			width = (int) Math.ceil((float) DeviceWidth / scale);
			height = (int) Math.ceil((float) DeviceHeight / scale);

			ht2Game.HT_CreateScreen(virtualWidth, virtualHeight, DeviceWidth, DeviceHeight, width, height);
			ht2Game.HT_SetScreenExtra(scale, scale, 0, 0);
			break;
		case SurfaceViewThread.kSCREEN_TYPE_SCALE:
			scale = ((DeviceWidth * 1.0f) / virtualWidth);
			if (scale > (DeviceHeight * 1.0f / virtualHeight)) {
				scale = (DeviceHeight * 1.0f / virtualHeight);
			}

			width = (int) Math.ceil(virtualWidth * scale);
			height = (int) Math.ceil(virtualHeight * scale);

			// With the same numbers the scaled image is 1200x720, centred at offset (40, 0), and
			// the logical screen stays 800x480.
			offsetX = (int) ((DeviceWidth - width) * 0.5f);
			offsetY = (int) ((DeviceHeight - height) * 0.5f);

			Renderer.onSurfaceCreated();
			Renderer.onSurfaceChanged(width, height, offsetX, offsetY);

			width = (int) Math.ceil(virtualWidth);
			height = (int) Math.ceil(virtualHeight);

			ht2Game.HT_CreateScreen(virtualWidth, virtualHeight, DeviceWidth, DeviceHeight, width, height);
			ht2Game.HT_SetScreenExtra(scale, scale, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {//当SurfaceView生成的时候被调用
		synchronized (this) {
			if (mSurfaceStatus == kSURFACE_NOTHING) {
				mSurfaceStatus = kSURFACE_CREATE;
			}

			// After a destroy, re-creation also clears the pause and wakes run so the surface is
			// rebuilt, because onResume does nothing while destroyed.
			if (mSurfaceStatus == kSURFACE_DESTROYED) {
				mSurfaceStatus = kSURFACE_CREATE;
				mPaused = false;
				ht2Game.HT_UpdateOnResume();
				notify();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {//当SurfaceView的布局发生改变的时候被调用
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {//当SurfaceView销毁时被调用
		synchronized (this) {
			mSurfaceStatus = kSURFACE_DESTROYED;
		}
	}

	@Override
	public void run() {
		// Keeps GameMain.CreateScreen to the first surface creation only, not each later
		// re-creation.
		boolean OnceInitView = true;
		while (mLoop) {
			long startTime = System.nanoTime();

			synchronized (this) {
				if (mPaused) {
					try {
						wait();
					} catch (InterruptedException e) {//若线程被其他线程打断，则抛出该异常
						e.printStackTrace();
					}
				}

				// recycle clears mLoop and notifies, so a woken loop must stop here before
				// touching a freed surface.
				if (!mLoop) {
					break;
				}

				// The EGL surface must exist before the renderer is set up, and frames are drawn
				// only in NORMAL, never while destroyed.
				if (mSurfaceStatus == kSURFACE_CREATE) {
					mHTEGL.createSurface(mSurfaceHolder);
					SurfaceCreated(mScreenType, mPhoneWidth, mPhoneHeight, mVirtualWidth, mVirtualHeight);

					mSurfaceStatus = kSURFACE_NORMAL;
					if (OnceInitView) {
						GameMain.CreateScreen();

						OnceInitView = false;
					}
				}

				if (mSurfaceStatus == kSURFACE_NORMAL) {
					onDraw();
				}
			}

			// With mGameLoop 16, a 5 ms frame sleeps 11 ms; a 20 ms frame does not sleep.
			int estimatedTime = (int) ((System.nanoTime() - startTime) / 1000000);
			if (estimatedTime < mGameLoop) {
				try {
					Thread.sleep((long) (mGameLoop - estimatedTime));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	public void onPause() {
		synchronized (this) {
			mPaused = true;
			ht2Game.HT_UpdateOnPause();
		}
	}

	public void onResume() {
		synchronized (this) {
			if (mSurfaceStatus != kSURFACE_DESTROYED) {
				mPaused = false;
				ht2Game.HT_UpdateOnResume();
				notify();
			}
		}
	}

	/**
	 * Each frame runs the before hook, the renderer, game drawing and the buffer swap, then the
	 * after hook.
	 */
	private void onDraw() {
		GameMain.onBefore();

		Renderer.onDrawFrame();
		GameMain.onDraw();
		mHTEGL.SwapBuffers();

		GameMain.onAfter();
	}

	public void recycle() {
		synchronized (this) {
			mLoop = false;

			notify();
			// Needs StartThread to have run first, or mThread is null; the interrupt cuts short a
			// sleep so the loop sees mLoop is false.
			mThread.interrupt();
			mThread = null;

			GameMain.recycle();
			ht2Game.HT_Free();
		}

		mHTEGL.recycle();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
	}

}
