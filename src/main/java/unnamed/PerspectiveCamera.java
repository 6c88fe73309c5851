/*
 * Wraps a JSR-184 Camera that setProjection creates on first call and sizes from the stored width
 * and height; render binds it to the shared Graphics3D with a static default (identity) transform,
 * and does nothing while that Graphics3D is null.
 */
package unnamed;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

/**
 * UnNamed.PerspectiveCamera - Простая камера 3D сцены;
 *
 */
public final class PerspectiveCamera extends Camera2 {
	
	/**
	 * JSR-184 камера;
	 */
	public Camera camera;
	
	/**
	 * Трансформация класса;
	 */
	private static Transform cameraTransform = new Transform();
	
	public PerspectiveCamera(int width, int height, int fov, int zNear, int zFar) {
		super(width, height, fov, zNear, zFar, "<JSR-Camera>");
	}
	
	public final void setProjection(int fov, int zNear, int zFar) {
		super.setProjection(fov, zNear, zFar);
		
		// Инициализация камеры
		if(camera == null) camera = new Camera();
		
		// Установка ракурса камеры
		float aspectRatio;
		// A zero width or height would give an infinite or NaN ratio, so 0.8 is used instead; 240
		// by 320 gives 0.75.
		if ((width == 0) || (height == 0))
			aspectRatio = 0.8f;
		else
			aspectRatio = (float)width / height;
		
		// The factor equals 360/4096, so fov 512 passes 45 degrees as the vertical field of view.
		camera.setPerspective(fov * 0.087890625f, aspectRatio, zNear, zFar);
	}
	
	public final void render() {
	    if (Renderer.g3d != null) Renderer.g3d.setCamera(camera, cameraTransform);
	}
	
} // End of PerspectiveCamera
