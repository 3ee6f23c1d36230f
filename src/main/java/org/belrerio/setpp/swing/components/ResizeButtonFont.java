package org.belrerio.setpp.swing.components;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;

/**
 * <code>ResizeButtonFont</code> extends JButton. Clients don't have to worry
 * about button height and width constraints. The button font is resized
 * automatically so that the button text fits within half of the button
 * height and width.
 * 
 */

public class ResizeButtonFont extends JButton {
  private static final long serialVersionUID = 8642870745555129506L;
  public static final int MIN_FONT_SIZE = 1;
  public static final int MAX_FONT_SIZE = 30;

  Graphics lastGraphics;

  public ResizeButtonFont(String text) {
    super(text);
    init();
    // The tooltip repeats the full text, since a small font may make the label hard to read.
    setMargin(new Insets(1, 1, 1, 1));
    setToolTipText(text);
  }

  protected void init() {
    // The font is recomputed only on resize events; changing the text alone does not trigger it.
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        adaptLabelFont(ResizeButtonFont.this);
      }
    });
  }

  /**
   * Sizes from 1 up are tried while line height and text width both stay under half the button.
   * The largest size measured within it is applied, at most 29 and at least 1. A button not yet
   * laid out (0x0) gets size 1.
   */
  protected void adaptLabelFont(JButton l) {
    Font f = l.getFont();
    int maxHeight = l.getHeight() / 2;
    int maxWidth = l.getWidth() / 2;
    int fontHeight = MIN_FONT_SIZE;
    int fontWidth = MIN_FONT_SIZE;
    int fontSize = MIN_FONT_SIZE;

    while (fontHeight < maxHeight && fontWidth < maxWidth && fontSize < MAX_FONT_SIZE) {
      l.setFont(l.getFont().deriveFont((float) fontSize));
      fontHeight = l.getFontMetrics(l.getFont()).getHeight();
      fontWidth = l.getFontMetrics(l.getFont()).stringWidth(l.getText());
      fontSize++;
    }
    // fontSize is one above the last size tried; when that size measured too large, one less.
    if (fontHeight >= maxHeight || fontWidth >= maxWidth) {
      fontSize--;
    }
    // The result is derived from the font held on entry, so its style is kept.
    this.setFont(f.deriveFont(f.getStyle(), Math.max(MIN_FONT_SIZE, fontSize - 1)));
    this.repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    this.lastGraphics = g;
  }
}
