// Stand-in for the maker's HuiTwo2D engine (a native 2D renderer that can't be had here).
// It draws nothing: it keeps the scene's canvases, layers and animations, whose state the game
// reads back and branches on, and advances the animations one tick per HT_Draw().
package HuiTwo2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ht2Game
{
	/** One animation of a layer: state 0 running, 1 paused, 2 stopped or finished. */
	static final class Anim
	{
		byte state = 2;
		int delay, counter, step, frames, speed;
		float[] from, to;
		boolean loop;

		/** Starts a new animation; it has "frames" steps, one every max(speed,1) ticks after the delay. */
		void start(float[] from, float[] to, int frames, int speed, int delay, boolean loop)
		{
			this.from = from;
			this.to = to;
			this.frames = frames;
			this.speed = speed;
			this.delay = delay;
			this.loop = loop;
			counter = 0;
			step = 0;
			state = (byte)(frames <= 0 ? 2 : 0);
		}

		/** Advances one tick; returns the value to apply, or null when nothing changes. */
		float[] tick()
		{
			if (state != 0)
				return null;
			if (delay > 0)
			{
				delay--;
				return null;
			}
			if (++counter < Math.max(speed, 1))
				return null;
			counter = 0;
			if (++step >= frames)
			{
				if (loop)
				{
					step = 0;
					return from;
				}
				state = 2;
				return to;
			}
			float[] v = new float[to.length];
			for (int i = 0; i < v.length; i++)
				v[i] = from[i] + (to[i] - from[i]) * step / frames;
			return v;
		}

		void setState(byte s)
		{
			// Only an unfinished animation can be paused or resumed; 2 discards it.
			if (s == 2 || state != 2)
				state = s;
		}
	}

	static final class Layer
	{
		long canvas;
		byte anchor;
		float x, y, w, h, sx = 1, sy = 1, alpha = 1, rotate;
		boolean visible = true;
		int frame;
		final Anim move = new Anim(), scale = new Anim(), fade = new Anim(), frames = new Anim(), rumble = new Anim();
	}

	private static int mWidth, mHeight;
	private static long mNextHandle = 1;
	private static final Map<Long, Layer> mLayers = new LinkedHashMap<>();
	private static final Map<Long, ArrayList<Long>> mCanvases = new HashMap<>();
	private static final Map<String, Long> mTextures = new HashMap<>();

	/** The layer; for 0 or a freed handle a new one, so that calls change nothing and read neutral values. */
	private static Layer __Layer(long layer)
	{
		Layer l = mLayers.get(layer);
		return l != null ? l : new Layer();
	}

	// ---- screen, lifecycle, canvases, textures ----

	public static synchronized void HT_CreateScreen(int virtualW, int virtualH, int deviceW, int deviceH, int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public static void HT_SetScreenExtra(float scaleX, float scaleY, float offsetX, float offsetY) {}
	public static synchronized int HT_ScreenWidth() { return mWidth; }
	public static synchronized int HT_ScreenHeight() { return mHeight; }
	public static synchronized int HT_ScreenLeft() { return -mWidth / 2; }
	public static synchronized int HT_ScreenRight() { return mWidth / 2; }
	public static synchronized int HT_ScreenTop() { return mHeight / 2; }
	public static synchronized int HT_ScreenBottom() { return -mHeight / 2; }
	public static void HT_UpdateOnPause() {}
	public static void HT_UpdateOnResume() {}

	public static synchronized void HT_Free()
	{
		mLayers.clear();
		mCanvases.clear();
		mTextures.clear();
	}

	/** Advances every animation of every layer by one tick. */
	public static synchronized void HT_Draw()
	{
		ht2UnixTime.__Frame();
		for (Layer l : mLayers.values())
		{
			float[] v = l.move.tick();
			if (v != null) { l.x = v[0]; l.y = v[1]; }
			v = l.scale.tick();
			if (v != null) { l.sx = v[0]; l.sy = v[1]; }
			v = l.fade.tick();
			if (v != null) l.alpha = v[0];
			v = l.frames.tick();
			if (v != null) l.frame = Math.round(v[0]);
			l.rumble.tick();
		}
	}

	public static synchronized long HT_CreateCanvas()
	{
		long canvas = mNextHandle++;
		mCanvases.put(canvas, new ArrayList<Long>());
		return canvas;
	}

	public static synchronized void HT_RemoveAndFreeCanvas(long canvas)
	{
		ArrayList<Long> list = mCanvases.remove(canvas);
		if (list != null)
			for (Long layer : list)
				mLayers.remove(layer);
	}

	/** Registers a texture under its file name (used by Sources.FileResources). */
	public static synchronized long HT_CreateTexture(String fileName, int w, int h)
	{
		long texture = mNextHandle++;
		mTextures.put(fileName, texture);
		return texture;
	}

	public static synchronized long HT_GetTextureFromName(String fileName)
	{
		Long texture = mTextures.get(fileName);
		return texture != null ? texture : mNextHandle++;
	}

	public static synchronized void HT_RemoveAndFreeTexture(long texture)
	{
		mTextures.values().remove(texture);
	}

	public static void HT_ResetCurrentTexture() {}

	// ---- frames ----

	public static synchronized long HT_CreateFrame3(long texture, float[] rects, int count) { return mNextHandle++; }
	public static synchronized long HT_CreateFrame5(long texture, int columns, int w, int h, int count) { return mNextHandle++; }

	public static float[] HT_CreateFrameArray(float x0, float y0, int columns, float w, float h, int count)
	{
		float[] rects = new float[4 * count];
		for (int i = 0; i < count; i++)
		{
			rects[4 * i] = x0 + (i % columns) * w;
			rects[4 * i + 1] = y0 + (i / columns) * h;
			rects[4 * i + 2] = w;
			rects[4 * i + 3] = h;
		}
		return rects;
	}

	public static synchronized long HT_ConcatenateFrame(long a, long b) { return mNextHandle++; }
	public static void HT_RemoveAndFreeFrame(long frame) {}

	// ---- layers ----

	private static synchronized long __AddLayer(long canvas, float x, float y, float w, float h, byte anchor)
	{
		ArrayList<Long> list = mCanvases.get(canvas);
		long handle = mNextHandle++;
		Layer l = new Layer();
		l.canvas = canvas;
		l.x = x;
		l.y = y;
		l.w = w;
		l.h = h;
		l.anchor = anchor;
		mLayers.put(handle, l);
		if (list != null)
			list.add(handle);
		return handle;
	}

	public static long HT_CreateImageLayer(long canvas, float x, float y, float w, float h, long frame, byte anchor)
	{
		return __AddLayer(canvas, x, y, w, h, anchor);
	}

	public static long HT_CreateShapeLayer(long canvas, float x, float y, float w, float h, byte shape, byte anchor)
	{
		return __AddLayer(canvas, x, y, w, h, anchor);
	}

	public static long HT_CreateStrLayer(long canvas, float x, float y, float charW, float charH, byte align, long frame, String font, byte anchor)
	{
		return __AddLayer(canvas, x, y, charW, charH, anchor);
	}

	public static synchronized void HT_RemoveAndFreeLayer(long canvas, long layer)
	{
		Layer l = mLayers.remove(layer);
		if (l != null && mCanvases.containsKey(l.canvas))
			mCanvases.get(l.canvas).remove(layer);
	}

	// ---- layer properties ----

	public static synchronized void HT_SetPosition(long layer, float x, float y) { Layer l = __Layer(layer); l.x = x; l.y = y; }
	public static synchronized float HT_GetX(long layer) { return __Layer(layer).x; }
	public static synchronized float HT_GetY(long layer) { return __Layer(layer).y; }
	public static float HT_GetOriginalX(long layer) { return HT_GetX(layer); }
	public static float HT_GetOriginalY(long layer) { return HT_GetY(layer); }
	public static synchronized void HT_SetWidth(long layer, float w) { __Layer(layer).w = w; }
	public static synchronized void HT_SetHeight(long layer, float h) { __Layer(layer).h = h; }
	public static synchronized float HT_GetWidth(long layer) { return __Layer(layer).w; }
	public static synchronized float HT_GetHeight(long layer) { return __Layer(layer).h; }
	public static synchronized void HT_SetScale(long layer, float sx, float sy) { Layer l = __Layer(layer); l.sx = sx; l.sy = sy; }
	public static synchronized float HT_GetScaleX(long layer) { return __Layer(layer).sx; }
	public static synchronized float HT_GetScaleY(long layer) { return __Layer(layer).sy; }
	public static synchronized void HT_SetAlpha(long layer, float alpha) { __Layer(layer).alpha = alpha; }
	public static synchronized float HT_GetAlpha(long layer) { return __Layer(layer).alpha; }
	public static synchronized void HT_SetVisible(long layer, boolean visible) { __Layer(layer).visible = visible; }
	public static synchronized boolean HT_GetVisible(long layer) { return mLayers.containsKey(layer) && mLayers.get(layer).visible; }
	public static synchronized void HT_SetRotate(long layer, float deg) { __Layer(layer).rotate = deg; }
	public static synchronized float HT_GetRotate(long layer) { return __Layer(layer).rotate; }
	public static void HT_SetRotate4(long layer, float pivotX, float pivotY, float deg) {}
	public static void HT_SetMirror(long layer, byte mirror) {}
	public static void HT_SetBrightness(long layer, int brightness) {}
	public static void HT_SetRGB(long layer, byte r, byte g, byte b) {}
	public static synchronized void HT_SetCurrentFrame(long layer, int frame) { __Layer(layer).frame = frame; }
	public static synchronized int HT_GetCurrentFrame(long layer) { return __Layer(layer).frame; }
	public static void HT_SetFrameClipRight(long layer, float px) {}
	public static void HT_SetFrameClipTop(long layer, float px) {}
	public static void HT_SetText(long layer, String text) {}
	public static void HT_SetTextFromNum(long layer, long n) {}
	public static void HT_SetTextFromNumWithUnit(long layer, long n, int unit) {}
	public static void HT_SetCharSpacing(long layer, int px) {}

	// ---- animations ----

	public static synchronized void HT_AnimateMoveTo(long layer, float toX, float toY, int frames, int speed, int delay)
	{
		Layer l = __Layer(layer);
		l.move.start(new float[] {l.x, l.y}, new float[] {toX, toY}, frames, speed, delay, false);
		if (l.move.state == 2) { l.x = toX; l.y = toY; }
	}

	public static synchronized void HT_AnimateMove(long layer, float fromX, float fromY, float toX, float toY, int frames, int speed, int delay)
	{
		HT_SetPosition(layer, fromX, fromY);
		HT_AnimateMoveTo(layer, toX, toY, frames, speed, delay);
	}

	public static synchronized void HT_AnimateScale(long layer, float fromSX, float fromSY, float toSX, float toSY, int frames, int speed, int delay)
	{
		Layer l = __Layer(layer);
		l.scale.start(new float[] {fromSX, fromSY}, new float[] {toSX, toSY}, frames, speed, delay, false);
		l.sx = l.scale.state == 2 ? toSX : fromSX;
		l.sy = l.scale.state == 2 ? toSY : fromSY;
	}

	public static synchronized void HT_AnimateAlpha(long layer, float from, float to, int frames, int speed, int delay)
	{
		Layer l = __Layer(layer);
		l.fade.start(new float[] {from}, new float[] {to}, frames, speed, delay, false);
		l.alpha = l.fade.state == 2 ? to : from;
	}

	/** Steps the frame from start toward end; once 0 loops for ever, 1 stops on the end frame. */
	public static synchronized void HT_AnimateFrame(long layer, int startFrame, int endFrame, int speed, byte dir, int once, int delay)
	{
		Layer l = __Layer(layer);
		l.frames.start(new float[] {startFrame}, new float[] {endFrame}, Math.abs(endFrame - startFrame), speed, delay, once == 0);
		l.frame = l.frames.state == 2 ? endFrame : startFrame;
	}

	public static synchronized void HT_SetAnimFrameSpeed(long layer, int speed) { __Layer(layer).frames.speed = speed; }

	/** Shakes the layer on screen only: its position stays as it is. */
	public static synchronized void HT_Rumble(long layer, float ampX, float ampY, int frames, int speed, int delay)
	{
		__Layer(layer).rumble.start(new float[] {0}, new float[] {0}, frames, speed, delay, false);
	}

	public static synchronized byte HT_GetAnimMoveActive(long layer) { return __Layer(layer).move.state; }
	public static synchronized byte HT_GetAnimScaleActive(long layer) { return __Layer(layer).scale.state; }
	public static synchronized byte HT_GetAnimAlphaActive(long layer) { return __Layer(layer).fade.state; }
	public static synchronized byte HT_GetAnimFrameActive(long layer) { return __Layer(layer).frames.state; }
	public static synchronized byte HT_GetRumbleActive(long layer) { return __Layer(layer).rumble.state; }
	public static synchronized void HT_SetAnimMoveActive(long layer, byte state) { __Layer(layer).move.setState(state); }
	public static synchronized void HT_SetAnimScaleActive(long layer, byte state) { __Layer(layer).scale.setState(state); }
	public static synchronized void HT_SetAnimAlphaActive(long layer, byte state) { __Layer(layer).fade.setState(state); }
	public static synchronized void HT_SetAnimFrameActive(long layer, byte state) { __Layer(layer).frames.setState(state); }
	public static synchronized void HT_SetRumbleActive(long layer, byte state) { __Layer(layer).rumble.setState(state); }

	// ---- draw order and hit test ----

	public static synchronized int HT_GetLayerOrder(long canvas, long layer)
	{
		ArrayList<Long> list = mCanvases.get(canvas);
		return list != null ? list.indexOf(layer) : -1;
	}

	/** Moves "layer" to directly behind "ref". */
	public static synchronized void HT_LayerInsertToBack(long canvas, long ref, long layer)
	{
		__Insert(canvas, ref, layer, 0);
	}

	/** Moves "layer" to directly in front of "ref". */
	public static synchronized void HT_LayerInsertToFront(long canvas, long ref, long layer)
	{
		__Insert(canvas, ref, layer, 1);
	}

	private static void __Insert(long canvas, long ref, long layer, int after)
	{
		ArrayList<Long> list = mCanvases.get(canvas);
		if (list == null || ref == layer || !list.contains(ref) || !list.remove(layer))
			return;
		list.add(list.indexOf(ref) + after, layer);
	}

	/** True when the layer is visible and (x, y) lies in its scaled rectangle at its anchored position. */
	public static synchronized boolean HT_ObjectHitsPoint(long layer, float x, float y)
	{
		Layer l = mLayers.get(layer);
		if (l == null || !l.visible)
			return false;
		float cx = l.x + ((l.anchor & 2) != 0 ? HT_ScreenLeft() : (l.anchor & 4) != 0 ? HT_ScreenRight() : 0);
		float cy = l.y + ((l.anchor & 8) != 0 ? HT_ScreenTop() : (l.anchor & 16) != 0 ? HT_ScreenBottom() : 0);
		return ht2Arithmetic.HT_AC_RectHitsPoint(cx, cy, l.w * Math.abs(l.sx), l.h * Math.abs(l.sy), x, y);
	}
}
