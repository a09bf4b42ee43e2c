/*
 * Shows a page-thumbnail dialog beside an office text document and keeps it in step with the
 * document's view. On construction it reads the current page from the document's view cursor, gets
 * a PDF decoder for the given path, starts a converter thread on an image array, and builds one
 * grid slot per page (three slots when there are two pages or fewer). It waits for that thread to
 * end before it sets the icons. Clicking a thumbnail or a toolbar button moves the document
 * through PageNavigation, then moves the highlight and the scroll position to match. UNO window
 * listeners dock the dialog to the left of the office window and hide, show or clean up with it,
 * and Refresh rebuilds every thumbnail only when the document reports itself modified.
 */
package Code;

import com.sun.star.awt.WindowEvent;
import com.sun.star.awt.XTopWindow;
import com.sun.star.awt.XTopWindowListener;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowListener2;
import com.sun.star.awt.XWindowPeer;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XComponent;
import com.sun.star.text.XPageCursor;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;
import com.sun.star.util.XModifyListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import org.jpedal.PdfDecoder;

/**
 * Dialog owned by the JFrame passed in; after each build or highlight, selectPanel and selectLabel
 * name the highlighted slot, and the label and panel arrays hold one entry per slot.
 */
public class NavigatorFrame extends JDialog {

    /**
     * One thumbnail per page, in page order; the array is handed to a PdfToThumbConverter thread
     * and is read only after that thread has ended.
     */
    Image[] images;
    JLabel[] page;
    Image image_1;
    Image image_2;
    int numOfPages;
    String text;
    JLabel[] label;
    JScrollPane scrollPane;
    JPanel mainPanel = new JPanel();
    PdfToThumbConverter pdfImages;
    private BevelBorder bevel;
    private EmptyBorder empty;
    JLabel selectLabel;
    /**
     * 1-based page of the document's view cursor when the grid is built; the matching slot index
     * is this value minus one.
     */
    private int activePageNum;
    private JToolBar toolbar;
    private JPanel[] panel;
    private JPanel selectPanel;
    Color labelColor = new Color(0, 0, 0);
    Color highlightColor = new Color(255, 218, 185);
    Color defaultColor = new Color(220, 220, 220);
    private XComponent xDoc;
    private XTextViewCursorSupplier xViewCursorSupplier;
    private XModel xModel;
    private XController xController;
    private XTextViewCursor xViewCursor;
    private XPageCursor xPageCursor;
    PageNavigation naviButton;
    String disPageNum;
    /**
     * 1-based page last selected, held as a short, so its range ends at 32767.
     */
    short selPagenum;
    private XModifiable xmodifiable;
    private XDesktop xDesktop;
    private short modifiedPage;
    private boolean isModified;
    private XWindow xWindow;
    private XFrame xFrame;
    private XTopWindow xTopWindow;
    /**
     * True when the document has two pages or fewer and the grid has three fixed slots; the window
     * listeners then cap the dialog height at 630.
     */
    private boolean lowPages;
    private PdfDecodeX pdfDecoder;
    private PdfDecoder decode_PDF;
    /**
     * Location used when the office window sits near the screen's top-left corner, with X below 10
     * and Y below 40.
     */
    private int setLocdefautX = 5;
    private int setLocdefautY = 5;
    /**
     * Every slot gets these same preferred label and panel sizes.
     */
    Dimension labelSize = new Dimension(116, 175);
    Dimension panelSize = new Dimension(120, 185);
    /**
     * Dialog width set on first sizing and on each move of the office window.
     */
    private final int xvnWidth = 155;
    /**
     * Margin used by setViewPort when it scrolls down to reveal the selected slot.
     */
    private final int lenOfThum = 195;
    private JButton aboutButton;
    private String path;
    /**
     * Local file for path; it is set at the end of setUp and deleted when the office top window is
     * disposed.
     */
    private File f;
    /**
     * GridLayout settings: one column, no horizontal gap, and 10 pixels between rows.
     */
    private int cols = 1;
    private int hgap = 0;
    private int vgap = 10;

    /**
     * The dialog binds to whatever component the desktop reports as current at this moment.
     */
    NavigatorFrame(String title, XDesktop xDesktop, XFrame xFrame, JFrame frame, String path) throws IOException {
        super(frame, title);
        this.path = path;
        this.xFrame = xFrame;
        this.xDesktop = xDesktop;
        this.xDoc = this.xDesktop.getCurrentComponent();
        // This must run before setUp, because it sets xModel and xPageCursor, which PageNavigation
        // and setXModifiable read there.
        this.activePageNum = getPageNum();
        setUp();
    }

    /**
     * The decoder supplies the page count that sizes images. The converter thread is started on
     * that array before the frame is built, so the two overlap. createThumbnails then waits for
     * the thread before it sets the icons.
     */
    private void setUp() {
        pdfDecoder = new PdfDecodeX(xDesktop, path);
        decode_PDF = pdfDecoder.pdfdecoder();
        naviButton = new PageNavigation(xPageCursor);
        numOfPages = decode_PDF.getPageCount();
        images = new Image[numOfPages];
        pdfImages = new PdfToThumbConverter(xDesktop, images, decode_PDF, path);
        pdfImages.start();
        setUpFrame();
        setXModifiable();
        // createThumbnails sets lowPages before the first sizing in addWindowListener reads it.
        createThumbnails();
        createWindowsListenner();
        // Converts the URI-form path to a file path for the deletion in the top-window disposing
        // handler.
        f = new File(getFileString(path));
    }

    /**
     * Closing the dialog disposes it; its size is set by the window listeners, not by the user.
     */
    private void setUpFrame() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        scrollPane = new JScrollPane(mainPanel);
        setToolbar();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * The click handler picks each action by tooltip text, compared case-insensitively, so every
     * tooltip doubles as its button's action key. Changing a tooltip's wording changes or drops
     * that button's action. Icons load from the classpath under /Icon_Set.
     */
    private void setToolbar() {
        toolbar = new JToolBar();
        JButton home = new JButton();
        JButton ref = new JButton();
        JButton prev = new JButton();
        JButton next = new JButton();
        JButton end = new JButton();
        aboutButton = new JButton();
        //set tool bar icons
        home.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/Home.png"), "Home_Icon"));
        end.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/End.png"), "End_Icon"));
        next.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/Next.png"), "Next_Icon"));
        prev.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/Previous.png"), "Previous_Icon"));
        ref.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/Refresh.png"), "Refresh_Icon"));
        aboutButton.setIcon(new ImageIcon(getClass().getResource("/Icon_Set/a.png"), "About_Icon"));

        //Set tool tips and click listeners
        home.setToolTipText("Home");
        home.addMouseListener(new ButtonRollOverListenner());
        end.setToolTipText("End");
        end.addMouseListener(new ButtonRollOverListenner());
        next.setToolTipText("Next");
        next.addMouseListener(new ButtonRollOverListenner());
        prev.setToolTipText("Previous");
        prev.addMouseListener(new ButtonRollOverListenner());
        ref.setToolTipText("Refresh");
        ref.addMouseListener(new ButtonRollOverListenner());
        aboutButton.setToolTipText("About");
        aboutButton.addMouseListener(new ButtonRollOverListenner());
        //add to toolbar
        toolbar.add(home);
        toolbar.add(prev);
        toolbar.add(ref);
        toolbar.add(next);
        toolbar.add(end);
        toolbar.add(aboutButton);
        add(toolbar, BorderLayout.NORTH);
    }

    /**
     * Each slot is a panel holding one label whose text is the 1-based page number.
     * doHighlight(JLabel) parses that text back, so it must stay a plain number.
     */
    private void createThumbnails() {
        bevel = new BevelBorder(0);
        empty = new EmptyBorder(5, 5, 5, 5);
        // With more than two pages there is one grid row per page, each with a click listener.
        // With two or fewer there are three rows, so the grid keeps a minimum height, and a slot
        // past the last page shows its number but gets no listener and no icon. Example: two pages
        // give slots 1, 2 and 3, with only 1 and 2 clickable.
        if (numOfPages > 2) {
            label = new JLabel[numOfPages];
            panel = new JPanel[numOfPages];
            mainPanel.setSize(175, 400);
            lowPages = false;
            mainPanel.setLayout(new GridLayout(numOfPages, cols, hgap, vgap));
            for (int count = 0; count < numOfPages; count++) {
                panel[count] = new JPanel();
                label[count] = new JLabel();
                label[count].setVerticalAlignment(SwingConstants.TOP);
                label[count].setHorizontalAlignment(SwingConstants.CENTER);
                panel[count].setSize(panelSize);
                panel[count].setBackground(defaultColor);
                label[count].setBackground(labelColor);
                label[count].setPreferredSize(labelSize);
                label[count].setVerticalTextPosition(SwingConstants.TOP);
                label[count].setHorizontalTextPosition(SwingConstants.CENTER);
                label[count].setText(String.valueOf(count + 1));
                label[count].addMouseListener(new ThumbRolloverListener());
                label[count].setBorder(empty);
                panel[count].add(label[count]);
                mainPanel.add(panel[count]);
            }

        } else {
            label = new JLabel[3];
            panel = new JPanel[3];
            mainPanel.setSize(175, 400);
            mainPanel.setLayout(new GridLayout(3, cols, hgap, vgap));
            lowPages = true;
            for (int count = 0; count < 3; count++) {
                panel[count] = new JPanel();
                label[count] = new JLabel();
                label[count].setVerticalAlignment(SwingConstants.TOP);
                label[count].setHorizontalAlignment(SwingConstants.CENTER);
                panel[count].setSize(panelSize);
                panel[count].setBackground(defaultColor);
                label[count].setBackground(labelColor);
                label[count].setPreferredSize(labelSize);
                label[count].setVerticalTextPosition(SwingConstants.TOP);
                label[count].setHorizontalTextPosition(SwingConstants.CENTER);
                label[count].setText(String.valueOf(count + 1));
                if (numOfPages > count) {
                    label[count].addMouseListener(new ThumbRolloverListener());
                }
                label[count].setBorder(empty);
                panel[count].add(label[count]);
                mainPanel.add(panel[count]);
            }

        }
        // The view cursor's page picks the starting highlight; it must lie between 1 and the slot
        // count, or the array index fails.
        selectPanel = panel[activePageNum - 1];
        selectLabel = label[activePageNum - 1];
        // Blocks the calling thread until the converter thread ends, so the images array is read
        // only after the converter has finished.
        while (pdfImages.isAlive()) {
        }
        // Loops over pages, not slots, so placeholder slots get no icon.
        for (int count = 0; count < numOfPages; count++) {
            label[count].setIcon(new ImageIcon(images[count]));
        }
        addModificationListener();
        doHighlight();
    }

    /**
     * Rebuilds the grid from the page count and current page that PageNavigation reports. It runs
     * after refresh has started a new converter on a new images array, and follows the same slot
     * rules as createThumbnails.
     */
    private void rebuildThumbnails() throws IOException {
        numOfPages = naviButton.getPagecount();

        activePageNum = naviButton.getPageNum();
        // Old panels are removed so the new ones replace them instead of being added after them.
        mainPanel.removeAll();
        if (numOfPages > 2) {
            label = new JLabel[numOfPages];
            panel = new JPanel[numOfPages];
            mainPanel.setSize(175, 400);
            lowPages = false;
            // cols, hgap and vgap (1, 0, 10) give the same spacing as createThumbnails.
            mainPanel.setLayout(new GridLayout(numOfPages, cols, hgap, vgap));
            for (int count = 0; count < numOfPages; count++) {
                panel[count] = new JPanel();
                label[count] = new JLabel();
                label[count].setVerticalAlignment(SwingConstants.TOP);
                label[count].setHorizontalAlignment(SwingConstants.CENTER);
                panel[count].setSize(panelSize);
                panel[count].setBackground(defaultColor);
                label[count].setBackground(labelColor);
                label[count].setPreferredSize(labelSize);
                label[count].setVerticalTextPosition(SwingConstants.TOP);
                label[count].setHorizontalTextPosition(SwingConstants.CENTER);
                label[count].setText(String.valueOf(count + 1));
                label[count].addMouseListener(new ThumbRolloverListener());
                label[count].setBorder(empty);
                panel[count].add(label[count]);
                mainPanel.add(panel[count]);
            }

        } else {
            label = new JLabel[3];
            panel = new JPanel[3];
            mainPanel.setSize(175, 400);
            lowPages = true;
            mainPanel.setLayout(new GridLayout(3, cols, hgap, vgap));
            for (int count = 0; count < 3; count++) {

                panel[count] = new JPanel();
                label[count] = new JLabel();
                label[count].setVerticalAlignment(SwingConstants.TOP);
                label[count].setHorizontalAlignment(SwingConstants.CENTER);
                panel[count].setSize(panelSize);
                panel[count].setBackground(defaultColor);
                label[count].setBackground(labelColor);
                label[count].setPreferredSize(labelSize);
                label[count].setVerticalTextPosition(SwingConstants.TOP);
                label[count].setHorizontalTextPosition(SwingConstants.CENTER);
                label[count].setText(String.valueOf(count + 1));
                if (numOfPages > count) {
                    label[count].addMouseListener(new ThumbRolloverListener());
                }
                label[count].setBorder(empty);
                panel[count].add(label[count]);
                mainPanel.add(panel[count]);
            }
        }
        // Keeps selPagenum in line with the rebuilt highlight.
        selPagenum = (short) activePageNum;
        selectPanel = panel[activePageNum - 1];
        selectLabel = label[activePageNum - 1];
        while (pdfImages.isAlive()) {
        }
        for (int count = 0; count < numOfPages; count++) {
            label[count].setIcon(new ImageIcon(images[count]));
        }
        // The new panels are laid out before setViewPort reads their positions.
        validate();
        doHighlight();
    }

    /**
     * Its extra boolean means it does not override Component.setLocation(int, int); it returns
     * false and changes nothing.
     */
    private boolean setLocation(int x, int y, boolean minPages) {
        return false;
    }

    private String getFileString(String fpath) {
        return new File(URI.create(fpath)).getPath();
    }

    /**
     * Walks from the document to its controller's view cursor and asks the cursor's page interface
     * for its page, which is 1-based.
     */
    private int getPageNum() {

        xModel = UnoRuntime.queryInterface(XModel.class, xDoc);
        xController = xModel.getCurrentController();
        xViewCursorSupplier = UnoRuntime.queryInterface(XTextViewCursorSupplier.class, xController);
        xViewCursor = xViewCursorSupplier.getViewCursor();
        xPageCursor = UnoRuntime.queryInterface(XPageCursor.class, xViewCursor);
        return xPageCursor.getPage();
    }

    /**
     * Highlights the already chosen slot without clearing an earlier one, which fits a freshly
     * built grid where nothing is highlighted yet.
     */
    private void doHighlight() {
        selectPanel.setBackground(highlightColor);
        selectLabel.setBorder(bevel);
        setViewPort();
        repaint();
    }

    /**
     * Parses the label's page number and acts only when it is within the page count. The document
     * moves first, then the old slot loses its highlight and the new one gains it. Example:
     * clicking label "4" in a 10-page document moves to page 4 and highlights panel index 3.
     */
    private void doHighlight(JLabel selLabel) {
        text = selLabel.getText();
        selPagenum = (short) Integer.parseInt(text);
        if (numOfPages >= selPagenum) {
            naviButton.setActivePage(selPagenum);
            selectPanel.setBackground(defaultColor);
            selectLabel.setBorder(empty);
            selectPanel = panel[selPagenum - 1];
            selectPanel.setBackground(highlightColor);
            selectLabel = selLabel;
            selectLabel.setBorder(bevel);
            setViewPort();
            repaint();
        }

    }

    /**
     * Same steps as the label version, for a page number from the navigation buttons; the label is
     * found at index sel minus one.
     */
    private void doHighlight(int sel) {
        selPagenum = (short) sel;
        if (numOfPages >= selPagenum) {
            naviButton.setActivePage(selPagenum);
            selectPanel.setBackground(defaultColor);
            selectLabel.setBorder(empty);
            selectPanel = panel[selPagenum - 1];
            selectPanel.setBackground(highlightColor);
            selectLabel = label[selPagenum - 1];
            selectLabel.setBorder(bevel);
            setViewPort();
            repaint();
        }
    }

    private void setViewPort() {
        // The panel's y is measured inside mainPanel, the same space as the vertical scroll value.
        int p = selectPanel.getLocation().y;
        System.out.println("select panel locaton : " + p);
        int n = scrollPane.getVerticalScrollBar().getValue();
        int viewPortRecHight = (int) scrollPane.getViewportBorderBounds().getHeight();
        // dif is the distance from the selected panel's top to the bottom of the visible area.
        // Below 200 the view scrolls down by lenOfThum - dif: with n=0, height=500, p=400, dif=100 and
        // the new value is 95. Above the viewport height the panel lies above the view, and the
        // new value becomes p: with n=600, height=500, p=300, dif=800 and the value becomes 300.
        int dif = (n + viewPortRecHight) - p;
        // Between 200 and the viewport height no scroll happens: with n=0, height=500 and p=100,
        // dif is 400 and the value stays 0.
        if (dif < 200) {
            scrollPane.getVerticalScrollBar().setValue(n + (lenOfThum - dif));
        } else if (dif > viewPortRecHight) {
            scrollPane.getVerticalScrollBar().setValue(n - (dif - viewPortRecHight));
        }
    }

    /**
     * Caches the document's modified flag in isModified, which refresh reads.
     */
    private boolean checkModification() {
        isModified = xmodifiable.isModified();
        return isModified;
    }

    public void setXModifiable() {
        xmodifiable = UnoRuntime.queryInterface(XModifiable.class, xModel);
    }

    /**
     * Syncs numOfPages with the document's page count and reports whether it changed: with 10
     * known and 12 now, it stores 12 and returns true.
     */
    private boolean delOrAdd() {
        int pageCount = naviButton.getPagecount();
        if (numOfPages != pageCount) {
            numOfPages = pageCount;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless checkModification last found the document modified. It clears both the
     * cached flag and the document's own modified flag, so a second Refresh without further edits
     * does nothing.
     */
    private void refresh() {
        if (isModified) {
            isModified = false;
            try {
                // If the document vetoes this, a message is shown and the rebuild still goes
                // ahead.
                xmodifiable.setModified(false);
            } catch (PropertyVetoException ex) {
                JOptionPane.showMessageDialog(this, "Error while refreshe button action performe");
            }
            System.out.println("Executed up to this in refresh");
            numOfPages = naviButton.getPagecount();
            // The new array is sized to the current page count and given to a new converter.
            // rebuildThumbnails waits for that converter before reading the array.
            images = new Image[numOfPages];
            try {
                pdfImages = new PdfToThumbConverter(xDesktop, images, true, path);
                pdfImages.start();
                rebuildThumbnails();
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "IOException throws in refresh()");
            }
        }

    }

    /**
     * Queries XModifiable again and adds a listener that, on each change to the document, stores
     * the page PageNavigation reports in modifiedPage.
     */
    private void addModificationListener() {
        xmodifiable = UnoRuntime.queryInterface(XModifiable.class, xModel);
        XModifyListener xmodifylistener = new XModifyListener() {
            public void modified(EventObject arg0) {
                modifiedPage = naviButton.getPageNum();
            }

            public void disposing(EventObject arg0) {
                System.out.println("in disposing method in check modification");
            }
        };
        xmodifiable.addModifyListener(xmodifylistener);
    }

    /**
     * xWindow must be set first, because both listener setups read it.
     */
    private void createWindowsListenner() {
        xWindow = UnoRuntime.queryInterface(XWindow.class, getWindowPeer());
        addWindowListener();
        addXTopWindowsListenner();
    }

    /**
     * Peer of the office frame's container window, which is the window the dialog docks beside.
     */
    public XWindowPeer getWindowPeer() {
        return UnoRuntime.queryInterface(XWindowPeer.class, xFrame.getContainerWindow());
    }

    /**
     * Docks the dialog against the left edge of the office window. Its x is the window's X minus
     * the dialog width, its y is 22 above the window's Y, and its height is the window height plus
     * 22. Example: a window at X=400, Y=100 with height 700 and a dialog width of 155 gives
     * location (245, 78) and height 722.
     */
    private void addWindowListener() {
        XWindowListener2 xListener = new XWindowListener2() {

            public void windowEnabled(EventObject arg0) {
            }

            public void windowDisabled(EventObject arg0) {
                System.out.println("windows disabled in 797");
            }

            public void windowResized(WindowEvent arg0) {
                System.out.println(" windows is resized h = " + arg0.Height + " and w = " + arg0.Width + " x =" + arg0.X + " y =" + arg0.Y);
                if (arg0.X < 10 && arg0.Y < 40) {
                    setLocation(setLocdefautX, setLocdefautY);
                } else {
                    setLocation(arg0.X - getWidth(), arg0.Y - 22);
                }
                // With three fixed slots the height stops at 630 once the office window is taller
                // than that. A resize keeps the current dialog width, while a move resets it to
                // xvnWidth.
                if (lowPages == true && xWindow.getPosSize().Height > 630) {
                    setSize(getWidth(), 630);
                } else {
                    setSize(getWidth(), arg0.Height + 22);
                }

                setViewPort();
            }

            public void windowMoved(WindowEvent arg0) {
                if (arg0.X < 10 && arg0.Y < 40) {
                    setLocation(setLocdefautX, setLocdefautY);
                } else {
                    setLocation(arg0.X - getWidth(), arg0.Y - 22);
                }
                if (lowPages == true && xWindow.getPosSize().Height > 630) {
                    setSize(xvnWidth, 630);
                    // In this case the dialog moves again to x=5, y=200, replacing the docked
                    // position.
                    setLocation(setLocdefautX, 200);
                } else {
                    setSize(xvnWidth, arg0.Height + 22);
                }
                setViewPort();
            }

            public void windowShown(EventObject arg0) {
            }

            public void windowHidden(EventObject arg0) {
                System.out.println("windowHidden");
            }

            public void disposing(EventObject arg0) {
                System.out.println("disposing");
            }
        };
        xWindow.addWindowListener(xListener);
        // First sizing and placement follow the same rules as the listener; the dialog is then
        // shown and kept above other windows.
        if (lowPages == true && xWindow.getPosSize().Height > 630) {
            setSize(xvnWidth, 630);

        } else {

            setSize(xvnWidth, xWindow.getPosSize().Height + 22);
        }
        if (xWindow.getPosSize().X < 10 && xWindow.getPosSize().Y < 40) {
            setLocation(setLocdefautX, setLocdefautY);
        } else {
            setLocation(xWindow.getPosSize().X - getWidth(), xWindow.getPosSize().Y - 22);
        }
        setVisible(true);
        setAlwaysOnTop(true);
    }

    /**
     * Makes the dialog follow the office top window. It hides when that window closes or
     * minimises, shows when it is restored, and is focusable and on top only while the office
     * window is active.
     */
    private void addXTopWindowsListenner() {
        xTopWindow = UnoRuntime.queryInterface(XTopWindow.class, xWindow);
        XTopWindowListener xTopWindowsListenner = new XTopWindowListener() {

            public void windowOpened(EventObject arg0) {
            }

            public void windowClosing(EventObject arg0) {
                setVisible(false);
            }

            public void windowClosed(EventObject arg0) {
            }

            public void windowMinimized(EventObject arg0) {
                setVisible(false);
            }

            public void windowNormalized(EventObject arg0) {
                setVisible(true);
            }

            public void windowActivated(EventObject arg0) {
                setFocusable(true);
                setAlwaysOnTop(true);
            }

            public void windowDeactivated(EventObject arg0) {
                setFocusable(false);
                setAlwaysOnTop(false);
            }

            // Closes the PDF file in the decoder, then deletes f, the file at path; "success"
            // prints only when the deletion works.
            public void disposing(EventObject arg0) {
                if (f != null) {
                    decode_PDF.closePdfFile();
                    if (f.delete()) {
                        System.out.println("success");
                    }
                } else {
                    System.out.println("Couldnt delete");
                }
                System.out.println("in topwindows lisrener disposing");

            }
        };
        xTopWindow.addTopWindowListener(xTopWindowsListenner);
    }

    /**
     * Gives a thumbnail a bevel border on hover and removes it on exit, unless that label is the
     * selected one (matched by its text) or it was clicked since the pointer entered. Each label
     * gets its own instance, so the click flag is per label.
     */
    private class ThumbRolloverListener extends MouseAdapter {

        private JLabel clickLabel;
        boolean click = false;
        private JPanel clickPanel;

        public ThumbRolloverListener() {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            ((JLabel) e.getComponent()).setBorder(bevel);
            repaint();
            click = false;
        }

        @Override
        public void mouseExited(MouseEvent e) {
            clickLabel = (JLabel) e.getComponent();
            if (click == false) {
                if (!clickLabel.getText().equalsIgnoreCase(selectLabel.getText())) {
                    clickLabel.setBorder(empty);
                    repaint();
                }
            }
            click = false;
        }

        /**
         * Selects the page through doHighlight(JLabel), which ignores numbers past the page count.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            clickLabel = (JLabel) e.getComponent();
            click = true;
            doHighlight(clickLabel);

        }
    }

    /**
     * Enter and exit do nothing; a click is dispatched on the button's tooltip text.
     */
    private class ButtonRollOverListenner extends MouseAdapter {

        JButton clickButton;
        String tip;

        public ButtonRollOverListenner() {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        @Override
        public void mouseClicked(MouseEvent e) {

            clickButton = (JButton) e.getComponent();
            tip = clickButton.getToolTipText();
            System.out.println("Clicked on " + tip + " Button");
            if (tip.equalsIgnoreCase("next")) {

                // Each navigation case re-highlights only when PageNavigation reports that the
                // move happened, reading the new page back from it.
                if (naviButton.gotoNextPage()) {
                    System.out.println(tip + " - navigation process is success");
                    selPagenum = naviButton.getPageNum();
                    doHighlight(selPagenum);
                }
            } else if (tip.equalsIgnoreCase("previous")) {

                if (naviButton.gotoPrevPage()) {
                    System.out.println(tip + " - navigation process is success");
                    selPagenum = naviButton.getPageNum();
                    doHighlight(selPagenum);
                }
            } else if (tip.equalsIgnoreCase("end")) {

                if (naviButton.gotoEndPage()) {
                    System.out.println(tip + " - navigation process is success");
                    selPagenum = naviButton.getPageNum();
                    doHighlight(selPagenum);
                }
            } else if (tip.equalsIgnoreCase("home")) {

                if (naviButton.gotoHomePage()) {
                    System.out.println(tip + " - navigation process is success");
                    selPagenum = naviButton.getPageNum();
                    doHighlight(selPagenum);
                }
            } else if (tip.equalsIgnoreCase("refresh")) {
                // The second checkModification re-reads the flag after refresh has cleared it.
                if (checkModification()) {
                    System.out.println("checkModification is succussfuly executed ");
                    refresh();
                    checkModification();
                }
            } else if (tip.equalsIgnoreCase("About")) {
                // The About window is created later, on the Swing event thread.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        new AboutFrame("About: XVisualNavigator");
                    }
                });
            }
        }
    }
}
