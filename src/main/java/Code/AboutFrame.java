/*
 * Builds and shows at once a small window whose only content is a fixed HTML label, padded by 10
 * pixels, sized by pack to fit the label and centred on the screen; closing it disposes only this
 * window.
 */
package Code;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * A window with a short text of what the navigator does.
 */
public class AboutFrame extends JFrame {

    public AboutFrame(String title) {
        super(title);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JLabel text = new JLabel("<html>Shows a thumbnail of every page of the open document.<br>"
                + "A click on a thumbnail goes to that page.</html>");
        text.setBorder(new EmptyBorder(10, 10, 10, 10));
        add(text);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
