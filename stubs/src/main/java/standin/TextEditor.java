// Part of the stand-in IDE (IntelliJ IDEA is not served here): a text editor tab, the Editor and its
// Document over one text area.
package standin;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;

import javax.swing.JTextArea;
import javax.swing.text.Element;

public class TextEditor implements Editor, Document {
    private final JTextArea area;

    public TextEditor(JTextArea area) {
        this.area = area;
    }

    @Override
    public Document getDocument() {
        return this;
    }

    @Override
    public int getLineNumber(int offset) {
        return lines().getElementIndex(offset);
    }

    @Override
    public int getLineStartOffset(int line) {
        return lines().getElement(line).getStartOffset();
    }

    @Override
    public String getText(TextRange range) {
        return area.getText().substring(range.getStartOffset(), range.getEndOffset());
    }

    private Element lines() {
        return area.getDocument().getDefaultRootElement();
    }
}
