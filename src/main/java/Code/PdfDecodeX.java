/*
 * Opens the PDF named by a file URL with a JPedal PdfDecoder and hands that decoder to the caller.
 * The page count stays 0 until pdfdecoder() has run, because the decoder is only created there.
 */
package Code;

import com.sun.star.frame.XDesktop;

import java.io.File;
import java.net.URI;

import javax.swing.JOptionPane;

import org.jpedal.PdfDecoder;
import org.jpedal.exception.PdfException;

public class PdfDecodeX {
    
    private OdtToPDFConverter odtToPdf;
    private XDesktop xDesktop;
    private PdfDecoder decode_pdf;
    private String pdfToDecode;
    
    public PdfDecodeX(XDesktop desktop, String fileToDisplay){
        pdfToDecode = fileToDisplay;
        this.xDesktop = desktop;
    }
    private String getFileString(String fpath) {
        // The string must be an absolute file URI, otherwise URI.create or the File constructor
        // throws.
        return new File(URI.create(fpath)).getPath();
    }
    public PdfDecoder pdfdecoder() {
        
        decode_pdf= new PdfDecoder(true);
        decode_pdf.useHiResScreenDisplay(false);
        
        try{
            decode_pdf.openPdfFile(getFileString(pdfToDecode));
        }catch(PdfException ex){
            // After the dialog the decoder is still returned, with no file open.
            JOptionPane.showMessageDialog(null, "Error while decoding file");
        }
        return decode_pdf;
    }
    public int getPageCount() {
        if(decode_pdf!=null) {
            return decode_pdf.getPageCount();
        }
        return 0;
    }
}
