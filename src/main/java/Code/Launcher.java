/*
 * Connects to a running office over a UNO URL and gets its desktop. It exports the desktop's
 * current document to a new temporary PDF, then builds a NavigatorFrame on that desktop's current
 * frame, giving it the PDF's file URL. main takes the URL from the first argument, or else a
 * default one for port 2002 on localhost.
 */
package Code;

import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.frame.XDesktop;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.io.File;

import javax.swing.JFrame;

/**
 * Starts the navigator on the current document of an office reached over a UNO socket.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        open(args.length > 0 ? args[0] : "uno:socket,host=localhost,port=2002;urp;StarOffice.ComponentContext");
    }

    static NavigatorFrame open(String unoUrl) throws Exception {
        // A locally bootstrapped context is needed only to create the resolver that reaches the
        // remote office; all later services come from the remote context.
        XComponentContext local = Bootstrap.createInitialComponentContext(null);
        XUnoUrlResolver resolver = UnoRuntime.queryInterface(XUnoUrlResolver.class,
                local.getServiceManager().createInstanceWithContext("com.sun.star.bridge.UnoUrlResolver", local));
        XComponentContext context = UnoRuntime.queryInterface(XComponentContext.class, resolver.resolve(unoUrl));
        XDesktop desktop = UnoRuntime.queryInterface(XDesktop.class,
                context.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", context));
        // createTempFile makes an empty file at once, so the URL always names an existing file; if
        // the export fails, it stays empty.
        String url = File.createTempFile("navigator", ".pdf").toPath().toUri().toString();
        // The export runs here, before the frame is built, so the PDF is already written when
        // NavigatorFrame receives the URL.
        new OdtToPDFConverter(desktop, url);
        return new NavigatorFrame("Page Navigator", desktop, desktop.getCurrentFrame(), new JFrame(), url);
    }
}
