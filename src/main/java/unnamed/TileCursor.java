package unnamed;

/**
 * Система плиточных курсоров
 *
 */
public final class TileCursor {
	
	/**
	 * Размеры матрицы курсора
	 */
	private int width, height;
	
	/**
	 * Радиус окна просмотра
	 */
	private int radius;
	
	/**
	 * Объекты просмотра
	 */
	private Copyable[] objects;
	
	/**
	 * Точка обзора
	 */
	private Matrix viewPoint;
	
	/**
	 * Курсор видимых объектов
	 */
	public boolean[] visible;
	
	/**
	 * Поинтер группы тайлов
	 */
	private Tile[][] tileGroups;
	
	/**
	 * Поинтеры тайл групп
	 */
	private int[] tileIndices;
	
////////////////////////////////
	
	/**
	 * Границы обхода тайлов
	 */
	private int minX, minY;
	
	private int maxX, maxY;
	
	private int cursorX, cursorY;
	
	
	/**
	 * Конструктор {@code UnNamed.TileCursor};
	 * 
	 * @param objects Матрица объектов видимости
	 * @param tileIndices Поинтеры тайлов
	 * @param tileGroups Группы тайлов
	 * @param width Ширина курсора
	 * @param height Высота курсора
	 * @param radius Радиус окна просмотра
	 */
	
	/*
	 * Ширина и высота матрицы видимости аналогичны ширине и высоте карты
	 */
	public TileCursor(Copyable[] objects, int[] tileIndices, Tile[][] tileGroups, int width, int height, int radius) {
		
		this.objects = objects;
		this.tileIndices = tileIndices;
		this.tileGroups = tileGroups;
		
		this.cursorY = cursorX = maxY = maxX = minY = minX = 0;
		
		this.width = width;
		this.height = height;
		
		this.radius = radius;
		
		visible = new boolean[width * height];
		for (int i = 0 ; i < visible.length ; i++) visible[i] = true;
		
		viewPoint = new Matrix();
	}
	
	/**
	 * Передаёт в группу объекты окна просмотра вокруг камеры
	 * 
	 * @param camera Камера
	 * @param visgroup Группа видимых объектов
	 */
	public void collectVisible(Camera2 camera, Event visgroup) {
		// Reuses viewPoint as the output matrix, so no new matrix is made each call.
		viewPoint = camera.getWorldPosition(viewPoint);
		
		/*
		 * Координаты для отрисовки окна
		 */
		int viewportX = ((viewPoint.x + 2048) >> 12) - radius;
		// Like X above, world Z is rounded to the nearest map row: 4096 units per cell, and +2048
		// rounds half up. For example, z = 10000 gives (12048 >> 12) = 2.
		int viewportY = ((viewPoint.z + 2048) >> 12) - radius;
		
		/*
		 * Сбор объектов окна просмотра
		 */
		for (int x = viewportX ; x <= viewportX + (2 * radius) ; x++)
			for (int y = viewportY ; y <= viewportY + (2 * radius) ; y++)
				if ((x >= 0 && x < width && y >= 0 && y < height) && objects[x + (y * width)] != null)
					visgroup.add(objects[x + (y * width)]);
	}
	
	/**
	 * Задаёт область обхода тайлов и ставит курсор в её начало
	 * 
	 * @param x Центр по X
	 * @param y Центр по Y
	 * @param radius Радиус области
	 */
	public void setViewport(int x, int y, int radius) {
		// Converts world units to cells with rounding, e.g. y = 10000, radius = 3000 gives minY =
		// 9048 >> 12 = 2 and maxY = 15048 >> 12 = 3.
		minY = ((y - radius + 2048) >> 12);
		minX = ((x - radius + 2048) >> 12);
		maxY = ((y + radius + 2048) >> 12);
		maxX = ((x + radius + 2048) >> 12);
		
		// Clamps the bounds so nextTileGroup indexes stay inside the map; an area fully off the
		// map collapses to an edge cell instead of becoming empty.
		minX = Math.max(Math.min(minX, width - 1), 0);
		minY = Math.max(Math.min(minY, height - 1), 0);
		maxX = Math.max(Math.min(maxX, width - 1), 0);
		maxY = Math.max(Math.min(maxY, height - 1), 0);
		
		cursorX = minX;
		cursorY = minY;
	}
	
	/**
	 * Возвращает группу тайлов под курсором и сдвигает курсор
	 * 
	 * @return Группа тайлов
	 */
	public Tile[] nextTileGroup() {
		// Cells with the same index share one group, so the next call may move these same tiles
		// again.
		Tile[] tiles = tileGroups[tileIndices[cursorX + (cursorY * width)]];
		for (int i = 0; i < tiles.length ; i++) tiles[i].setPosition(cursorX << 12, cursorY << 12);
		
		// Row-major walk; after the last cell cursorX ends at maxX + 1 with cursorY == maxY, which
		// isDone detects.
		if (cursorX == maxX && cursorY < maxY) { cursorX = minX; cursorY++; } else cursorX++;
		return tiles;
	}
	
	/**
	 * Проверяет, пройдена ли вся область
	 * 
	 * @return {@code true}, если обход завершён
	 */
	public boolean isDone() {
		// Right after setViewport this is false even for a one-cell area, so at least one group is
		// always returned.
		return (cursorX > maxX && cursorY >= maxY);
	}
	
} // End of TileCursor
