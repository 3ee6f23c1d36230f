package org.belrerio.setpp.swing.components;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JCheckBox;

/**
 * <code>ResizeCheckBoxFont</code> extends JCheckBox. Clients don't have to worry
 * about check-box height and width constraints. The check-box font is resized
 * automatically so that the label text fits within half of the check-box
 * height and width.
 * 
 */

public class ResizeCheckBoxFont extends JCheckBox {
  private static final long serialVersionUID = 8642870745555129506L;
  public static final int MIN_FONT_SIZE = 1;
  public static final int MAX_FONT_SIZE = 30;

  Graphics lastGraphics;

  public ResizeCheckBoxFont(String text, boolean checked) {
    super(text, checked);
    init();
  }

  protected void init() {
    // The font is recomputed only on resize events, not when the text changes.
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        adaptLabelFont(ResizeCheckBoxFont.this);
      }
    });
  }

  /**
   * Sizes from 1 up are tried while line height and label width stay under half the check box. The
   * largest size measured within it is applied, at most 29 and at least 1. Size 0x0 yields size 1.
   */
  protected void adaptLabelFont(JCheckBox l) {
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
    // The result is derived from the font held on entry, which keeps its style.
    this.setFont(f.deriveFont(f.getStyle(), Math.max(MIN_FONT_SIZE, fontSize - 1)));
    this.repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    this.lastGraphics = g;
  }
}
