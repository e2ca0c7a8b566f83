/*
 * Draws and drives a panel with two columns of eight round selectors. Column A sits at x=56 and
 * column B at x=156, and between them at x=106 is the current value of each of Main's eight band
 * lists, on rows y=46 to 186, twenty pixels apart. Mouse movement sets a hover flag for each row.
 * A click on a hovered row turns that row on in its column, clears the column's other rows, stores
 * the band's list index in static A or B, and calls Main.SendA or Main.SendB. The on flags, A and
 * B are static, so every Graphica shares one selection and resetA and resetB need no instance.
 * paintComponent reads all of this state on each pass and schedules the next repaint itself, which
 * is how hover and click changes reach the screen.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A row can be switched on in one column only while the same row is off in the other column. The
 * click handler checks this, and the drawing shows such a blocked row with a red X while it is
 * hovered.
 */
public class Graphica extends JPanel {

    /**
     * Colours are kept as hex strings and passed to Color.decode at each use. bgColor is also used
     * to paint over the middle of the connector lines, so that erase always matches the panel
     * background.
     */
    String bgColor = "#1a2b3e";
    String mainColor = "#ffa200";
    String b0 = "N/A";
    /**
     * The initial texts of b1 to b8 are replaced in paintComponent before they are ever drawn.
     */
    String b1 = "160";
    String b2 = "80";
    String b3 = "40";
    String b4 = "30";
    String b5 = "20";
    String b6 = "17";
    String b7 = "15";
    String b8 = "12";
    String b9 = "10";
    /**
     * The mark drawn in red over a hovered row whose twin in the other column is already on.
     */
    String X = "Х";

    /**
     * Hover flags, rewritten on every mouse move. Each one is true only while the pointer is
     * inside that row's hit box.
     */
    boolean flagA1 = false;
    boolean flagA2 = false;
    boolean flagA3 = false;
    boolean flagA4 = false;
    boolean flagA5 = false;
    boolean flagA6 = false;
    boolean flagA7 = false;
    boolean flagA8 = false;
    boolean flagB1 = false;
    boolean flagB2 = false;
    boolean flagB3 = false;
    boolean flagB4 = false;
    boolean flagB5 = false;
    boolean flagB6 = false;
    boolean flagB7 = false;
    boolean flagB8 = false;

    /**
     * On flags, one per row and column. The click handler clears a whole column before setting a
     * row, so it leaves one lit row per column.
     */
    static boolean flagA1On = false;
    static boolean flagA2On = false;
    static boolean flagA3On = false;
    static boolean flagA4On = false;
    static boolean flagA5On = false;
    static boolean flagA6On = false;
    static boolean flagA7On = false;
    static boolean flagA8On = false;

    static boolean flagB1On = false;
    static boolean flagB2On = false;
    static boolean flagB3On = false;
    static boolean flagB4On = false;
    static boolean flagB5On = false;
    static boolean flagB6On = false;
    static boolean flagB7On = false;
    static boolean flagB8On = false;

    /**
     * wP and hP are used only for the panel bounds. Every circle's box is its centre minus Radius
     * with side Radius*2, so 18 pixels wide.
     */
    int wP = 200;
    int hP = 200;
    int Radius = 9;
    /**
     * Band list index of the last row switched on in each column. It is assigned just before
     * Main.SendA or Main.SendB is called.
     */
    static int A;
    static int B;

    /**
     * Works in two passes over rows y=46+20k. First it fills each circle in mainColor if on, else
     * black. Then for hovered rows it draws a mark on top, so the mark must come after the fill.
     */
    public void drawbtnA(Graphics g){
        
        //отрисовка "кнопок"
        g.setFont(new Font("ARIAL", Font.BOLD, 20));
        // Metrics of the 20-point bold font, used to centre X on a circle.
        FontMetrics posA = g.getFontMetrics();
        g.setColor(Color.decode(mainColor));
        if (flagA1On) {
            g.setColor(Color.decode(mainColor));
            // A 0 to 360 degree fillArc is a full disc. For row one its box starts at (47,37).
            g.fillArc(56 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        } 
        if (flagA2On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA3On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA4On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA5On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA6On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA7On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA8On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(56 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(56 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }


        // For example, hovering A3 while B3 is on draws the red X, because a click on A3 would be
        // refused. Hovering A3 with B3 off draws a ring instead.
        if (flagA1 && flagB1On){
            g.setColor(Color.red);
            // x is the centre minus half the text width. The baseline row + ascent - height/2 puts
            // the glyph's middle near the row centre. With an ascent of 19 and a height of 23, row
            // one gets a baseline of 46+19-11=54.
            g.drawString(X, 56 - posA.stringWidth(X)/2, 46 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA1 && !flagB1On){
            g.setColor(Color.decode(mainColor));
            // On a black circle this shows as a ring in mainColor. The width of the ring comes
            // from the 2-pixel stroke set earlier in paintComponent.
            g.drawArc(56 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA2 && flagB2On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 66 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA2 && !flagB2On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA3 && flagB3On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 86 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA3 && !flagB3On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA4 && flagB4On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 106 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA4 && !flagB4On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA5 && flagB5On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 126 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA5 && !flagB5On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA6 && flagB6On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 146 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA6 && !flagB6On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA7 && flagB7On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 166 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA7 && !flagB7On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagA8 && flagB8On){
            g.setColor(Color.red);
            g.drawString(X, 56 - posA.stringWidth(X)/2, 186 + posA.getAscent()-posA.getHeight()/2);
        }else if (flagA8 && !flagB8On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(56 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }


    }
    /**
     * Mirror of drawbtnA for column B at x=156. The red X here depends on column A's on flags.
     * Circles use the same rows as column A even though B's hit boxes are computed from other
     * numbers.
     */
    public void drawbtnB(Graphics g){
        
        g.setFont(new Font("ARIAL", Font.BOLD, 20));
        FontMetrics posB = g.getFontMetrics();
        g.setColor(Color.decode(mainColor));
        if (flagB1On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        } 
        if (flagB2On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB3On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB4On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB5On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB6On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB7On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB8On) {
            g.setColor(Color.decode(mainColor));
            g.fillArc(156 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }else {
            g.setColor(Color.black);
            g.fillArc(156 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }

        // Red X when the same row is already on in column A.
        if (flagB1 && flagA1On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 46 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB1 && !flagA1On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 46 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB2 && flagA2On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 66 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB2 && !flagA2On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 66 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB3 && flagA3On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 86 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB3 && !flagA3On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 86 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB4 && flagA4On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 106 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB4 && !flagA4On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 106 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB5 && flagA5On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 126 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB5 && !flagA5On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 126 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB6 && flagA6On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 146 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB6 && !flagA6On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 146 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB7 && flagA7On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 166 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB7 && !flagA7On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 166 - Radius, Radius * 2, Radius * 2, 0, 360);
        }
        if (flagB8 && flagA8On){
            g.setColor(Color.red);
            g.drawString(X, 156 - posB.stringWidth(X)/2, 186 + posB.getAscent()-posB.getHeight()/2);
        }else if (flagB8 && !flagA8On){
            g.setColor(Color.decode(mainColor));
            g.drawArc(156 - Radius, 186 - Radius, Radius * 2, Radius * 2, 0, 360);
        }




    }

    /**
     * Clears all eight on flags of column A and leaves the hover flags untouched. It is static so
     * the click handler can call it as Graphica.resetA().
     */
    public static void resetA() {
        //сброс
        flagA1On = false;
        flagA2On = false;
        flagA3On = false;
        flagA4On = false;
        flagA5On = false;
        flagA6On = false;
        flagA7On = false;
        flagA8On = false;
    }

    /**
     * Same as resetA for column B.
     */
    public static void resetB() {
        //сброс
        flagB1On = false;
        flagB2On = false;
        flagB3On = false;
        flagB4On = false;
        flagB5On = false;
        flagB6On = false;
        flagB7On = false;
        flagB8On = false;
    }

    /**
     * Fixes size and background and installs the hover and click listeners. setBounds places the
     * panel at the origin at 200 by 200, which Swing only honours when the parent has no layout
     * manager.
     */
    public Graphica() {
        
        //использование и расположение панели
        setBounds(0, 0, wP, hP);
        setFocusable(true);
        setBackground(Color.decode(bgColor));


        // mouseMoved recomputes all sixteen flags, so leaving a box clears its flag. Swing sends
        // mouseDragged rather than mouseMoved while a button is held, so the flags keep their last
        // values during a drag.
        addMouseMotionListener(new MouseMotionAdapter() { //слушатель мыши

            @Override
            public void mouseMoved(MouseEvent e) {


                // A hit box: x strictly between 47 and 71, and y strictly between row-9 and
                // row+15. For row one that is 37<y<61, reaching six pixels below the circle's box
                // of 37 to 55.
                if (e.getX() > 56 - Radius && e.getY() > 46 - Radius && e.getX() < 71 && e.getY() < 61) { 
                    flagA1 = true;
                } else flagA1 = false;
    
    
                // Neighbouring A boxes overlap. y values 58 to 60 lie in both the row-one box
                // (37,61) and the row-two box (57,81), so both flags can be true together.
                if (e.getX() > 56 - Radius && e.getY() > 66 - Radius && e.getX() < 71 && e.getY() < 81) { 
                    flagA2 = true;
                } else flagA2 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 86 - Radius && e.getX() < 71 && e.getY() < 101) { 
                    flagA3 = true;
                } else flagA3 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 106 - Radius && e.getX() < 71 && e.getY() < 121) { 
                    flagA4 = true;
                } else flagA4 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 126 - Radius && e.getX() < 71 && e.getY() < 141) { 
                    flagA5 = true;
                } else flagA5 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 146 - Radius && e.getX() < 71 && e.getY() < 161) { 
                    flagA6 = true;
                } else flagA6 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 166 - Radius && e.getX() < 71 && e.getY() < 181) { 
                    flagA7 = true;
                } else flagA7 = false;
    
    
                if (e.getX() > 56 - Radius && e.getY() > 186 - Radius && e.getX() < 71 && e.getY() < 201) { 
                    flagA8 = true;
                } else flagA8 = false;                                                                                                                
    
    
                // B boxes are built from rows 40, 60 and up to 180 rather than the drawn 46 to
                // 186. B1 is 31<y<55, covering the circle's upper part and six pixels above it.
                // Neighbours overlap at y 52 to 54.
                if (e.getX() > 156 - Radius && e.getY() > 40 - Radius && e.getX() < 171 && e.getY() < 55) { 
                    flagB1 = true;
                } else flagB1 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 60 - Radius && e.getX() < 171 && e.getY() < 75) { 
                    flagB2 = true;
                } else flagB2 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 80 - Radius && e.getX() < 171 && e.getY() < 95) { 
                    flagB3 = true;
                } else flagB3 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 100 - Radius && e.getX() < 171 && e.getY() < 115) { 
                    flagB4 = true;
                } else flagB4 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 120 - Radius && e.getX() < 171 && e.getY() < 135) { 
                    flagB5 = true;
                } else flagB5 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 140 - Radius && e.getX() < 171 && e.getY() < 155) { 
                    flagB6 = true;
                } else flagB6 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 160 - Radius && e.getX() < 171 && e.getY() < 175) { 
                    flagB7 = true;
                } else flagB7 = false;
    
    
                if (e.getX() > 156 - Radius && e.getY() > 180 - Radius && e.getX() < 171 && e.getY() < 195) { 
                    flagB8 = true;
                } else flagB8 = false; 

                
                
            }

        });

        // mouseClicked runs all sixteen checks in order, and only fires after the pointer has set
        // a hover flag. Each check needs the row hovered, the same row off in the other column,
        // Main.flagWork true, and a band selection index other than 0.
        addMouseListener(new MouseAdapter() { // слушатель мыши 

            @Override
            public void mouseClicked(MouseEvent e) { 




                // For example, a click on A1 with B1 off, flagWork true and Band1 at index 2
                // clears column A, lights A1, sets A=2 and calls SendA. With B1 on, nothing
                // changes.
                if (flagA1) if (!flagB1On && Main.flagWork && Main.Band1.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA1On = true;
                    A = Main.Band1.getSelectedIndex();
                    Main.SendA();

                }
    
    
                // In an overlap zone, such as y=59, both A1 and A2 are hovered. The A1 block runs,
                // then the A2 block resets column A and takes over, so A ends up with Band2's
                // index and SendA may be called twice.
                if (flagA2) if (!flagB2On && Main.flagWork && Main.Band2.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA2On = true;
                    A = Main.Band2.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA3) if (!flagB3On && Main.flagWork && Main.Band3.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA3On = true;
                    A = Main.Band3.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA4) if (!flagB4On && Main.flagWork && Main.Band4.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA4On = true;
                    A = Main.Band4.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA5) if (!flagB5On && Main.flagWork && Main.Band5.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA5On = true;
                    A = Main.Band5.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA6) if (!flagB6On && Main.flagWork && Main.Band6.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA6On = true;
                    A = Main.Band6.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA7) if (!flagB7On && Main.flagWork && Main.Band7.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA7On = true;
                    A = Main.Band7.getSelectedIndex();
                    Main.SendA();
                }
                if (flagA8) if (!flagB8On && Main.flagWork && Main.Band8.getSelectedIndex() != 0) {
                    Graphica.resetA();
                    flagA8On = true;
                    A = Main.Band8.getSelectedIndex();
                    Main.SendA();
                }




                // The A and B x ranges (47 to 71 and 147 to 171) do not meet, so one click changes
                // at most one column.
                if (flagB1) if (!flagA1On && Main.flagWork && Main.Band1.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB1On = true;
                    // B is stored before Main.SendB() runs, matching the order used for A.
                    B =  Main.Band1.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB2) if (!flagA2On && Main.flagWork && Main.Band2.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB2On = true;
                    B = Main.Band2.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB3) if (!flagA3On && Main.flagWork && Main.Band3.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB3On = true;
                    B = Main.Band3.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB4) if (!flagA4On && Main.flagWork && Main.Band4.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB4On = true;
                    B = Main.Band4.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB5) if (!flagA5On && Main.flagWork && Main.Band5.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB5On = true;
                    B = Main.Band5.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB6) if (!flagA6On && Main.flagWork && Main.Band6.getSelectedIndex() != 0) { 
                    Graphica.resetB();
                    flagB6On = true;
                    B = Main.Band6.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB7) if (!flagA7On && Main.flagWork && Main.Band7.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB7On = true;
                    B = Main.Band7.getSelectedIndex();
                    Main.SendB();
                }
                if (flagB8) if (!flagA8On && Main.flagWork && Main.Band8.getSelectedIndex() != 0) {
                    Graphica.resetB();
                    flagB8On = true;
                    B = Main.Band8.getSelectedIndex();
                    Main.SendB();
                }
            }
        });
    }


    @Override
    protected void paintComponent(Graphics g) {
        // super clears the opaque panel with the background colour, so each pass starts from a
        // blank surface.
        super.paintComponent(g);

        



        Graphics2D ctx = (Graphics2D)g;
        // g and ctx are the same object, so antialiasing and the stroke set below also apply to
        // drawing done through g, including the circles.
        ctx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 

        //отрисовка значков
        ImageIcon andys = new ImageIcon("Resources/logo.png");
        // The icon is loaded again on every paint, and its path is relative to the working
        // directory.
        Image logo = andys.getImage();
        int imgW = 135;
        // imgH is 135/5=27. The x position 106-67=39 centres the logo on column 106, the same
        // centre as the band values.
        int imgH = imgW / 5;
        g.drawImage(logo, 106 - imgW / 2 , 5, imgW, imgH, this);




        //отрисовка текста и кнопок
        //горизонтальные линии
        g.setFont(new Font("ARIAL", Font.BOLD, 16));
        FontMetrics pos = g.getFontMetrics();
        g.setColor(Color.white);
        // The 2-pixel stroke stays set for the rest of the pass, which also widens the hover rings
        // in drawbtnA and drawbtnB.
        ctx.setStroke(new BasicStroke(2));
        // One line per row from x 70 to 142, starting just right of the A circles, which end at
        // 65.
        ctx.draw(new Line2D.Double(70, 46, 142, 46));
        ctx.draw(new Line2D.Double(70, 66, 142, 66));
        ctx.draw(new Line2D.Double(70, 86, 142, 86));
        ctx.draw(new Line2D.Double(70, 106, 142, 106));
        ctx.draw(new Line2D.Double(70, 126, 142, 126));
        ctx.draw(new Line2D.Double(70, 146, 142, 146));
        ctx.draw(new Line2D.Double(70, 166, 142, 166));
        ctx.draw(new Line2D.Double(70, 186, 142, 186));

        //стирание линий
        g.setColor(Color.decode(bgColor));
        // Covers x 86 to 126 and y 38 to 238, leaving 16-pixel stubs at 70 to 86 and 126 to 142 on
        // each row. It must follow the lines and come before the band text, or the text would be
        // erased too.
        g.fillRect(86, 38, 40, 200);


        


   



        //отрисовка значений диапазонов
        g.setColor(Color.white);
        // String concatenation turns a null selection into the text "null".
        b1 = "" + Main.Band1.getSelectedItem();
        b2 = "" + Main.Band2.getSelectedItem();
        b3 = "" + Main.Band3.getSelectedItem();
        b4 = "" + Main.Band4.getSelectedItem();
        b5 = "" + Main.Band5.getSelectedItem();
        b6 = "" + Main.Band6.getSelectedItem();
        b7 = "" + Main.Band7.getSelectedItem();
        b8 = "" + Main.Band8.getSelectedItem();

        // Each value is centred at x=106 on its row, using the same baseline formula as the X mark
        // but with 16-point metrics.
        g.drawString(b1, 106 - pos.stringWidth(b1)/2, 46 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b2, 106 - pos.stringWidth(b2)/2, 66 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b3, 106 - pos.stringWidth(b3)/2, 86 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b4, 106 - pos.stringWidth(b4)/2, 106 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b5, 106 - pos.stringWidth(b5)/2, 126 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b6, 106 - pos.stringWidth(b6)/2, 146 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b7, 106 - pos.stringWidth(b7)/2, 166 + pos.getAscent()-pos.getHeight()/2);
        g.drawString(b8, 106 - pos.stringWidth(b8)/2, 186 + pos.getAscent()-pos.getHeight()/2);

        //отрисовка букв A и B
        g.setFont(new Font("ARIAL", Font.BOLD, 54));
        FontMetrics pos2 = g.getFontMetrics();
        // The 54-point letters are centred at x 25 and 187, with their middles on y=116, between
        // rows four and five.
        g.drawString("A", 25 - pos2.stringWidth("A")/2, 116 + pos2.getAscent()-pos2.getHeight()/2);
        g.drawString("B", 187 - pos2.stringWidth("B")/2, 116 + pos2.getAscent()-pos2.getHeight()/2);


        //отрисовка для кнопки A
        drawbtnA(g);
        //отрисовка для кнопки B
        drawbtnB(g);

        //отрисовка статуса подключения
        g.setFont(new Font("ARIAL", Font.BOLD, 14)); 
        // Main.flagConnection is read on every pass, so the label follows it without any explicit
        // update.
        if (Main.flagConnection){
            g.setColor(Color.green);
            // (10,215) is the baseline of the label's left end.
            g.drawString("Connected", 10, 215);
        }else{
            g.setColor(Color.red);
            g.drawString("Disconnected", 10, 215);
        }

        // Scheduling another repaint from inside the paint keeps the panel redrawing over and
        // over. The mouse listeners never call repaint, so their hover and selection changes
        // appear through this loop.
        repaint();

    }
}
