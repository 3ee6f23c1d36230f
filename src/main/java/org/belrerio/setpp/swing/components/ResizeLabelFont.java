package org.belrerio.setpp.swing.components;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

/**
 * <code>ResizeLabelFont</code> extends JLabel. Clients don't have to worry
 * about label height and width constraints. The label font is resized
 * automatically so that the label text height covers almost the maximum
 * possible label height.
 * 
 */

public class ResizeLabelFont extends JLabel {
  private static final long serialVersionUID = 8642870745555129506L;
  public static final int MIN_FONT_SIZE = 1;
  public static final int MAX_FONT_SIZE = 30;

  Graphics lastGraphics;

  public ResizeLabelFont(String text) {
    super(text);
    init();
  }

  protected void init() {
    // The font is recomputed only on resize events, not when the text changes.
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        adaptLabelFont(ResizeLabelFont.this);
      }
    });
  }

  /**
   * A 10-pixel margin is used instead of halves. For example, a 60-pixel-high label stops trying
   * sizes once line height reaches 50, and applies the largest size measured below that. Labels 10
   * pixels or smaller end with size 1; at most 29 applies.
   */
  protected void adaptLabelFont(JLabel l) {
    Font f = l.getFont();
    int maxHeight = l.getHeight() - 10;
    int maxWidth = l.getWidth() - 10;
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
