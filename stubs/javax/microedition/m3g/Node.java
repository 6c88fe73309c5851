package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Node (no registry serves M3G).
 */
public abstract class Node extends Object3D {
}
