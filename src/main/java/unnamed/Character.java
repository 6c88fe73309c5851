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
	 * Флаг логического исключения
	 */
	public boolean suspended;
	
	/**
	 * Конструктор {@code UnNamed.Character}
	 * 
	 * @param animator Аниматор персонажа
	 */
	public Character(Animator animator) {
		this.animator = animator;
		this.suspended = false;
	}
	
	/**
	 * Обновляет аниматор, если он есть
	 */
	public void updateAnimation() {
		// The animator may be null; then the update is skipped.
		if(animator != null) animator.update();
	}
	
	/** 
	 * Присоединение к компоненту; снимает флаг исключения
	 */
	public void onAttach(Component party) {
		// Attaching always clears suspended, so a character suspended before attach becomes active
		// again.
		super.onAttach(party);
		suspended = false;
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
	 * Устанавливает флаг исключения
	 */
	public final void suspend() {
		suspended = true;
	}
	
	/**
	 * Снимает флаг исключения
	 */
	public final void resume() {
		suspended = false;
	}
	
} // End of Character
