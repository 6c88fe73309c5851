/*
 * Lays out its active children as a list and animates them in phases kept in phase. startSlide
 * positions them, sums their heights into totalSize and sets phase 3, in which each paint offsets
 * the k-th active child by step times k and halves step until it reaches 0. beginSlideOut sets
 * phase 2, in which each paint pushes children further by step times k and doubles step until it
 * exceeds totalSize, then calls onSlideEnd. Phase 1 just paints active children. Every paint also
 * eases a white rounded frame toward the selected Character, and Sequencer.renderMode picks the
 * axis and direction of the layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*
* Container whose active entries slide in and out. While drawn it
* moves a rounded frame towards the selected Character entry.
*/
public final class SlideMenu extends Entity2 {
     // graphics the menu is drawn with
	private Graphics graphics;

     // bounds given at construction
    private int left, right, top, bottom;
	
     //total size of all submenu elements 
    private int totalSize;

     // cursor for sliding horizontally
    private int cursor;

     // cursor for sliding vertically
    private int span;

     // curent slide phase for animations
    private short phase;

     // item size for animations
    private int step;

     // the listener for start/end slide events
    private Component listener;

     // location and size of "focus window"
    private int width, height, x, y;

     // target location/size of "focus window"
    private int targetWidth, targetHeight, targetX, targetY;

     // current index in list of elements
    private int targetIndex;

     // right edge given at construction
    private int anchorRight;

     /*
     * @param left of menu
     * @param top of menu
     * @param right of menu
     * @param bottom of menu
     * @param graphics for rendering the menu
     */
    public SlideMenu(int left, int top, int right, int bottom, Graphics graphics) {
          // Until startSlide runs, getHeight reports bottom and getY reports bottom - left.
          // startSlide recomputes both.
          this.right = right;
          anchorRight = right;
          this.bottom = bottom;
          totalSize = bottom;
          this.left = left;
          this.top = top;
          cursor = top;
          span = bottom - left;
          this.graphics = graphics;
          listener = null;
    }

	/**
	 * Called every frame. Phase 0, the value before any slide starts, matches no case, so only the
	 * frame is drawn.
	 */
	public final void paint() {
          locateSelected();
          // Each coordinate moves half the remaining distance, truncated toward zero. From x = 0
          // to targetX = 10 it goes 5, 8, 9, then 10, and it stops exactly on the target because
          // (-1) / 2 is 0.
          x = targetX + (x - targetX) / 2;
          y = targetY + (y - targetY) / 2;
          width = (targetWidth + (width - targetWidth) / 2);
          height = (targetHeight + (height - targetHeight) / 2);
          graphics.setColor(0xFFFFFF);
          graphics.drawRoundRect(x, y, width, height, 2, 2);

          int w;
          switch(phase) {
          case 1: {
               Entity2 e = super.firstChild;
               while(e != null) {
                    if(e.isActive())
                         e.paint();
                    e = e.nextSibling;
               }
               break;
          } case 3: {
               // w counts active children from 1, so the k-th one sits k * step past the cursor,
               // and later entries start farther out.
               w = 1;
               switch(Sequencer.renderMode) {
               case 0: {
                    Entity2 e2 = super.firstChild;
                    while(e2 != null) {
                         if(e2.isActive()) {
                              e2.setX(cursor + step * w++);
                              e2.paint();
                         }
                         e2 = e2.nextSibling;
                    }
                    break;
               } case 1: {
                    Entity2 e3 = super.firstChild;
                    while(e3 != null) {
                         if(e3.isActive()) {
                              e3.setY(cursor + step * w++);
                              e3.paint();
                         }
                         e3 = e3.nextSibling;
                    }
                    break;
               } case 2: {
                    Entity2 e4 = super.firstChild;
                    while(e4 != null) {
                         if(e4.isActive()) {
                              e4.setY(bottom - cursor - step * w++);
                              e4.paint();
                         }
                         e4 = e4.nextSibling;
                    }
                    break;
               }}
               // The frame with step 0 paints children at their final spots before phase becomes
               // 1. With totalSize 40, step runs 40, 20, 10, 5, 2, 1, 0, which is seven frames.
               if(step == 0) {
                    phase = 1;
               }
               step >>= 1;
               break;
          } case 2: {
               w = 1;
               switch(Sequencer.renderMode) {
               case 0:
                     Entity2 e5 = super.firstChild;
                     while(e5 != null) {
                              if(e5.isActive()) {
                                   // Unlike the slide-in, positions accumulate from where each
                                   // child already is: the k-th child moves k * step further each
                                   // frame.
                                   e5.setX(e5.getX() + step * w++);
                                   e5.paint();
                              }
                              e5 = e5.nextSibling;
                         }
                         break;
                     case 1:
                         Entity2 e6 = super.firstChild;
                         while(e6 != null) {
                              if(e6.isActive()) {

                                   e6.setY(e6.getY() + step * w++);

                                   e6.paint();

                              }

                              e6 = e6.nextSibling;

                         }

                         break;
                    case 2:
                         Entity2 e7 = super.firstChild;
                         while(e7 != null) {
                              if(e7.isActive()) {
                                   e7.setY(e7.getY() - step * w++);
                                   e7.paint();
                              }
                              e7 = e7.nextSibling;
                         }
                         break;
               }
               // With totalSize 40, step runs 1, 2, 4, 8, 16, 32. After the frame with 32 it
               // becomes 64, which exceeds 40, so the slide ends with the first child moved 63
               // units in total.
               step <<= 1;
               if(step > totalSize) {
                    phase = 1;
                    // the listener given to the last startSlide or beginSlideOut
                    listener.onSlideEnd();
               }
               break;
          }}
     }

	   /**
	    * Finds the first active Character that is selected. Its index counts only the active
	    * Characters before it. The frame retargets only when that index differs from targetIndex.
	    * With no selected Character the targets stay as they are.
	    */
	   private void locateSelected() {
          int i = 0;
          Entity2 e = super.firstChild;
          while(e != null) {
               if(e.isActive() && (e instanceof Character)) {
                    Character c = (Character) e;
                    if(c.selected) {
                         if(i != targetIndex) {
                              // Snapping to the old target before retargeting means easing toward
                              // the new entry starts from the last settled box, not from a midway
                              // position.
                              width = targetWidth;
                              height = targetHeight;
                              x = targetX;
                              y = targetY;
                              switch(Sequencer.renderMode) {
                              case 0: {
                                   // Mode 0 frames the entry's width + 4 by its height.
                                   // Modes 1 and 2 swap the two, and their offsets differ.
                                   targetWidth = e.getWidth() + 4;
                                   targetHeight = e.getHeight();
                                   targetX = e.getX() - 2;
                                   targetY = e.getY() + 2;
                                   break;
                              } case 1: {
                                   targetWidth = e.getHeight();
                                   targetHeight = e.getWidth() + 4;
                                   targetX = e.getX() - 20;
                                   targetY = e.getY() - 2;
                                   break;
                              } case 2: {
                                   targetWidth = e.getHeight();
                                   targetHeight = e.getWidth() + 4;
                                   targetX = e.getX() + 2;
                                   targetY = e.getY() - e.getWidth() - 3;
                                   break;
                              }}
                              // Recording the index makes later paints skip retargeting while the
                              // selection stays put, so the easing can finish.
                              targetIndex = i;
                         }
                         // Stops at the first selected Character; any later selected ones are
                         // ignored.
                         return;
                    } else {
                         i++;
                    }
               }
               e = e.nextSibling;
          }
     }

     public final int getHeight() {
          return totalSize;
     }

     public final int getWidth() {
          return anchorRight;
     }

     /**
      * X and Y report the slide cursor and span, not a drawn position. setX and setY overwrite
      * them, and the next startSlide resets both.
      */
     public final int getX() {
          return cursor;
     }

     public final int getY() {
          return span;
     }

     public final void setX(int c) {
          cursor = c;
     }

     public final void setY(int s) {
          span = s;
     }

     /**
      * Besides preparing the slide-in, this fixes totalSize, which beginSlideOut later uses as its
      * distance limit.
      */
     public final void startSlide(Component listener) {
          this.listener = listener;
          totalSize = 0;
          Entity2 e = super.firstChild;
          while(e != null) {
               if(e.isActive()) {
                    // Each child's startSlide runs before its getHeight is read, because children
                    // such as TimerLabel compute their height there.
                    e.startSlide(listener);
                    totalSize += e.getHeight();
               }
               e = e.nextSibling;
          }
          int j = 0;
          Entity2 e2;
          switch(Sequencer.renderMode) {
          case 0:
               cursor = top;
               span = bottom - left;
               for(e2 = super.firstChild; e2 != null; e2 = e2.nextSibling) {
                    if(e2.isActive()) {
                         // Mode 0 stacks entries so the last one ends at span. With heights 10 and
                         // 10 and span 100, totalSize is 20 and the entries sit at 80 and 90.
                         e2.setY(span - totalSize + j);
                         e2.setX(cursor);
                         j += e2.getHeight();
                    }
               }
               break;
          case 1:
               cursor = top;
               span = left;
               // Mode 1 walks from the last child backwards, placing entries along X starting at
               // span + 19.
               for(e2 = super.lastChild; e2 != null; e2 = e2.prevSibling) {
                    if(e2.isActive()) {
                         e2.setY(cursor);
                         e2.setX(span + 16 + 3 + j);
                         j += e2.getHeight();
                    }
               }
               break;
          case 2:
               cursor = top;
               span = right - left;
               for(e2 = super.firstChild; e2 != null; e2 = e2.nextSibling) {
                    if(e2.isActive()) {
                         // Mode 2 gives every entry the same Y and lays them out along X so that
                         // the run ends at span.
                         e2.setY(bottom - cursor);
                         e2.setX(span - totalSize + j);
                         j += e2.getHeight();
                    }
               }
               break;
          }
          // The frame starts at zero size on the menu's anchor point and grows toward the selected
          // entry over the following paints.
          targetHeight = 0;
          targetWidth = 0;
          width = 0;
          height = 0;
          switch(Sequencer.renderMode) {
          case 0:
               x = targetX = cursor;
               y = targetY = span;
               break;
          case 1: case 2:
               x = targetX = span;
               y = targetY = cursor;
          }
          // -1 matches no index, so the locateSelected call below always retargets if a selected
          // Character exists.
          targetIndex = -1;
          // The slide-in starts with each child offset by totalSize times its rank among active
          // children, and closes in from there.
          step = totalSize;
          this.listener.onSlideStart();
          phase = 3;
          locateSelected();
     }

     public final void beginSlideOut(Component listener) {
          this.listener = listener;
          Entity2 e = super.firstChild;
          while(e != null) {
               if(e.isActive()) {
                    e.beginSlideOut(listener);
               }
               e = e.nextSibling;
          }
          // Reuses the totalSize from the last startSlide, or bottom if none ran, as the limit for
          // the doubling step.
          step = 1;
          phase = 2;
     }

     /**
      * Always reports active, so containers that filter children by isActive never skip this menu.
      */
     public final boolean isActive() {
          return true;
     }
}
