/*
 * Writes the desktop's current document to the given file URL as a PDF, and does all of this
 * inside the constructor. A failed store shows a message dialog instead of throwing.
 */
package Code;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XStorable;
import com.sun.star.io.IOException;
import com.sun.star.uno.UnoRuntime;

import javax.swing.JOptionPane;

/**
 * Exports the desktop's current document to a PDF at the given file URL, overwriting it.
 */
public class OdtToPDFConverter {

    public OdtToPDFConverter(XDesktop desktop, String path) {
        XStorable xStorable = UnoRuntime.queryInterface(XStorable.class, desktop.getCurrentComponent());
        PropertyValue[] props = new PropertyValue[2];
        props[0] = new PropertyValue();
        // writer_pdf_Export is the office's PDF export filter for text documents.
        props[0].Name = "FilterName";
        props[0].Value = "writer_pdf_Export";
        props[1] = new PropertyValue();
        // Overwrite is needed because the target may already exist, as the temporary file from
        // Launcher does.
        props[1].Name = "Overwrite";
        props[1].Value = Boolean.TRUE;
        try {
            // storeToURL writes a copy and leaves the document's own location and state unchanged.
            // Only the UNO IOException is caught here; other exceptions reach the caller.
            xStorable.storeToURL(path, props);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Error while exporting to PDF");
        }
    }
}
