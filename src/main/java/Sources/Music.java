/*
 * Keeps at most one MediaPlayer in static state, and every method is synchronized on the class, so
 * all callers see one player and one state. LoadFile goes through recycle both before loading and
 * after a failed load, so a failure leaves no player, which IsMediaPlayerNull reports. Pause and
 * Resume check mActive, so a pause happens only from playing and a resume only from paused.
 */
package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One music track at a time from the assets. GetActive is 0 with no track or a stopped one, 1 while
 * playing and 2 while paused.
 */
public class Music
{
	private static MediaPlayer		mMediaPlayer	= null;
	private static int				mActive			= 0;
	
	/** Replaces the track with the asset at path, prepared but not playing. */
	@SuppressWarnings("deprecation")
	public static synchronized void LoadFile(Context context, String path)
	{
		// Releases the old track first, so mActive is back at 0 whatever happens next.
		recycle();
		try
		{
			AssetFileDescriptor fd = context.getAssets().openFd(path);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			// prepare blocks until the track is ready, so Play can start it at once.
			mMediaPlayer.prepare();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			recycle();
		}
	}
	
	public static synchronized void Play(boolean loop)
	{
		if (mMediaPlayer == null)
			return;
		mMediaPlayer.setLooping(loop);
		mMediaPlayer.start();
		mActive = 1;
	}
	
	public static synchronized void Stop()
	{
		if (mMediaPlayer != null)
			mMediaPlayer.stop();
		mActive = 0;
	}
	
	public static synchronized void Pause()
	{
		if (mMediaPlayer != null && mActive == 1)
		{
			mMediaPlayer.pause();
			mActive = 2;
		}
	}
	
	public static synchronized void Resume()
	{
		if (mMediaPlayer != null && mActive == 2)
		{
			mMediaPlayer.start();
			mActive = 1;
		}
	}
	
	public static synchronized void SetVolume(float volume)
	{
		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(volume, volume);
	}
	
	public static synchronized boolean IsMediaPlayerNull()
	{
		return mMediaPlayer == null;
	}
	
	public static synchronized int GetActive()
	{
		return mActive;
	}
	
	public static synchronized void recycle()
	{
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		mMediaPlayer = null;
		mActive = 0;
	}
}
