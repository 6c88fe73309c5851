package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's CompositingMode (no registry serves M3G): the depth flags.
 */
public class CompositingMode extends Object3D {

	private boolean depthTest = true;
	private boolean depthWrite = true;

	public void setDepthTestEnable(boolean enable) {
		depthTest = enable;
	}

	public void setDepthWriteEnable(boolean enable) {
		depthWrite = enable;
	}
}
