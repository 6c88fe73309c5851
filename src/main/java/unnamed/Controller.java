package unnamed;

/**
 * Something applied to the scene once a frame.
 */
public interface Controller {

	void apply();
}
