package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Sound effects from the assets, over one SoundPool on the music stream (the one the volume keys
 * adjust). Ids 0 and -1 stand for "no sound" and are ignored.
 */
public class Sound
{
	private static SoundPool		mSoundPool	= null;
	private static float			mVolume		= 1.0f;
	
	@SuppressWarnings("deprecation")
	public static synchronized void Init(Context context)
	{
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
	}
	
	public static synchronized void SetVolume(float volume)
	{
		mVolume = volume;
	}
	
	/** Loads the asset folder + file; returns its sound id, 0 when it can't be loaded. */
	public static synchronized int loadSound(AssetManager am, String folder, String file)
	{
		if (mSoundPool == null)
			return 0;
		try
		{
			AssetFileDescriptor fd = am.openFd(folder + file);
			int soundId = mSoundPool.load(fd, 1);
			fd.close();
			return soundId;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/** Plays at the volume of SetVolume; returns the stream id. */
	public static int Play(int soundId, boolean loop)
	{
		return Play(soundId, loop, mVolume);
	}
	
	public static synchronized int Play(int soundId, boolean loop, float volume)
	{
		if (mSoundPool == null || soundId <= 0)
			return 0;
		return mSoundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1.0f);
	}
	
	public static synchronized void Stop(int streamId)
	{
		if (mSoundPool != null && streamId > 0)
			mSoundPool.stop(streamId);
	}
	
	public static synchronized void Free(int soundId)
	{
		if (mSoundPool != null && soundId > 0)
			mSoundPool.unload(soundId);
	}
	
	public static synchronized void allPause()
	{
		if (mSoundPool != null)
			mSoundPool.autoPause();
	}
	
	public static synchronized void allResume()
	{
		if (mSoundPool != null)
			mSoundPool.autoResume();
	}
	
	public static synchronized void recycle()
	{
		if (mSoundPool != null)
			mSoundPool.release();
		mSoundPool = null;
	}
}
