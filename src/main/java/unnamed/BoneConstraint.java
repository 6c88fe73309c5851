package unnamed;

/**
 * {@code UnNamed.BoneConstraint} - Constraint class for orienting a target bone towards a bone
 *
 */
public final class BoneConstraint implements Controller {
	
	/**
	 * Базовый объект
	 */
	public Copyable bone;
	
	/**
	 * Корневой bone
	 */
	public Copyable rootBone;
	
	/**
	 * Целевой bone
	 */
	public Copyable targetBone;
	
	/**
	 * Временные векторы осей - для операций
	 */
	public static Matrix sideAxis, forwardAxis, upAxis;
	
	/**
	 * Смещение
	 */
	public Matrix offset;
	
	/**
	 * Режим CONSTRAINER'а
	 */
	public int mode;
	
	/**
	 * Флаг включения ограничения
	 */
	public boolean enabled;
	
	/**
	 * Конструктор класса {@code UnNamed.BoneConstraint}
	 * 
	 * @param bone Базовый объект
	 * @param targetBone Целевой object
	 */
	public BoneConstraint(Copyable bone, Copyable targetBone) {
		// Only this constructor is public, so offset is always null from outside.
		this(bone, targetBone, null);
	}
	
	/**
	 * Конструктор класса {@code UnNamed.BoneConstraint}
	 * 
	 * @param bone Базовый bone
	 * @param targetBone Целевой bone
	 * @param offset Смещение
	 */
	private BoneConstraint(Copyable bone, Copyable targetBone, Matrix offset) {
		this.bone = bone;
		this.targetBone = targetBone;
		enabled = true;
		this.offset = offset;
		// Normalizes the caller's matrix in place.
		if(offset != null) offset.normalize();
		
		// The axes are static scratch shared by all instances, so apply calls must not overlap.
		if(sideAxis == null) sideAxis = new Matrix();
		if(forwardAxis == null) forwardAxis = new Matrix();
		if(upAxis == null) upAxis = new Matrix();
		
		// Инициализация корневой матрицы; общий корень не нужен
		rootBone = bone;
		while (rootBone.parent != null) rootBone = rootBone.parent;
		Copyable ancestor = targetBone;
		while (ancestor.parent != null) ancestor = ancestor.parent;
		
		// rootBone is kept only when bone and targetBone lie in different hierarchies; with a
		// shared root apply skips the refresh.
		if(ancestor == rootBone) rootBone = null;
		mode = 0;
	}
	
	/**
	 * Ориентирует целевой bone на базовый
	 *
	 */
	public final void apply() {
		if(enabled) {
			
			// Обновление корневого bone
			if(rootBone != null) rootBone.updateTransform(false);
			
			// Трансформация bone
			sideAxis = bone.getWorldPosition(sideAxis);
			// Requires targetBone to have a parent; the bone position is taken into that parent's
			// space.
			sideAxis = targetBone.parent.inverseTransform.mul(sideAxis);
			
			// Трансформация bone цели
			forwardAxis = targetBone.getPosition(forwardAxis);
			forwardAxis.scale(-4096); forwardAxis.add(sideAxis);
			forwardAxis.normalize();
			
			// Трансформация смещения
			if(offset != null) upAxis.set(offset);
			else upAxis.set(0, 4096, 0);
			sideAxis = upAxis.cross(forwardAxis, sideAxis);
			sideAxis.normalize();
			
			// With an offset the given up is kept and forward recomputed; without one forward is
			// kept and up recomputed.
			if(offset != null) forwardAxis = sideAxis.cross(upAxis, forwardAxis);
			else upAxis = forwardAxis.cross(sideAxis, upAxis);
			
			// Устанавливаем новые oriantatings для объекта цели
			targetBone.setOrientation(sideAxis, upAxis, forwardAxis);
		}
	}
	
	/**
	 * Переносит углы базового bone на целевой в зависимости от режима
	 *
	 */
	public final void applyOffset() {
		switch(mode) {
		case 0:
			// Mode 0 sets the target to a third of the difference, truncated. For example, bone Y
			// 90, delta Y 24, target Y 30 gives 90 - 2 + 180 - 30 = 238, then 79.
			int dx = bone.getAngleX() - (bone.getDeltaX() / 12) - targetBone.getAngleX();
		    int dy = bone.getAngleY() - (bone.getDeltaY() / 12) + 180 - targetBone.getAngleY();
		    int dz = bone.getAngleZ() - (bone.getDeltaZ() / 12) - targetBone.getAngleZ();
		    targetBone.setAngles(dx / 3, dy / 3, dz / 3);
		    break;
		case 1:
			int dx2 = bone.getAngleX() - (bone.getDeltaX() / 12);
		    int dy2 = bone.getAngleY() - (bone.getDeltaY() / 12) + 180;
		    int dz2 = bone.getAngleZ() - (bone.getDeltaZ() / 12);
		    targetBone.setAngles(dx2, dy2, dz2);
		    break;
		}
	}
	
	/**
	 * @return Флаг включения
	 */
	public final boolean isEnabled() { return enabled; }
	
} // End of BoneConstraint
