package unnamed;

/**
 * Base 3D camera class implementing frustum culling.
 * <p>
 * The frustum is described by 6 planes. Their normals are kept in local
 * space (frustumPlanes), transformed to world space on update
 * (transformedPlanes), and each plane's offset is cached in planeDistances.
 * <p>
 * An object is culled if its bounding sphere lies completely on the
 * negative side of any plane.
 */
public abstract class Camera2 extends SceneNode {

    // Near and far distances along the view direction, for planes 0 and 1
    public int zNear;
    public int zFar;

    // Culling data
    public Matrix[] frustumPlanes = new Matrix[6];           // 6 plane normal vectors (local space)
    public Matrix[] transformedPlanes = new Matrix[6];        // 6 plane normals in world space
    public int[] planeDistances;                             // Cached plane offsets for culling

    // Temporary vectors for culling calculations (avoids allocations)
    public static Matrix vectorA = new Matrix();
    public static Matrix vectorB = new Matrix();
    public static Matrix vectorC = new Matrix();

    // Viewport size
    public int width;
    public int height;

    // Temporary matrix for level-specific transforms (reused to reduce allocations)
    private static Matrix4 transformMatrix = new Matrix4();

    /**
     * Camera2 constructor
     * @param width Viewport width
     * @param height Viewport height
     * @param fov Field of view angle, 4096 a turn
     * @param zNear Near distance along the view direction, for plane 0
     * @param zFar Far distance along the view direction, for plane 1
     * @param name Camera name
     */
    public Camera2(int width, int height, int fov, int zNear, int zFar, String name) {
        super(name);

        // Every slot gets its own Matrix, so the six world-space normals never share an instance.
        int i = transformedPlanes.length - 1;

        while (i >= 0) {
            transformedPlanes[i] = new Matrix();
            i--;
        }

        this.planeDistances = new int[6];

        // Planes 0-1: fixed normals along the z axis
        this.frustumPlanes[0] = new Matrix(0, 0, -4096);
        this.frustumPlanes[1] = new Matrix(0, 0, 4096);

        // Planes 2-5 will be calculated in setProjection()
        this.frustumPlanes[2] = new Matrix();
        this.frustumPlanes[3] = new Matrix();
        this.frustumPlanes[4] = new Matrix();
        this.frustumPlanes[5] = new Matrix();

        this.width = width;
        this.height = height;

        // Set up projection-specific frustum planes
        setProjection(fov, zNear, zFar);
    }

    /**
     * Recalculates the world matrix and the world-space culling planes.
     *
     * @param forceUpdate Force recalculation even if not dirty
     */
    public final void updateTransform(boolean forceUpdate) {
        // Unlike SceneNode's version, this leaves the culling bounds untouched and fills the
        // world-space planes instead.
        if (this.dirty || forceUpdate) {

            // Calculate world space matrix
            if (this.parent != null) {
                this.worldTransform = this.parent.worldTransform.multiply(this.localTransform, this.worldTransform);
            } else {
                this.worldTransform.set(this.localTransform);
            }

            // Transform 6 plane normals from local to world space
            this.transformedPlanes = this.worldTransform.transformVectors(this.frustumPlanes, this.transformedPlanes);

            // These temporaries are static, so all cameras share them and they hold valid values
            // only during this call.
            vectorA = this.worldTransform.getPosition(vectorA);
            vectorB = this.worldTransform.getDirection(vectorB);
            // The direction is copied before scaling because both plane points start from the same
            // unscaled direction.
            vectorC.copyFrom(vectorB);

            // Points on planes 0 and 1: position offset along the direction
            vectorB.scale(-this.zNear);
            vectorC.scale(-this.zFar);
            vectorB.add(vectorA);
            vectorC.add(vectorA);

            // Cache plane offsets for the dot product test
            this.planeDistances[0] = vectorB.dot(this.transformedPlanes[0]);
            this.planeDistances[1] = vectorC.dot(this.transformedPlanes[1]);
            // The four side planes all pass through the camera position.
            this.planeDistances[2] = vectorA.dot(this.transformedPlanes[2]);
            this.planeDistances[3] = vectorA.dot(this.transformedPlanes[3]);
            this.planeDistances[4] = vectorA.dot(this.transformedPlanes[4]);
            this.planeDistances[5] = vectorA.dot(this.transformedPlanes[5]);

            this.dirty = false;
            super.changed = false;

            // Levels 1 and 2 shift the world matrix along z
            switch (Globals.level) {
                // The shift comes after the planes and offsets were computed, so culling uses the
                // unshifted matrix, while children built from this worldTransform see the shifted
                // one. The matrix is rebuilt from parent and local on every update, so the shift
                // does not accumulate.
                case 1:
                    transformMatrix.setIdentity();
                    transformMatrix.translate(0, 0, 1024);
                    this.worldTransform.postMultiply(transformMatrix);
                    break;

                case 2:
                    transformMatrix.setIdentity();
                    transformMatrix.translate(0, 0, -1024);
                    this.worldTransform.postMultiply(transformMatrix);
                    break;
            }
            this.inverseTransform = this.worldTransform.invert(this.inverseTransform);
        }
    }

    /**
     * Stores the plane offsets and sets the side plane normals (2-5)
     * from the sine and cosine of half the field of view.
     *
     * @param fov Field of view angle, 4096 a turn
     * @param zNear New near distance, for plane 0
     * @param zFar New far distance, for plane 1
     */
    public void setProjection(int fov, int zNear, int zFar) {
        // Also runs from the constructor, so an override executes before the subclass constructor
        // body.
        this.zNear = zNear;
        this.zFar = zFar;

        // The half angle rounds down for odd input: 61 gives 30.
        int sinHalf = Trig.sin(fov >> 1);
        int cosHalf = Trig.cos(fov >> 1);

        // Both side pairs use the same half angle, so the horizontal and vertical extents match
        // regardless of width and height.
        this.frustumPlanes[2].set(cosHalf, 0, -sinHalf);
        this.frustumPlanes[3].set(-cosHalf, 0, -sinHalf);
        this.frustumPlanes[4].set(0, -cosHalf, -sinHalf);
        this.frustumPlanes[5].set(0, cosHalf, -sinHalf);
    }

    /**
     * Determines if an object is inside the frustum using a 6-plane test.
     *
     * @param cullInfo Culling data containing object position and radius
     * @return true if object should be rendered, false if culled
     */
    public final boolean isVisible(CullInfo cullInfo) {
        // Stops at the first plane that rejects. Example: with radius 4096, a signed distance of
        // -5000 is culled and -3000 is kept.
        for (int i = 5; i >= 0; i--) {
            // Fully behind this plane once the radius is taken into account
            if (cullInfo.center.dot(this.transformedPlanes[i]) - this.planeDistances[i]
                < -cullInfo.radius) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing for cameras.
     */
    public final void draw(Camera2 camera, Event evt) {
    }

    /**
     * Implemented by subclasses.
     */
    public abstract void render();

    /**
     * Factory method that creates a perspective camera.
     * @param width Viewport width
     * @param height Viewport height
     * @param fov Field of view angle, 4096 a turn
     * @param zNear Near distance, for plane 0
     * @param zFar Far distance, for plane 1
     * @return New PerspectiveCamera instance
     */
    public static Camera2 create(int width, int height, int fov, int zNear, int zFar) {
        return new PerspectiveCamera(width, height, fov, zNear, zFar);
    }
}
