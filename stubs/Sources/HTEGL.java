// Stand-in for the renderer's EGL glue: there is no GPU under the JVM host, so it does nothing.
package Sources;

import android.view.SurfaceHolder;

public class HTEGL
{
	public void initEGL() {}
	public void createSurface(SurfaceHolder holder) {}
	public void SwapBuffers() {}
	public void recycle() {}
}
