package unnamed;

/**
 * What an entity's textures come from.
 */
public abstract class Surface {
}
