package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Material (no registry serves M3G): no members.
 */
public class Material extends Object3D {
}
