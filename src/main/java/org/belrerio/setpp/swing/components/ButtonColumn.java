package org.belrerio.setpp.swing.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * The ButtonColumn class provides a renderer and an editor that looks like a
 * JButton. The renderer and editor will then be used for a specified column in
 * the table. The TableModel will contain the String or Icon to be displayed on
 * the button.
 * The button can be invoked by a mouse click or by pressing the space bar
 * when the cell has focus. Optionally a mnemonic can be set to invoke the
 * button. When the button is invoked the provided Action is invoked. The source
 * of the Action will be the table. The action command will contain the model
 * row number of the button that was clicked.
 */
public class ButtonColumn extends AbstractCellEditor
	implements ActionListener, MouseListener, TableCellEditor, TableCellRenderer {
  private static final long serialVersionUID = -8700701199775537930L;
  private JTable table;
  private Action action;
  private int mnemonic;
  private Border defaultBorder;
  private Border focusBorder;
  private JButton rendererButton;
  private JButton editorButton;
  private Object value;
  private boolean pressed;

  /**
   * Create the ButtonColumn to be used as a renderer and editor. The renderer
   * and editor will automatically be installed on the TableColumn of the
   * specified column.
   * 
   * @param table
   *          the table containing the button renderer/editor
   * @param action
   *          the Action to be invoked when the button is invoked
   * @param column
   *          the column to which the button renderer/editor is added
   */
  public ButtonColumn(JTable table, Action action, int column) {
    this.table = table;
    this.action = action;

    // The renderer button only paints cells, so it gets no listener. Clicks are handled by the
    // editor button alone.
    rendererButton = new JButton();
    editorButton = new JButton();
    // The look-and-feel focus ring is suppressed; focus is shown through focusBorder instead.
    editorButton.setFocusPainted(false);
    editorButton.addActionListener(this);
    // The button's own border must be captured before setFocusBorder replaces it. Unfocused
    // rendered cells use this captured border.
    defaultBorder = editorButton.getBorder();
    setFocusBorder(new LineBorder(Color.BLUE));

    TableColumnModel columnModel = table.getColumnModel();
    columnModel.getColumn(column).setCellRenderer(this);
    columnModel.getColumn(column).setCellEditor(this);
    // The listener sits on the table rather than the button, so a release anywhere over the table
    // still ends editing.
    table.addMouseListener(this);
  }

  /**
   * Get the border of the button when the cell has focus
   * 
   * @return the focus border
   */
  public Border getFocusBorder() {
    return focusBorder;
  }

  /**
   * The border of the button when the cell has focus
   * 
   * @param focusBorder
   *          the focus border
   */
  public void setFocusBorder(Border focusBorder) {
    this.focusBorder = focusBorder;
    // The editor button always carries the focus border. The renderer switches between focus and
    // default border for each cell.
    editorButton.setBorder(focusBorder);
  }

  public int getMnemonic() {
    return mnemonic;
  }

  /**
   * The mnemonic to activate the button when the cell has focus
   * 
   * @param mnemonic
   *          the mnemonic
   */
  public void setMnemonic(int mnemonic) {
    this.mnemonic = mnemonic;
    // The mnemonic goes on both buttons so rendered and edited cells look the same.
    rendererButton.setMnemonic(mnemonic);
    editorButton.setMnemonic(mnemonic);
  }

  @Override
  public Component getTableCellEditorComponent(JTable table,
      Object value,
      boolean isSelected,
      int row,
      int column) {
    if (value == null) {
      editorButton.setText("");
      editorButton.setIcon(null);
    } else if (value instanceof Icon) {
      editorButton.setText("");
      editorButton.setIcon((Icon) value);
    } else {
      editorButton.setText(value.toString());
      editorButton.setIcon(null);
    }

    // This is a Workaround to suppress Button Edit on first
    // row (headline)
    if (row == 0) {
      editorButton.setText("");
      editorButton.setIcon(null);
      editorButton.setEnabled(false);
      editorButton.setVisible(false);
    } else {
      editorButton.setEnabled(true);
      editorButton.setVisible(true);
    }

    // The original value is stored and returned unchanged, so stopping the edit writes the same
    // value back to the model.
    this.value = value;
    return editorButton;
  }

  @Override
  public Object getCellEditorValue() {
    return value;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    if (isSelected) {
      rendererButton.setForeground(table.getSelectionForeground());
      rendererButton.setBackground(table.getSelectionBackground());
    } else {
      rendererButton.setForeground(table.getForeground());
      // Unselected cells take the look-and-feel button color, not the table background.
      rendererButton.setBackground(UIManager.getColor("Button.background"));
    }

    if (hasFocus) {
      rendererButton.setBorder(focusBorder);
    } else {
      rendererButton.setBorder(defaultBorder);
    }

    if (value == null) {
      rendererButton.setText("");
      rendererButton.setIcon(null);
    } else if (value instanceof Icon) {
      rendererButton.setText("");
      rendererButton.setIcon((Icon) value);
    } else {
      rendererButton.setText(value.toString());
      rendererButton.setIcon(null);
    }

    // This is a Workaround to suppress Button Edit on first
    // row (headline)
    if (row == 0) {
      rendererButton.setText("");
      rendererButton.setIcon(null);
      rendererButton.setEnabled(false);
      rendererButton.setVisible(false);
    } else {
      rendererButton.setEnabled(true);
      rendererButton.setVisible(true);
    }

    return rendererButton;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The model row must be read before fireEditingStopped, because removing the editor resets the
    // editing row to -1. The view-to-model conversion keeps the index correct after sorting.
    int row = table.convertRowIndexToModel(table.getEditingRow());
    fireEditingStopped();

    // Invoke the Action

    ActionEvent event = new ActionEvent(
        table,
        ActionEvent.ACTION_PERFORMED,
        "" + row);
    // The event source is the table. The command is the model row as a decimal string, e.g. "3",
    // which Integer.parseInt turns back into the row.
    action.actionPerformed(event);
  }

  /**
   * When the mouse is pressed the editor is invoked. If you then drag
   * the mouse to another cell before releasing it, the editor is still
   * active. Make sure editing is stopped when the mouse is released.
   */
  @Override
  public void mousePressed(MouseEvent e) {
    // The flag is set only when this column's editor is active, so releases never stop editors of
    // other columns.
    if (table.isEditing() && table.getCellEditor() == this)
      pressed = true;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (pressed && table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }

    // The flag is cleared on every release, whether or not editing was stopped.
    pressed = false;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }
}
