package unnamed;

/**
 * <i>Глобальные переменные UnNamed;</i>
 *
 */
public final class Globals {
	
	/**
	 * Уровень, загруженный в память;
	 */
	public static short level;
	
} // End of Globals
