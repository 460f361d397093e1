// Stand-in for the renderer's OpenGL frame setup: there is no GPU under the JVM host, so it does
// nothing.
package Sources;

public class Renderer
{
	public static void onSurfaceCreated() {}
	public static void onSurfaceChanged(int width, int height, int offsetX, int offsetY) {}
	public static void onDrawFrame() {}
}
