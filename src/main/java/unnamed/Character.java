package unnamed;

/**
 * Персонаж игры
 *
 */
public abstract class Character extends Entity2 {
	
	/**
	 * Аниматор
	 */
	public Animator animator;
	
	/**
	 * Флаг выбора
	 */
	public boolean selected;
	
	/**
	 * Конструктор {@code UnNamed.Character}
	 * 
	 * @param animator Аниматор персонажа
	 */
	public Character(Animator animator) {
		this.animator = animator;
		this.selected = false;
	}
	
	/**
	 * Обновляет аниматор, если он есть
	 */
	public void updateAnimation() {
		// The animator may be null; then the update is skipped.
		if(animator != null) animator.update();
	}
	
	/** 
	 * Присоединение к компоненту; снимает флаг выбора
	 */
	public void onAttach(Component component) {
		// Attaching always clears selected, so a character selected before attach is deselected.
		super.onAttach(component);
		selected = false;
	}
	
	/**
	 * @return Состояние аниматора, {@code false} без аниматора
	 */
	public boolean isPlaying() {
	    // Subclasses may override this, while isAnimationActive is final and always reports the
	    // animator itself.
	    if (animator != null) return animator.isPlaying();
		else return false;
	}
	
	/**
	 * @return Состояние аниматора, {@code false} без аниматора
	 */
	public final boolean isAnimationActive() {
		if (animator != null) return animator.isPlaying();
		else return false;
	}
	
	/**
	 * Устанавливает флаг выбора
	 */
	public final void select() {
		selected = true;
	}
	
	/**
	 * Снимает флаг выбора
	 */
	public final void deselect() {
		selected = false;
	}
	
} // End of Character
