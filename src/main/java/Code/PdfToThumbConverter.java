/*
 * Renders every page of a PDF into a thumbnail image on a background thread. The images go into
 * the Image array the caller passes in. run() calls pagesToImage(), which builds a new decoder
 * from path, reads the page count and decodes each page at 150 pixels high. Page n is stored at
 * index n-1, and the file is closed at the end. The caller's array is filled in place, so it must
 * hold at least one slot per page. The caller should read it only after the thread finishes.
 */
package Code;

import com.sun.star.frame.XDesktop;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

import javax.swing.JOptionPane;

import org.jpedal.PdfDecoder;
import org.jpedal.ThumbnailDecoder;
import org.jpedal.exception.PdfException;

public class PdfToThumbConverter extends Thread{
    
    BufferedImage image[];
    Image images[];
    int numOfPages;
    PdfDecoder decode_pdf;
    boolean isModified;
    int modifyPage;
    /**
     * Thumbnail height in pixels, passed to getPageAsThumbnail.
     */
    int imageHeight = 150;
    private String pdfToDecode;
    private BufferedImage refImage;
    private OdtToPDFConverter odtToPdf;
    private XDesktop xDesktop;
    private boolean isRefresh;
    private String path;
    /** Creates a new instance of PdfToThumbConverter */
    public PdfToThumbConverter(XDesktop desktop,Image imagesfrom[], PdfDecoder pdfDecoder, String path) {
        this.path = path;
        images=imagesfrom;
        this.xDesktop = desktop;
        decode_pdf = pdfDecoder;
        
    }
    public PdfToThumbConverter(XDesktop desktop,Image imagesfrom[], boolean refresh, String path) {
        this.path = path;
        this.xDesktop = desktop;
        images=imagesfrom;
        isRefresh = refresh;
        
    }
    public void run() {
        pagesToImage();
    }
    private String getFileString(String fpath) {
        // Turns the file URL into this system's path.
        return new File(URI.create(fpath)).getPath();
    }
    private void pdfdecoder() {
        
        odtToPdf = new OdtToPDFConverter(xDesktop, path);
        decode_pdf= new PdfDecoder(true);
        decode_pdf.useHiResScreenDisplay(false);
        pdfToDecode= getFileString(path);
        try{
            decode_pdf.openPdfFile(pdfToDecode);
        }catch(PdfException ex){
            // The dialog is shown and the method returns normally, so pagesToImage carries on with
            // this decoder.
            JOptionPane.showMessageDialog(null, "Error in pdfdecoder()");
        }
    }
    private void pageToImage(){
        refImage = new ThumbnailDecoder(decode_pdf).getPageAsThumbnail(modifyPage,imageHeight);
        // JPedal pages are 1-based and the array is 0-based, so modifyPage 3 fills images[2].
        images[(modifyPage-1)]=Toolkit.getDefaultToolkit().createImage(refImage.getSource());
        isModified = false;
    }
    
    private void pagesToImage(){
        // A new decoder is always built here, replacing any decoder given to the first
        // constructor.
        pdfdecoder();
        numOfPages=decode_pdf.getPageCount();
        System.out.println("num of pages : "+numOfPages);
        image = new BufferedImage[numOfPages];
        // For a 4-page file the loop runs for pages 1 to 4 and writes images[0] to images[3].
        for(int pageFromPDF=1;pageFromPDF<=numOfPages;pageFromPDF++)
        {
            image[pageFromPDF-1]=new ThumbnailDecoder(decode_pdf).getPageAsThumbnail(pageFromPDF,imageHeight);
            images[pageFromPDF-1]=Toolkit.getDefaultToolkit().createImage(image[pageFromPDF-1].getSource());
        }
        // Closed only after every page is rendered, since each ThumbnailDecoder reads from this
        // open decoder.
        decode_pdf.closePdfFile();
    }
}
