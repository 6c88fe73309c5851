package unnamed;

/**
 * Base SceneNode class extending Node with a bounding sphere for culling.
 * <p>
 * updateTransform() recomputes the world matrix and stores the world
 * position and a radius (derived from the matrix and the scale field)
 * in the node's culling info.
 */
public abstract class SceneNode extends Node {

    // Bounding sphere scale in 12-bit fixed point (4096 = 1.0)
    public int scale = 0;

    public SceneNode(String name) {
        super(name);
    }

    public SceneNode() {
    }

    /**
     * Recalculates world-space matrix and bounding sphere.
     * Only runs if the transform is dirty, unless forceUpdate is true.
     *
     * @param forceUpdate Force recalculation even if not dirty
     */
    public void updateTransform(boolean forceUpdate) {
        // Both flags are cleared only inside this branch, so a clean node keeps its previous
        // bounds.
        if (this.dirty || forceUpdate) {

            // World matrix = parent world * local (or just local if no parent)
            if (this.parent != null) {
                this.worldTransform = this.parent.worldTransform.multiply(this.localTransform, this.worldTransform);
            } else {
                this.worldTransform.set(this.localTransform);
            }
            this.inverseTransform = this.worldTransform.invert(this.inverseTransform);

            // Largest absolute value among the first three matrix elements
            int[] basisVectors = this.worldTransform.elements;
            // Example: elements 8192, -2048, 0 give 8192. With scale 12288 (3.0) the radius is
            // 8192*12288 >> 12 = 24576 (6.0). The product must fit in an int, and scale 0 gives
            // radius 0.
            int maxScale = Math.max(Math.max(Math.abs(basisVectors[0]), Math.abs(basisVectors[1])), Math.abs(basisVectors[2]));

            // Bounding sphere radius in fixed point
            int sphereRadius = (maxScale * this.scale) >> 12;

            // Update culling sphere with world position and radius
            this.bounds.set(this.worldTransform.getX(), this.worldTransform.getY(), this.worldTransform.getZ(), sphereRadius);

            // Mark transform as clean
            this.dirty = false;
            super.changed = false;
        }
    }

    /**
     * Debug description of the node with its culling info.
     * <p>
     * Format: indent + name + " |" + center x, y, z + radius
     *
     * @param indent Prefix string
     * @param depth Number of extra two-space indents
     * @return Description string with node details
     */
    public final String describe(String indent, int depth) {
        // Each depth level adds two spaces. A depth of 0 or less leaves indent unchanged.
        for (int i = 0; i < depth; i++) {
            indent = new StringBuffer().append(indent).append("  ").toString();
        }

        // Fields are tab-separated and the line ends with a newline.
        return new StringBuffer().append(indent).append(this.name).append(" |\t").append(this.bounds.center.x).append("\t\t").append(this.bounds.center.y).append("\t\t").append(this.bounds.center.z).append("\t\t").append(this.bounds.radius).append("\n").toString();
    }
}
