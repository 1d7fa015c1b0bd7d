/*
 * Draws the menu and game screens held in a GameModel onto a Graphics, using hard-coded
 * coordinates for one of two layouts. loadResources sets screenMode and the layout size, then
 * loads fonts, then images, so each later stage depends on the earlier ones. paint walks the root,
 * second and third screen levels and hands each MenuScreen to drawItem, which picks a drawing path
 * by screenId and then calls drawTextBlock, drawNameBox, drawOptionList or drawOption.
 * createItemWidget builds a screen's PagedText from the fonts loaded at stage 2, and sendKey pages
 * the top screen's text. All drawing goes to the shared graphics field, and the canvas is flushed
 * once at the end of paint.
 */
package ZenveTia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the menu and game screens for one of two fixed layouts, 176x220 or 240x320, chosen in
 * loadResources. Call loadResources with stages 1, 2 and 3 in that order, and call setGameState
 * and setGraphics, before paint is used.
 */
public final class GameRenderer {
    /**
     * Provides the canvas size for choosing the layout, loads every image, and is flushed at the
     * end of paint.
     */
    private GameView canvas;
    private GameModel gameState;
    /**
     * Target of every draw call in this class; it stays null until setGraphics, so paint fails if
     * called before it.
     */
    private Graphics graphics;
    /**
     * Set only at stage 1: 1 selects the 176x220 layout and 2 the 240x320 layout, and every
     * coordinate branch in the draw methods tests it. Before stage 1 it is 0, and stage 2 then
     * loads no fonts.
     */
    private int screenMode;
    /**
     * Layout size, not the real canvas size. A 200x300 canvas gets 176x220 here because 300 is
     * below 310. The slide steps, vertical centering and the final flush all use these values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Shared by all text drawing; callers set the font just before each drawString because the
     * renderer keeps whichever font was set last.
     */
    private TextRenderer textRenderer;
    private MenuFont titleFont;
    private MenuFont menuFont;
    /**
     * Used only for the entry whose index equals the screen's selectedIndex; all other entries use
     * menuFont.
     */
    private MenuFont highlightFont;
    private MenuFont smallFont;
    private MenuFont noteFont;
    /**
     * Full-screen and part images loaded at stage 3 from the folder for the current layout; they
     * are null until then.
     */
    private Image hydraImage;
    private Image titleImage;
    private Image inactiveBackground;
    private Image menuTopImage;
    private Image menuMiddleImage;
    private Image menuBottomImage;
    private Image commandButtonImage;
    private Image gameBackground;
    private Image bowlImage;
    private Image noteTopImage;
    private Image noteMiddleImage;
    private Image noteBottomImage;
    private Image demoNoteImage;
    private Image trophyImage;
    /**
     * Public icon images loaded at stage 3 and null before it; nothing in this class draws them.
     */
    public Image aboutIcon;
    public Image errorIcon;
    public Image createPlayerIcon;
    public Image helpIcon;
    public Image listIcon;
    public Image waitIcon;
    public Image menuIcon;
    public Image noteIcon;
    public Image pausedIcon;
    public Image playersIcon;
    public Image confirmIcon;
    public Image saveIcon;
    public Image categoryIcon;
    public Image gameSelectIcon;
    public Image settingsIcon;
    public Image keyIcon;
    /**
     * Nine icons, where index group - 1 holds bowl_icon_<group>.png, so groups 1 to 9 map to
     * indices 0 to 8.
     */
    private Image[] bowlIcons;

    /**
     * Only stores the canvas; no layout, font or image is ready until loadResources has run its
     * three stages.
     */
    public GameRenderer(GameView canvas) {
        this.canvas = canvas;
    }

    public final void setGameState(GameModel gameState) {
        this.gameState = gameState;
    }

    public final void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Draws up to three stacked screen levels (root, second, third) and then flushes the full
     * screen. pickMode STILL or 3 draws the levels where they stand, and SLIDE draws a slide
     * between the previous and current screen of the top level. Any other pickMode draws nothing
     * but still flushes.
     */
    public final void paint() {
        // STILL and 3 share the plain path below; with pickMode 3 the game screen moves its bowls
        // inside drawItem instead of moving whole screens.
        if (gameState.pickMode != GameModel.STILL && gameState.pickMode != 3) {
            if (gameState.pickMode == GameModel.SLIDE) {
                // Offsets stay 0 unless slideIn or slideOut sets them, so a screen with no slide
                // code is drawn in place.
                int x1 = 0;
                int y1 = 0;
                int x2 = 0;
                int y2 = 0;
                // pickCount runs in tenths of the screen. For example, with width 176 and
                // pickCount 4, stepX is 70. With slideIn 1 the incoming screen then sits at x1 =
                // 106, and with slideOut 1 the outgoing screen sits at x2 = -70.
                int stepX = screenWidth * gameState.pickCount / 10;
                // For example, with height 220 and pickCount 4, stepY is 88; slideIn 6 then puts
                // the incoming screen at y1 = 132, and slideOut 7 puts the outgoing one at y2 =
                // 88.
                int stepY = screenHeight * gameState.pickCount / 10;
                int inMoves = 0;
                int outMoves = 0;
                // slideIn places the incoming screen and sets inMoves. Values 1 and 3 offset it
                // horizontally, and 6 and 7 offset it vertically. Any other value leaves it
                // unmoved and inMoves at 0.
                if (gameState.slideIn == 1) {
                    x1 = screenWidth - stepX;
                    inMoves = 1;
                } else if (gameState.slideIn == 3) {
                    x1 = -(screenWidth - stepX);
                    inMoves = 1;
                } else if (gameState.slideIn == 6) {
                    y1 = screenHeight - stepY;
                    inMoves = 1;
                } else if (gameState.slideIn == 7) {
                    y1 = -screenHeight + stepY;
                    inMoves = 1;
                }
                // slideOut places the outgoing screen and sets outMoves, using the same codes as
                // slideIn.
                if (gameState.slideOut == 1) {
                    x2 = -stepX;
                    outMoves = 1;
                } else if (gameState.slideOut == 3) {
                    x2 = stepX;
                    outMoves = 1;
                } else if (gameState.slideOut == 6) {
                    y2 = -stepY;
                    outMoves = 1;
                } else if (gameState.slideOut == 7) {
                    y2 = stepY;
                    outMoves = 1;
                }
                // A level counts as present when either its current or its previous screen exists,
                // so a level that is appearing or vanishing is the one that slides.
                int secondLevel = 0;
                int thirdLevel = 0;
                if (gameState.secondScreen != null || gameState.prevSecond != null) {
                    secondLevel = 1;
                }
                if (gameState.thirdScreen != null || gameState.prevThird != null) {
                    thirdLevel = 1;
                }
                // When both screens move, the outgoing screen is drawn first with its background
                // and the incoming one is drawn over it without a background, so the background
                // does not cover the outgoing screen.
                if (secondLevel == 0 && thirdLevel == 0) {
                    if (inMoves != 0 && outMoves != 0) {
                        drawItem(gameState.prevFirst, x2, y2, true);
                        drawItem(gameState.root, x1, y1, false);
                    } else if (inMoves != 0) {
                        drawItem(gameState.root, x1, y1, true);
                    } else {
                        drawItem(gameState.prevFirst, x2, y2, true);
                    }
                } else if (thirdLevel == 0 && secondLevel != 0) {
                    // The root stays fixed behind the sliding second level; in the branches below,
                    // whichever of prevSecond and secondScreen is drawn must be non-null, because
                    // drawItem reads its screenId.
                    drawItem(gameState.root, 0, 0, true);
                    if (inMoves != 0 && outMoves != 0) {
                        drawItem(gameState.prevSecond, x2, y2, true);
                        drawItem(gameState.secondScreen, x1, y1, false);
                    } else if (inMoves != 0) {
                        drawItem(gameState.secondScreen, x1, y1, true);
                    } else {
                        drawItem(gameState.prevSecond, x2, y2, true);
                    }
                } else if (thirdLevel != 0) {
                    // The root and second level stay fixed while only the third level slides,
                    // following the same three cases as the lower levels.
                    drawItem(gameState.root, 0, 0, true);
                    if (secondLevel != 0) {
                        drawItem(gameState.secondScreen, 0, 0, true);
                    }

                    if (inMoves != 0 && outMoves != 0) {
                        drawItem(gameState.prevThird, x2, y2, true);
                        drawItem(gameState.thirdScreen, x1, y1, false);
                    } else if (inMoves != 0) {
                        drawItem(gameState.thirdScreen, x1, y1, true);
                    } else {
                        drawItem(gameState.prevThird, x2, y2, true);
                    }
                }
            }
        } else {
            // Each present level is drawn in order at offset 0 with its background on, so a higher
            // level's background image is drawn after the lower level.
            drawItem(gameState.root, 0, 0, true);
            if (gameState.secondScreen != null) {
                drawItem(gameState.secondScreen, 0, 0, true);
            }

            if (gameState.thirdScreen != null) {
                drawItem(gameState.thirdScreen, 0, 0, true);
            }
        }

        // One flush of the whole layout area after all levels are drawn, so a partly drawn frame
        // is not shown.
        canvas.flushGraphics(0, 0, screenWidth, screenHeight);
    }

    /**
     * Chooses a drawing path from screenId; x and y shift the screen during a slide, and
     * drawBackground decides whether a full-screen image is drawn first. Any id not matched below
     * draws only the soft key.
     */
    private void drawItem(MenuScreen item, int x, int y, boolean drawBackground) {
        // Screens 1 and 2 are plain full-screen images that ignore x and y, so they do not move
        // during a slide.
        if (item.screenId == 1) {
            graphics.drawImage(hydraImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (item.screenId == 2) {
            graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (item.screenId == 3) {
            if (drawBackground) {
                graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // Screen 3 puts its text block 52 or 84 pixels down, below the title art, and lays out
            // the block with anchor 5.
            if (screenMode == 1) {
                drawTextBlock(item, x, y + 52, 5, false);
            } else {
                drawTextBlock(item, x, y + 84, 5, false);
            }
        } else if (item.screenId != 7 && item.screenId != 10 && item.screenId != 15 && item.screenId != 9 && item.screenId != 8 && item.screenId != 14 && item.screenId != 16 && item.screenId != 4 && item.screenId != 5 && item.screenId != 11 && item.screenId != 13) {
            // Ids 6, 27 to 31 and 302 go to the else near the end: the inactive background with a
            // centered anchor-4 text block.
            if (item.screenId != 6 && item.screenId != 27 && item.screenId != 30 && item.screenId != 28 && item.screenId != 31 && item.screenId != 29 && item.screenId != 302) {
                // Ids 17, 18 and 12 go to the character-grid screen; ids 19 and 20 on the next
                // line go to the progress-bar screen.
                if (item.screenId != 17 && item.screenId != 18 && item.screenId != 12) {
                    if (item.screenId != 19 && item.screenId != 20) {
                        // Game screens. Indexing requires group and previousGroup to be in 1..9:
                        // bowlIcons is 0-based, while groupCounts and initialGroupCounts are
                        // indexed by the group number itself.
                        if (item.screenId == 21 || item.screenId == 22 || item.screenId == 23 || item.screenId == 24 || item.screenId == 25 || item.screenId == 26) {
                            int leftX = 0;
                            int rightX = 0;
                            // When pickMode is 3, the bowl for group and the bowl for previousGroup
                            // slide side by side. At pickCount 0, the previousGroup bowl is at 0
                            // and the group bowl is one screen width away. At pickCount 10 they
                            // have swapped.
                            if (gameState.pickMode == 3) {
                                // For example, with width 240 and pickCount 3, stepX is 72: the
                                // reverse direction gives rightX 72 and leftX -168, and the
                                // forward direction gives rightX -72 and leftX 168.
                                int stepX = screenWidth * gameState.pickCount / 10;
                                // The usual direction is decided by group < previousGroup. The pair
                                // 1 and 9 is handled as adjacent across the wrap: group 1 with
                                // previousGroup 9 takes the reverse direction, and group 9 with
                                // previousGroup 1 takes the forward direction.
                                if (gameState.group < gameState.previousGroup && (gameState.group != 1 || gameState.previousGroup != 9) || gameState.group == 9 && gameState.previousGroup == 1) {
                                    rightX = stepX;
                                    leftX = -screenWidth + stepX;
                                } else {
                                    rightX = -stepX;
                                    leftX = screenWidth - stepX;
                                }
                            }

                            // Without pickMode 3 both offsets stay 0, so the group's bowl is drawn
                            // in place. The bowls, counts and notes below are drawn only when
                            // drawBackground is set, so an incoming game screen drawn over an
                            // outgoing one shows only its foreground parts.
                            if (drawBackground) {
                                graphics.drawImage(gameBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                            }

                            if (drawBackground) {
                                if (screenMode == 1) {
                                    graphics.drawImage(bowlImage, leftX + 0, 110, Graphics.TOP | Graphics.LEFT);
                                    // The count line reads like "3/10": groupCounts[group], then
                                    // initialGroupCounts[group], centered at x 73 from the bowl's
                                    // left.
                                    graphics.drawImage(bowlIcons[gameState.group - 1], leftX + 46, 135, Graphics.TOP | Graphics.LEFT);
                                    textRenderer.setFont(noteFont);
                                    textRenderer.drawString(graphics, (new StringBuffer()).append(gameState.groupCounts[gameState.group]).append("/").append(gameState.initialGroupCounts[gameState.group]).toString(), leftX + 73, 168, 2);
                                    // The demo note appears when phase is 3, or when phase is 1
                                    // and keyValid is false, but group 6 never gets it.
                                    if ((gameState.phase == 3 || gameState.phase == 1 && !gameState.keyValid) && gameState.group != 6) {
                                        graphics.drawImage(demoNoteImage, leftX + 42, 99, Graphics.TOP | Graphics.LEFT);
                                    }
                                } else {
                                    graphics.drawImage(bowlImage, leftX + 0, 160, Graphics.TOP | Graphics.LEFT);
                                    graphics.drawImage(bowlIcons[gameState.group - 1], leftX + 63, 197, Graphics.TOP | Graphics.LEFT);
                                    textRenderer.setFont(noteFont);
                                    textRenderer.drawString(graphics, (new StringBuffer()).append(gameState.groupCounts[gameState.group]).append("/").append(gameState.initialGroupCounts[gameState.group]).toString(), leftX + 100, 245, 2);
                                    if ((gameState.phase == 3 || gameState.phase == 1 && !gameState.keyValid) && gameState.group != 6) {
                                        graphics.drawImage(demoNoteImage, leftX + 58, 145, Graphics.TOP | Graphics.LEFT);
                                    }
                                }

                                // The second bowl exists only during the slide and shows the same
                                // data for previousGroup.
                                if (gameState.pickMode == 3) {
                                    if (screenMode == 1) {
                                        graphics.drawImage(bowlImage, rightX + 0, 110, Graphics.TOP | Graphics.LEFT);
                                        graphics.drawImage(bowlIcons[gameState.previousGroup - 1], rightX + 46, 135, Graphics.TOP | Graphics.LEFT);
                                        textRenderer.setFont(noteFont);
                                        textRenderer.drawString(graphics, (new StringBuffer()).append(gameState.groupCounts[gameState.previousGroup]).append("/").append(gameState.initialGroupCounts[gameState.previousGroup]).toString(), rightX + 73, 168, 2);
                                        if ((gameState.phase == 3 || gameState.phase == 1 && !gameState.keyValid) && gameState.previousGroup != 6) {
                                            graphics.drawImage(demoNoteImage, rightX + 42, 99, Graphics.TOP | Graphics.LEFT);
                                        }
                                    } else {
                                        graphics.drawImage(bowlImage, rightX + 0, 160, Graphics.TOP | Graphics.LEFT);
                                        graphics.drawImage(bowlIcons[gameState.previousGroup - 1], rightX + 63, 197, Graphics.TOP | Graphics.LEFT);
                                        textRenderer.setFont(noteFont);
                                        textRenderer.drawString(graphics, (new StringBuffer()).append(gameState.groupCounts[gameState.previousGroup]).append("/").append(gameState.initialGroupCounts[gameState.previousGroup]).toString(), rightX + 100, 245, 2);
                                        if ((gameState.phase == 3 || gameState.phase == 1 && !gameState.keyValid) && gameState.previousGroup != 6) {
                                            graphics.drawImage(demoNoteImage, rightX + 58, 145, Graphics.TOP | Graphics.LEFT);
                                        }
                                    }
                                }
                            }

                            // Screen 24 draws a note frame and its paged text; display must
                            // already exist, and createItemWidget builds it only when body is
                            // non-null.
                            if (item.screenId == 24) {
                                if (screenMode == 1) {
                                    ImageTools.drawFrame(graphics, x + 88, y + 34, 2, 4, 137, this.noteTopImage, noteMiddleImage, noteBottomImage);
                                    item.display.draw(graphics, x + 88, y + 48, 2, 1);
                                } else {
                                    ImageTools.drawFrame(graphics, x + 120, y + 50, 2, 4, 200, this.noteTopImage, noteMiddleImage, noteBottomImage);
                                    item.display.draw(graphics, x + 120, y + 70, 2, 1);
                                }
                            } else if (item.screenId != 25 && item.screenId != 26) {
                                if (screenMode == 1) {
                                    drawTextBlock(item, x, y + 0, 4, false);
                                } else {
                                    drawTextBlock(item, x, y + 10, 4, false);
                                }
                            } else {
                                // Screens 25 and 26 draw a box holding the trophy, the paged text
                                // and the option list. The trophy's height also sets the box
                                // height and its horizontal shift.
                                int height = trophyImage.getHeight();
                                // slide the box up from the bottom while progress is below 50
                                if (item.progress < 50 && gameState.animationsOn) {
                                    // For example, with height 220 and progress 25, y becomes 220
                                    // - 110 = 110; at progress 50 or more, or with animations off,
                                    // y keeps the value passed in.
                                    y = screenHeight - screenHeight * item.progress / 50;
                                }

                                int boxX;
                                int topOffset;
                                int padding;
                                int lineStep;
                                int centerX;
                                int gap;
                                if (screenMode == 1) {
                                    boxX = 88;
                                    topOffset = 32;
                                    padding = 10;
                                    lineStep = menuFont.getHeight() - 2;
                                    centerX = 91;
                                    gap = 4;
                                } else {
                                    boxX = 120;
                                    topOffset = 51;
                                    padding = 15;
                                    lineStep = menuFont.getHeight() - 3;
                                    centerX = 125;
                                    gap = 7;
                                }

                                // The box height adds up the same parts drawn below: top offset,
                                // trophy, gap, text, gap, one list line step and padding.
                                drawNameBox(item, boxX + x, y, topOffset + height + gap + item.display.getHeight() + gap + lineStep + padding);
                                // y moves down past the top offset, the trophy and a gap, so the
                                // text and then the option list stack below the trophy.
                                y += topOffset;
                                graphics.drawImage(trophyImage, centerX + x - height / 2, y, Graphics.TOP | Graphics.LEFT);
                                y += height + gap;
                                item.display.draw(graphics, centerX + x, y, 2, 2);
                                drawOptionList(item, centerX + x, y + item.display.getHeight() + gap);
                            }
                        }
                    } else {
                        // Screens 19 and 20 show a name box, text and a grey track with a red fill
                        // that grows with progress.
                        if (drawBackground) {
                            graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        }

                        int fillWidth;
                        if (screenMode == 1) {
                            drawNameBox(item, x + 88, y + 72, 72);
                            item.display.draw(graphics, x + 91, y + 108, 2, 2);
                            // For example, progress 10 gives 0 and no red fill, progress 20 gives
                            // 134 * 10 / 25 = 53, and progress 35 gives the full 134. Below 10 the
                            // value is negative, and the check below skips the fill.
                            fillWidth = 134 * (item.progress - 10) / 25;
                            graphics.setColor(0x999999);
                            // The track is centered with a small shift: (176 - 134) / 2 + 3 = 24
                            // on the small layout.
                            graphics.fillRect((screenWidth - 134) / 2 + 3 + x, y + 127, 134, 4);
                            if (fillWidth > 0) {
                                graphics.setColor(0xCC0000);
                                graphics.fillRect((screenWidth - 134) / 2 + 3 + x, y + 127, fillWidth, 4);
                            }
                        } else {
                            drawNameBox(item, x + 120, y + 120, 100);
                            item.display.draw(graphics, x + 125, y + 172, 2, 2);
                            fillWidth = 180 * (item.progress - 10) / 25;
                            graphics.setColor(0x999999);
                            graphics.fillRect((screenWidth - 180) / 2 + 4 + x, y + 197, 180, 5);
                            if (fillWidth > 0) {
                                graphics.setColor(0xCC0000);
                                graphics.fillRect((screenWidth - 180) / 2 + 4 + x, y + 197, fillWidth, 5);
                            }
                        }
                    }
                } else {
                    if (drawBackground) {
                        graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    }

                    if (screenMode == 1) {
                        // Screen 18 gets a taller box than 17 and 12 to make room for the extra
                        // command row at index 29.
                        if (item.screenId == 18) {
                            drawNameBox(item, x + 88, y + 14, 179);
                        } else {
                            drawNameBox(item, x + 88, y + 14, 165);
                        }

                        textRenderer.setFont(menuFont);
                        // Shows the text typed so far, read from the model's buffer, under the box
                        // title.
                        textRenderer.drawString(graphics, gameState.buffer.toString(), x + 92, y + 51, 2);
                    } else {
                        if (item.screenId == 18) {
                            drawNameBox(item, x + 120, y + 20, 253);
                        } else {
                            drawNameBox(item, x + 120, y + 20, 233);
                        }

                        textRenderer.setFont(menuFont);
                        textRenderer.drawString(graphics, gameState.buffer.toString(), x + 124, y + 72, 2);
                    }

                    // Columns and rows share one step taken from menuFont's height, so the grid
                    // spacing follows the loaded font.
                    int gridX;
                    int gridY;
                    int colStep;
                    int rowStep;
                    int commandX;
                    if (screenMode == 1) {
                        gridX = 50;
                        gridY = 71;
                        colStep = menuFont.getHeight() - 2;
                        rowStep = menuFont.getHeight() - 2;
                        commandX = 92;
                    } else {
                        gridX = 65;
                        gridY = 98;
                        colStep = menuFont.getHeight() - 3;
                        rowStep = menuFont.getHeight() - 3;
                        commandX = 126;
                    }

                    // Three rows of seven cells hold items 0 to 20 in reading order; for example,
                    // row 2, column 3 is item 17.
                    for (int row = 0; row < 3; ++row) {
                        for (int col = 0; col < 7; ++col) {
                            drawOption(item, row * 7 + col, gridX + col * colStep + x, gridY + row * rowStep + y);
                        }
                    }

                    // A fourth row holds items 21 to 25 in the first five columns. Items 26 to 28
                    // then sit in one column at commandX, so items must hold at least 29 entries,
                    // or 30 for screen 18.
                    drawOption(item, 21, gridX + 0 * colStep + x, gridY + rowStep * 3 + y);
                    drawOption(item, 22, gridX + 1 * colStep + x, gridY + rowStep * 3 + y);
                    drawOption(item, 23, gridX + 2 * colStep + x, gridY + rowStep * 3 + y);
                    drawOption(item, 24, gridX + 3 * colStep + x, gridY + rowStep * 3 + y);
                    drawOption(item, 25, gridX + 4 * colStep + x, gridY + rowStep * 3 + y);
                    drawOption(item, 26, commandX + x, gridY + rowStep * 4 + y);
                    drawOption(item, 27, commandX + x, gridY + rowStep * 5 + y);
                    drawOption(item, 28, commandX + x, gridY + rowStep * 6 + y);
                    if (item.screenId == 18) {
                        drawOption(item, 29, commandX + x, gridY + rowStep * 7 + y);
                    }
                }
            } else {
                // This group draws on the inactive background and always centers its anchor-4 text
                // block vertically.
                if (drawBackground) {
                    graphics.drawImage(inactiveBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                }

                drawTextBlock(item, x, y, 4, true);
            }
        } else {
            if (drawBackground) {
                graphics.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // Screen 13 puts text above its list (anchor 4); the rest of this group puts the list
            // first (anchor 5).
            if (item.screenId == 13) {
                drawTextBlock(item, x, y, 4, true);
            } else {
                drawTextBlock(item, x, y, 5, true);
            }
        }

        // The right soft-key label sits on a fixed button position and ignores x and y, so it does
        // not slide; it is drawn for every screenId whenever the label is non-null.
        if (item.rightSoftKey != null) {
            if (screenMode == 1) {
                graphics.drawImage(commandButtonImage, 115, 198, Graphics.TOP | Graphics.LEFT);
                textRenderer.setFont(menuFont);
                textRenderer.drawString(graphics, item.rightSoftKey, 146, 201, 2);
            } else {
                graphics.drawImage(commandButtonImage, 157, 291, Graphics.TOP | Graphics.LEFT);
                textRenderer.setFont(menuFont);
                textRenderer.drawString(graphics, item.rightSoftKey, 199, 295, 2);
            }
        }

    }

    /**
     * Draws the frame from the three menu strips cropped at stage 3, then the optional icon and
     * title. The icon is placed from the box's x; for example, a box at 88 puts it at 7. title
     * must be non-null because equals is called on it.
     */
    private void drawNameBox(MenuScreen item, int x, int y, int height) {
        ImageTools.drawFrame(graphics, x, y, 2, 4, height, this.menuTopImage, menuMiddleImage, menuBottomImage);
        if (screenMode == 1) {
            if (item.image != null) {
                graphics.drawImage(item.image, x - 81, y + 3, Graphics.TOP | Graphics.LEFT);
            }

            if (!item.title.equals("")) {
                textRenderer.setFont(titleFont);
                textRenderer.drawString(graphics, item.title, x + 17, y + 11, 2);
            }
        } else {
            if (item.image != null) {
                graphics.drawImage(item.image, x - 109, y + 4, Graphics.TOP | Graphics.LEFT);
            }

            if (!item.title.equals("")) {
                textRenderer.setFont(titleFont);
                textRenderer.drawString(graphics, item.title, x + 24, y + 15, 2);
            }
        }

    }

    /**
     * Lays out one box holding a paged text and an option list. Anchor 4 puts the text above the
     * list, and any other anchor puts the list above the text. Either display or a positive
     * itemCount is needed, since the last height case reads display.
     */
    private void drawTextBlock(MenuScreen item, int x, int y, int anchor, boolean centered) {
        int lineHeight = menuFont.getHeight();
        int smallHeight = smallFont.getHeight();
        int topPad;
        int lineStep;
        int startY;
        int padding;
        int gap;
        int boxX;
        int labelX;
        if (screenMode == 1) {
            topPad = 24;
            lineStep = lineHeight - 2;
            startY = 38;
            padding = 10;
            gap = 4;
            boxX = x + 88;
            labelX = x + 91;
        } else {
            topPad = 32;
            lineStep = lineHeight - 3;
            startY = 51;
            padding = 15;
            gap = 7;
            boxX = x + 120;
            labelX = x + 125;
        }

        int pageLabelY = 0;
        // For example, on the small layout with display height 40, itemCount 3 and menu font
        // height 14, the first case gives 38 + 40 + 4 + 3 * 12 + 10 = 128.
        int totalHeight;
        if (item.display != null && item.itemCount > 0) {
            totalHeight = startY + item.display.getHeight() + gap + item.itemCount * lineStep + padding;
        } else if (item.itemCount > 0) {
            totalHeight = startY + item.itemCount * lineStep + padding;
        } else {
            totalHeight = startY + item.display.getHeight() + padding;
            if (item.display.getPageCount() > 1) {
                totalHeight = totalHeight + smallHeight + gap;
            }
        }

        // center vertically only when the box fits on screen
        if (centered && totalHeight <= screenHeight - (topPad << 1)) {
            y += (screenHeight - totalHeight) / 2;
        }

        int listY;
        int textY;
        // Positions are worked out from the possibly centered y, so the list, text and page label
        // move together with the box.
        if (item.display != null && item.itemCount > 0) {
            if (anchor == 4) {
                listY = y + startY + item.display.getHeight() + gap;
                textY = y + startY;
            } else {
                listY = y + startY;
                textY = y + startY + item.itemCount * lineStep + gap;
            }
        } else if (item.itemCount > 0) {
            listY = y + startY;
            textY = 0;
        } else {
            listY = 0;
            textY = y + startY;
            // The page label goes one gap below the text only when the text has more than one
            // page; only this case reserves height for it above.
            if (item.display.getPageCount() > 1) {
                pageLabelY = textY + item.display.getHeight() + gap;
            }
        }

        drawNameBox(item, boxX, y, totalHeight);
        if (item.itemCount > 0) {
            drawOptionList(item, labelX, listY);
        }

        if (item.display != null) {
            // textStyle is handed through unchanged, so each screen picks how its text is drawn.
            item.display.draw(graphics, labelX, textY, 2, item.textStyle);
        }

        if (item.display != null && item.display.getPageCount() > 1) {
            textRenderer.setFont(smallFont);
            // Shows the position as "< 2 / 5 >", using the small font under the text.
            textRenderer.drawString(graphics, (new StringBuffer()).append("< ").append(item.display.getCurrentPage()).append(" / ").append(item.display.getPageCount()).append(" >").toString(), labelX, pageLabelY, 2);
        }

    }

    /**
     * Draws every entry from 0 to itemCount - 1 down one column, spaced by the font height less 2
     * or 3 pixels. If selectedIndex is outside that range, no entry is highlighted.
     */
    private void drawOptionList(MenuScreen item, int x, int y) {
        int lineHeight = menuFont.getHeight();
        int offset;
        if (screenMode == 1) {
            offset = -2;
        } else {
            offset = -3;
        }

        for (int i = 0; i < item.itemCount; ++i) {
            if (item.selectedIndex == i) {
                textRenderer.setFont(highlightFont);
            } else {
                textRenderer.setFont(menuFont);
            }

            textRenderer.drawString(graphics, item.items[i], x, y + (lineHeight + offset) * i, 2);
        }

    }

    /**
     * Draws one entry at an exact position, so the grid screens can place entries in columns;
     * index must be within items.
     */
    private void drawOption(MenuScreen item, int index, int x, int y) {
        if (item.selectedIndex == index) {
            textRenderer.setFont(highlightFont);
        } else {
            textRenderer.setFont(menuFont);
        }

        textRenderer.drawString(graphics, item.items[index], x, y, 2);
    }

    /**
     * Builds the paged text for a screen's body with fonts from stage 2, so this must run after
     * that stage. Screen 24 uses the note font, and all others use the small font. A null body
     * leaves any existing display in place.
     */
    public final void createItemWidget(MenuScreen item) {
        if (item.body != null) {
            if (screenMode == 1) {
                if (item.screenId == 24) {
                    item.display = new PagedText(noteFont, 150, 16, 2, item.body);
                } else {
                    item.display = new PagedText(smallFont, 145, 11, 2, item.body);
                }
            } else if (item.screenId == 24) {
                item.display = new PagedText(noteFont, 200, 16, 2, item.body);
            } else {
                item.display = new PagedText(smallFont, 190, 12, 2, item.body);
            }
        }

    }

    /**
     * Pages the top screen's text when it has one. Keys 3 and 7 scroll with code 8, and keys 1 and
     * 6 scroll with code 9; any other key does nothing. Sound 5 plays only when the current page
     * is below the count for the first pair, or above 1 for the second pair.
     */
    public final void sendKey(int key) {
        MenuScreen screen;
        if ((screen = gameState.topScreen()).display != null) {
            if (key != 3 && key != 7) {
                if (key == 1 || key == 6) {
                    if (screen.display.getCurrentPage() > 1) {
                        gameState.playSound(5);
                    }

                    screen.display.scroll(9);
                }
            } else {
                if (screen.display.getCurrentPage() < screen.display.getPageCount()) {
                    gameState.playSound(5);
                }

                screen.display.scroll(8);
            }
        }

    }

    /**
     * Stages must run as 1, 2, 3: stage 2 reads screenMode set by stage 1, and stage 3 reads it to
     * pick the image folder. Any other stage value does nothing.
     */
    public final void loadResources(int stage) {
        String folder;
        if (stage == 1) {
            // The limits sit slightly below 240x320; for example, a 240x309 canvas fails the
            // height check and gets the 176x220 layout.
            if (canvas.getWidth() >= 230 && canvas.getHeight() >= 310) {
                screenMode = 2;
                screenWidth = 240;
                screenHeight = 320;
            } else {
                screenMode = 1;
                screenWidth = 176;
                screenHeight = 220;
            }

            // Created once here, so text drawing and createItemWidget need stage 1 and stage 2 to
            // have run.
            textRenderer = new TextRenderer();
        } else if (stage == 2) {
            if (screenMode == 1) {
                titleFont = new MenuFont("/ZenveTia/fonts/176x220/menu_large_purple.png", 0, 5, 0);
                highlightFont = new MenuFont("/ZenveTia/fonts/176x220/menu_medium_white.png", 0, 5, 0);
                menuFont = new MenuFont("/ZenveTia/fonts/176x220/menu_medium_black.png", 0, 5, 0);
                smallFont = new MenuFont("/ZenveTia/fonts/176x220/menu_small_black.png", 1, 3, 0);
                noteFont = new MenuFont("/ZenveTia/fonts/176x220/note_large_black.png", -1, 6, 0);
            } else if (screenMode == 2) {
                titleFont = new MenuFont("/ZenveTia/fonts/240x320/menu_large_purple.png", 0, 6, 0);
                highlightFont = new MenuFont("/ZenveTia/fonts/240x320/menu_medium_white.png", 0, 6, 0);
                menuFont = new MenuFont("/ZenveTia/fonts/240x320/menu_medium_black.png", 0, 6, 0);
                smallFont = new MenuFont("/ZenveTia/fonts/240x320/menu_small_black.png", 1, 4, 0);
                noteFont = new MenuFont("/ZenveTia/fonts/240x320/note_large_black.png", -1, 6, 0);
            }
        } else if (stage == 3) {
            folder = "";
            Image menuImage;
            Image noteImg;
            if (screenMode == 1) {
                folder = "/KnowYourFriends/graphics/176x220/";
                menuImage = canvas.loadImage((new StringBuffer()).append(folder).append("menu.png").toString());
                // The menu and note sheets are cut into top, middle and bottom strips that
                // drawFrame combines into boxes of any height; part of each sheet between the
                // strips is skipped.
                menuTopImage = ImageTools.crop(menuImage, 0, 0, 167, 39);
                menuMiddleImage = ImageTools.crop(menuImage, 0, 39, 167, 15);
                menuBottomImage = ImageTools.crop(menuImage, 0, 126, 167, 7);

                noteImg = canvas.loadImage((new StringBuffer()).append(folder).append("note.png").toString());
                noteTopImage = ImageTools.crop(noteImg, 0, 0, 162, 25);
                noteMiddleImage = ImageTools.crop(noteImg, 0, 39, 162, 20);
                noteBottomImage = ImageTools.crop(noteImg, 0, 95, 162, 23);
            } else if (screenMode == 2) {
                folder = "/KnowYourFriends/graphics/240x320/";
                menuImage = canvas.loadImage((new StringBuffer()).append(folder).append("menu.png").toString());
                menuTopImage = ImageTools.crop(menuImage, 0, 0, 224, 55);
                menuMiddleImage = ImageTools.crop(menuImage, 0, 55, 224, 20);
                menuBottomImage = ImageTools.crop(menuImage, 0, 170, 224, 12);
                noteImg = canvas.loadImage((new StringBuffer()).append(folder).append("note.png").toString());
                noteTopImage = ImageTools.crop(noteImg, 0, 0, 220, 21);
                noteMiddleImage = ImageTools.crop(noteImg, 0, 35, 220, 20);
                noteBottomImage = ImageTools.crop(noteImg, 0, 139, 220, 21);
            }

            // The remaining images share one naming scheme under the layout's folder; if
            // screenMode were neither 1 nor 2, folder would stay empty and the frame strips would
            // stay unset.
            hydraImage = canvas.loadImage((new StringBuffer()).append(folder).append("robotic_hydra.png").toString());
            titleImage = canvas.loadImage((new StringBuffer()).append(folder).append("title.png").toString());
            inactiveBackground = canvas.loadImage((new StringBuffer()).append(folder).append("menu_inactive_background.png").toString());
            commandButtonImage = canvas.loadImage((new StringBuffer()).append(folder).append("command_button.png").toString());
            gameBackground = canvas.loadImage((new StringBuffer()).append(folder).append("game_background.png").toString());
            bowlImage = canvas.loadImage((new StringBuffer()).append(folder).append("bowl.png").toString());
            demoNoteImage = canvas.loadImage((new StringBuffer()).append(folder).append("demo_note.png").toString());
            trophyImage = canvas.loadImage((new StringBuffer()).append(folder).append("pokal.png").toString());
            aboutIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_about.png").toString());
            errorIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_alert.png").toString());
            createPlayerIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_create_player.png").toString());
            helpIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_help.png").toString());
            listIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_load_game.png").toString());
            waitIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_loading.png").toString());
            menuIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_main_menu.png").toString());
            noteIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_next_player.png").toString());
            pausedIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_pause.png").toString());
            playersIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_player_list.png").toString());
            confirmIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_question.png").toString());
            saveIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_save.png").toString());
            categoryIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_select_category.png").toString());
            gameSelectIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_select_game.png").toString());
            settingsIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_settings.png").toString());
            keyIcon = canvas.loadImage((new StringBuffer()).append(folder).append("icon_unlock.png").toString());
            bowlIcons = new Image[9];

            // Loops from 1 to 9 to match the file numbers, storing each at index - 1 so drawItem
            // can index it with group - 1.
            for (int index = 1; index <= 9; ++index) {
                this.bowlIcons[index - 1] = canvas.loadImage((new StringBuffer()).append(folder).append("bowl_icon_").append(index).append(".png").toString());
            }
        }

    }
}
