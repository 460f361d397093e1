package Sources;

import HuiTwo2D.ht2Game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Loads textures from the assets into the engine. */
public class FileResources
{
	/**
	 * Decodes the image asset folder + name + "." + ext and registers it with the engine under
	 * name + "." + ext, where HT_GetTextureFromName finds it. Returns the texture, 0 on failure.
	 */
	public static long CreateTexture(AssetManager am, String folder, String name, String ext, int w, int h)
	{
		try
		{
			InputStream in = am.open(folder + name + "." + ext);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null)
				return 0;
			bitmap.recycle();
			return ht2Game.HT_CreateTexture(name + "." + ext, w, h);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return 0;
		}
	}
}
