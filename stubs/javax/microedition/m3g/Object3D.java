package javax.microedition.m3g;

/**
 * Plain stand-in for the M3G API's Object3D (no registry serves M3G): only the user ID.
 */
public abstract class Object3D {

	private int userID;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
