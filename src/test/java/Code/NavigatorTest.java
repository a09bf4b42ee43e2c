/*
 * Tests the navigator end to end against a real soffice process, which the class starts once on a
 * free port with its own profile and stops at the end. Each test builds a Writer document of a
 * given page count, fixes its window to a known place and size, starts the navigator through
 * Launcher.open, and waits until the dialog is docked beside that window. The tests then drive the
 * navigator through synthetic clicks on its labels and toolbar buttons. They check the office's
 * view cursor and the navigator's package-visible fields, and read its private field f by
 * reflection. After each test the dialog is disposed and the document force-closed; the static
 * desktop is shared by all tests.
 */
package Code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.star.awt.PosSize;
import com.sun.star.awt.WindowEvent;
import com.sun.star.awt.XTopWindow2;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowListener;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XModel;
import com.sun.star.lang.EventObject;
import com.sun.star.style.BreakType;
import com.sun.star.text.ControlCharacter;
import com.sun.star.text.XPageCursor;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;
import com.sun.star.util.XModifiable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the navigator, started through Launcher, against a real office that the test starts. */
public class NavigatorTest {

    private static Process office;
    private static String unoUrl;
    private static XDesktop desktop;
    private XTextDocument doc;
    private NavigatorFrame nav;

    @BeforeClass
    public static void startOffice() throws Exception {
        int port;
        // Port 0 makes the system pick a free port; the socket is closed again so soffice can bind
        // to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The profile lives under target, so the office never runs with the user's own settings.
        File profile = new File("target/office-profile").getAbsoluteFile();
        // --nodefault keeps the start centre away, so the desktop has no window of its own;
        // --accept opens the socket the tests connect through.
        office = new ProcessBuilder("soffice", "-env:UserInstallation=" + profile.toPath().toUri(), "--norestore",
                "--nologo", "--nodefault", "--accept=socket,host=localhost,port=" + port + ";urp;").inheritIO().start();
        unoUrl = "uno:socket,host=localhost,port=" + port + ";urp;StarOffice.ComponentContext";
        XComponentContext local = Bootstrap.createInitialComponentContext(null);
        XUnoUrlResolver resolver = UnoRuntime.queryInterface(XUnoUrlResolver.class,
                local.getServiceManager().createInstanceWithContext("com.sun.star.bridge.UnoUrlResolver", local));
        // soffice needs time before it accepts connections: this makes up to 121 attempts, 500 ms
        // apart, so about a minute, then rethrows the last NoConnectException.
        for (int tries = 0; desktop == null; tries++) {
            try {
                XComponentContext context = UnoRuntime.queryInterface(XComponentContext.class, resolver.resolve(unoUrl));
                desktop = UnoRuntime.queryInterface(XDesktop.class,
                        context.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", context));
            } catch (com.sun.star.connection.NoConnectException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @AfterClass
    public static void stopOffice() throws Exception {
        try {
            // terminate can lose the connection while the office shuts down, which shows up as
            // DisposedException.
            desktop.terminate();
        } catch (com.sun.star.lang.DisposedException e) {
            // the office went away while it answered
        }
        // Waiting ensures soffice has exited before the test run ends.
        office.waitFor();
    }

    /**
     * Opens a document of the given pages, its window at 300,100 and 1000x900, starts the navigator on it and
     * waits until the dialog stands docked to the window's left edge.
     */
    private void open(int pages) throws Exception {
        XComponentLoader loader = UnoRuntime.queryInterface(XComponentLoader.class, desktop);
        doc = UnoRuntime.queryInterface(XTextDocument.class,
                loader.loadComponentFromURL("private:factory/swriter", "_blank", 0, new PropertyValue[0]));
        // Pages are numbered from 1; addPage puts a page break before every page but the first.
        for (int page = 1; page <= pages; page++) {
            addPage(page);
        }
        // The document starts out unedited, so only changes made later in a test count as edits.
        UnoRuntime.queryInterface(XModifiable.class, doc).setModified(false);
        // Every test starts with the view on page 1.
        viewCursor().jumpToFirstPage();
        // The window is first un-maximized so the fixed position and size set below can apply.
        UnoRuntime.queryInterface(XTopWindow2.class, window()).setIsMaximized(false);
        // Waits until the office has told its listeners of the new size, so that no late news of it corrects the
        // navigator's first sizing; a window that has that size already gets no news.
        CountDownLatch resized = new CountDownLatch(1);
        XWindowListener listener = new XWindowListener() {
            public void windowResized(WindowEvent e) {
                // 900 is the height set below, so only the resize to the test's size releases the
                // latch.
                if (e.Height == 900) {
                    resized.countDown();
                }
            }

            public void windowMoved(WindowEvent e) {
            }

            public void windowShown(EventObject e) {
            }

            public void windowHidden(EventObject e) {
            }

            public void disposing(EventObject e) {
            }
        };
        window().addWindowListener(listener);
        window().setPosSize(300, 100, 1000, 900, PosSize.POSSIZE);
        // The result is ignored: after 3 seconds without news, the test goes on.
        resized.await(3, TimeUnit.SECONDS);
        window().removeWindowListener(listener);
        // Launcher exports the desktop's current component, so the new document must be current
        // before the navigator starts.
        waitFor(() -> UnoRuntime.areSame(desktop.getCurrentComponent(), doc));
        nav = Launcher.open(unoUrl);
        // With the window at x 300, y 100, 1000 wide and 900 tall: x is 145, which is 300 − 155,
        // so the 155-wide dialog ends at the window's left edge. y is 78 and the height 922, so
        // the bottom is 78 + 922 = 1000, the window's bottom. Documents of two pages or fewer get
        // a height of 630 instead.
        waitFor(() -> nav.getBounds().equals(new Rectangle(145, 78, 155, pages > 2 ? 922 : 630)));
    }

    private void addPage(int page) throws Exception {
        XText text = doc.getText();
        XTextCursor cursor = text.createTextCursor();
        cursor.gotoEnd(false);
        XPropertySet props = UnoRuntime.queryInterface(XPropertySet.class, cursor);
        if (page > 1) {
            // The paragraph break comes first, so the BreakType set through the cursor applies to
            // the new paragraph, and it starts a page.
            text.insertControlCharacter(cursor, ControlCharacter.PARAGRAPH_BREAK, false);
            props.setPropertyValue("BreakType", BreakType.PAGE_BEFORE);
        }
        // 72-point text makes large dark glyphs, which drawn then finds in each thumbnail.
        props.setPropertyValue("CharHeight", 72f);
        text.insertString(cursor, "Page " + page, false);
    }

    private XWindow window() {
        return doc.getCurrentController().getFrame().getContainerWindow();
    }

    private XPageCursor viewCursor() {
        XTextViewCursorSupplier supplier = UnoRuntime.queryInterface(XTextViewCursorSupplier.class,
                UnoRuntime.queryInterface(XModel.class, doc).getCurrentController());
        return UnoRuntime.queryInterface(XPageCursor.class, supplier.getViewCursor());
    }

    private void click(Component c) throws Exception {
        // Runs on the event thread and waits, so the click's listeners have finished before the
        // next assertion. The event is a single MOUSE_CLICKED at 5,5 inside the component.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    }

    private JButton button(String tip) {
        for (Component bar : nav.getContentPane().getComponents()) {
            if (bar instanceof JToolBar) {
                for (Component b : ((JToolBar) bar).getComponents()) {
                    // This cast expects every toolbar child to be a JButton.
                    if (tip.equals(((JButton) b).getToolTipText())) {
                        return (JButton) b;
                    }
                }
            }
        }
        throw new AssertionError("no button " + tip);
    }

    private void assertOnPage(int page) {
        assertEquals(page, viewCursor().getPage());
        // Labels are indexed from 0, so page 3 is label[2].
        assertSame(nav.label[page - 1], nav.selectLabel);
        assertEquals(nav.highlightColor, nav.selectLabel.getParent().getBackground());
    }

    private static boolean drawn(JLabel label) {
        ImageIcon icon = (ImageIcon) label.getIcon();
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        image.getGraphics().drawImage(icon.getImage(), 0, 0, null);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A pixel whose low (blue) byte is below 128 counts as dark; an all-white icon
                // returns false.
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 100 ms apart, which is about 20 seconds, before failing.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue("timed out", tries < 200);
            Thread.sleep(100);
        }
    }

    private File pdf() throws Exception {
        Field field = NavigatorFrame.class.getDeclaredField("f");
        field.setAccessible(true);
        return (File) field.get(nav);
    }

    @After
    public void close() throws Exception {
        // nav stays null if open failed before the navigator was launched.
        if (nav != null) {
            nav.dispose();
        }
        try {
            UnoRuntime.queryInterface(XCloseable.class, doc).close(true);
        } catch (com.sun.star.lang.DisposedException e) {
            // the test closed it already
        }
    }

    @Test
    public void opensWithADrawnThumbnailOfEveryPage() throws Exception {
        open(4);
        assertTrue(nav.isVisible());
        assertEquals(4, nav.label.length);
        for (JLabel label : nav.label) {
            assertTrue(drawn(label));
        }
        assertOnPage(1);
        // Reads the File the navigator holds, to check that it exists.
        assertTrue(pdf().exists());
    }

    @Test
    public void thumbnailClickMovesTheView() throws Exception {
        open(4);
        click(nav.label[2]);
        assertOnPage(3);
    }

    @Test
    public void toolbarMovesTheView() throws Exception {
        open(4);
        click(button("Previous"));
        assertOnPage(1);
        click(button("Next"));
        assertOnPage(2);
        click(button("End"));
        assertOnPage(4);
        click(button("Previous"));
        assertOnPage(3);
        click(button("Home"));
        assertOnPage(1);
    }

    @Test
    public void dialogFollowsTheOfficeWindow() throws Exception {
        open(4);
        // The window manager's answers to the focus changes that follow the dialog's opening can carry
        // its old place, so a move at once may end there.
        Thread.sleep(1500);
        // The new bounds follow the same rule: 400 − 155 = 245, and 128 + 722 = 850, which is the
        // window's bottom.
        window().setPosSize(400, 150, 800, 700, PosSize.POSSIZE);
        waitFor(() -> nav.getBounds().equals(new Rectangle(245, 128, 155, 722)));
        window().setPosSize(0, 0, 800, 700, PosSize.POS);
        // Docking at the left would put the dialog at −155, −22; at 0,0 the test expects it at 5,5
        // instead.
        waitFor(() -> nav.getLocation().equals(new Point(5, 5)));
        XTopWindow2 top = UnoRuntime.queryInterface(XTopWindow2.class, window());
        top.setIsMinimized(true);
        waitFor(() -> !nav.isVisible());
        top.setIsMinimized(false);
        waitFor(() -> nav.isVisible());
        File pdf = pdf();
        // The test expects the file to be deleted once the document is closed.
        UnoRuntime.queryInterface(XCloseable.class, doc).close(true);
        waitFor(() -> !pdf.exists());
    }

    @Test
    public void aboutButtonOpensAboutFrame() throws Exception {
        open(4);
        click(button("About"));
        // The empty task runs after the events queued by the click, so the AboutFrame is built by
        // the time the search below runs.
        SwingUtilities.invokeAndWait(() -> { });
        AboutFrame about = null;
        // The loop keeps the last visible AboutFrame it finds.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof AboutFrame && frame.isVisible()) {
                about = (AboutFrame) frame;
            }
        }
        assertNotNull(about);
        assertTrue(about.getTitle().startsWith("About"));
        about.dispose();
    }

    @Test
    public void refreshRebuildsOnlyAfterAnEdit() throws Exception {
        open(8);
        // The view moves to page 8, then page 9 is added behind it, so the document is edited
        // while the view stays on page 8.
        click(button("End"));
        addPage(9);
        click(button("Refresh"));
        assertEquals(9, nav.label.length);
        assertOnPage(8);
        // the highlighted thumbnail, last in view before the refresh, stays in view
        assertTrue(nav.scrollPane.getViewport().getViewRect().contains(nav.selectLabel.getParent().getBounds()));
        for (JLabel label : nav.label) {
            assertTrue(drawn(label));
        }
        GridLayout grid = (GridLayout) nav.mainPanel.getLayout();
        assertEquals(0, grid.getHgap());
        assertEquals(10, grid.getVgap());
        // A second refresh with no edit in between must keep the very same label array.
        JLabel[] labels = nav.label;
        click(button("Refresh"));
        assertSame(labels, nav.label);
    }

    @Test
    public void onePageDocumentGetsThreeSlotsAndTheHeightCap() throws Exception {
        open(1);
        // A single page still yields three label slots, and a click on the second slot leaves the
        // view on page 1.
        assertEquals(3, nav.label.length);
        click(nav.label[1]);
        assertOnPage(1);
    }
}
