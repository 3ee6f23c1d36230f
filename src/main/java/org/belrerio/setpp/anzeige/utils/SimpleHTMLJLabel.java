/*
 * A JLabel that shows a fixed prefix, a middle text and a suffix. On every resize it shortens only
 * the middle text and adds an ellipsis until it fits the label width minus insets and border. Text
 * widths are cached from the font metrics: setFont refreshes them, and setBorder stores the border
 * width used in the fit test.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.border.Border;

public class SimpleHTMLJLabel extends JLabel {
    
	private static final long serialVersionUID = -1799635451172963826L;

	private String text;
     private String ellipsis = "...";
     private int textWidth;
     private FontMetrics metrics;
     private int ellipsisWidth;
     private int insetsWidth;
     private int borderWidth;

     public SimpleHTMLJLabel(final String textstart,final String textproper,final String textend)
     {
       super(textstart+textproper+textend);
       text=textproper;
       
       insetsWidth = getInsets().left + getInsets().right;
       metrics = getFontMetrics(getFont());
       updateWidths();

       addComponentListener(new ComponentAdapter() {
           @Override
           public void componentResized(ComponentEvent evt) {
        	   
        	   String clippedtextproper;
        	   
             int availablewidth = getWidth();

            // Only the middle text is measured, not prefix or suffix. For example, with width 200,
            // insets plus border 10 and a middle text 220 wide, clipping starts.
            if (textWidth > availablewidth - (insetsWidth + borderWidth)) 
             {
              // truncate
             	clippedtextproper=textproper;
             	
               // Drops one character per pass until text plus ellipsis fits. If nothing fits, the
               // loop stops at an empty string and only the ellipsis remains between prefix and
               // suffix.
               while (clippedtextproper.length() > 0 &&
            		   metrics.stringWidth(clippedtextproper) + ellipsisWidth > availablewidth - (insetsWidth + borderWidth))
               {
            	   clippedtextproper=removeLastChar(clippedtextproper);
               }
            
              setText(textstart+clippedtextproper + ellipsis+textend);
             }
             else
             {
              // restore full text
              setText(textstart+textproper+textend);
            }
          }
        }
      );

    }

    private void updateWidths() 
    {
      if (text != null) {
        textWidth = metrics.stringWidth(text);
      }
      if (ellipsis != null) {
        ellipsisWidth = metrics.stringWidth(ellipsis);
      }
    }

    @Override
    public void setFont(Font font) {
       super.setFont(font);
       metrics = getFontMetrics(getFont());
       updateWidths();
    }
    
    private String removeLastChar(String clippedtextproper){
    	return clippedtextproper.substring(0,clippedtextproper.length()-1);
    }
    
    //Zwischenspeicherung der Border
	@Override
	public void setBorder(Border border) {
       super.setBorder(border);
       // Stores the left plus right border insets; a null border counts as zero.
       borderWidth = border == null ? 0 : border.getBorderInsets(this).left + border.getBorderInsets(this).right;
    }

}
