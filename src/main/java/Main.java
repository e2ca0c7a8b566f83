/*
 * Builds a small Swing control window for a device on a serial port, with an antenna panel on top
 * and eight band selectors, one per antenna. The constructor lays out the widgets, scans for ports
 * and attaches listeners. Connect opens the chosen port, registers PortReader and sends a "C1!"
 * handshake. PortReader reads incoming text and dispatches it: "D" frames load band choices into
 * the selectors, "A"/"B" codes set flags on Graphica, and "OK" reports a finished programming run.
 * Programm sends the eight selector indexes back as one "P" command. Widgets, the port and the
 * flags are mostly static fields, so the static send helpers and the serial listener thread share
 * them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Holds every widget and all connection state; many members are static so the static helpers SEND,
 * SendA, SendB and SendConnect can reach them without an instance.
 */
public class Main extends JFrame {

    /**
     * Filled by onReScan with system port names; the string form of its selected item names the
     * port that onConnect opens.
     */
    JComboBox comboBoxPorts = new JComboBox();

    /**
     * The selected index of each band box is what travels on the wire: index 0 is "N/A" and 1..9
     * are the listed values in order, so each choice fits in one decimal digit for SEND and SET.
     */
    static JComboBox Band1=new JComboBox();
    static JComboBox Band2=new JComboBox();
    static JComboBox Band3=new JComboBox();
    static JComboBox Band4=new JComboBox();
    static JComboBox Band5=new JComboBox();
    static JComboBox Band6=new JComboBox();
    static JComboBox Band7=new JComboBox();
    static JComboBox Band8=new JComboBox();

    /**
     * Static captions beside the band boxes; setvisual positions them together with their boxes.
     */
    JLabel antennaLabel1=new JLabel();
    JLabel antennaLabel2=new JLabel();
    JLabel antennaLabel3=new JLabel();
    JLabel antennaLabel4=new JLabel();
    JLabel antennaLabel5=new JLabel();
    JLabel antennaLabel6=new JLabel();
    JLabel antennaLabel7=new JLabel();
    JLabel antennaLabel8=new JLabel();

    /**
     * The enabled state of these buttons is the connection state machine: onConnect, onCancel,
     * SEND and the Settings toggle each switch a different subset.
     */
    static JButton buttonRescan = new JButton();
    static JButton buttonConnect = new JButton();
    static JButton buttonClose = new JButton();

    static JButton buttonSend = new JButton();
    static JButton buttonSettings = new JButton();
    static JButton buttonDefSettings = new JButton();


    /**
     * Status line; it is written from both the Swing listeners and the serial receive thread in
     * PortReader.
     */
    static JLabel info=new JLabel();
    JLabel labelPrompt=new JLabel();
    /**
     * Occupies the top 220x220 area; PortReader updates its static flags when "A"/"B" codes
     * arrive.
     */
    Graphica panelAntennas =new Graphica();



    Font myfont = new Font("Arial Unicode MS", Font.PLAIN, 12);

    /**
     * Frame width and the two content heights; callers add 30 when sizing, so the compact window
     * is 210x340 and the expanded settings window is 210x530.
     */
    int w=210;
    int hmax=500;
    int hmin=310;

    /**
     * Stays null until onConnect creates it, so SEND, SendA, SendB, SendConnect and onCancel may
     * only run after a connect attempt.
     */
    private static SerialPort serialPort;
    /**
     * Both flags are raised by onConnect and cleared by onCancel; flagWork is also switched by the
     * Settings toggle and SEND.
     */
    static boolean flagWork = false;
    static boolean flagConnection=false;
    /**
     * True while the expanded settings layout is shown; setvisual picks its bounds from this flag
     * and the Settings button flips it.
     */
    boolean flagSet=false;
    /**
     * Last programming command built by SEND, kept so it can also be logged after writing.
     */
    static String strP;

    /**
     * data holds the latest chunk read by PortReader; set keeps the last chunk that started with
     * "D"; ans holds the trimmed text Parse feeds to the JSON parser.
     */
    static String data;
    static String set;
    static String ans;
    /**
     * Last antenna commands built by SendA and SendB.
     */
    static String antA;
    static String antB;
    /**
     * Hex strings turned into colors with Color.decode wherever a widget is styled.
     */
    static  String colorBG ="#1a2b3e";
    static String colorFG ="#ffa200";

    /**
     * Parser and result used by Parse; each Parse call creates a fresh parser.
     */
    JSONParser jsonParser;
    JSONObject answer;

    String icon="Resources/icon.png";


    /**
     * Order matters here: all widgets are added and the band boxes get their default indexes
     * before any listener is attached, so those initial setSelectedIndex calls never trigger the
     * duplicate-band check.
     */
    public Main()
    {
        setTitle("2R Controller");
        ImageIcon img =new ImageIcon(icon);
        setIconImage(img.getImage());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);           //Закр прцесс пр нажтии крести
        setSize(w, hmin+30);
        setLocation(100, 100);                                      //лев.верх.угл пр.выб нулев точ
        // Removing the native border and then asking the root pane for FRAME style makes Swing
        // draw its own title bar; setUndecorated must run before the frame is shown.
        setUndecorated(true);
        getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        // White border, thicker on the left side (2 px against 1 px elsewhere).
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 2, 1, 1, Color.white));
        setResizable(false);
        getContentPane().setBackground(Color.decode(colorBG));
        getContentPane().setForeground(Color.decode(colorFG));
        // With a null layout no component is sized automatically; setvisual must give every widget
        // its bounds or it stays invisible at zero size.
        setLayout(null);
        add(panelAntennas);
        // Fixed square at the top of the window, above the port controls that start at y=230.
        panelAntennas.setBounds(0, 0, 220, 220);

        add(comboBoxPorts);
        comboBoxPorts.setBackground(Color.decode(colorBG));
        comboBoxPorts.setForeground(Color.decode(colorFG));

        add(buttonRescan);
        buttonRescan.setBackground(Color.decode(colorBG));
        buttonRescan.setForeground(Color.decode(colorFG));

        add(buttonConnect);
        buttonConnect.setBackground(Color.decode(colorBG));
        buttonConnect.setForeground(Color.decode(colorFG));

        add(buttonClose);
        // Disconnect, Settings, Default and Programm all start disabled and only become usable
        // after a connection is made.
        buttonClose.setEnabled(false);
        buttonClose.setBackground(Color.decode(colorBG));
        buttonClose.setForeground(Color.decode(colorFG));

        add(labelPrompt);
        labelPrompt.setBackground(Color.decode(colorBG));
        // The prompt and status text are green, unlike the orange foreground used by the other
        // controls.
        labelPrompt.setForeground(Color.green);
        labelPrompt.setText(">");

        add(info);
        info.setBackground(Color.decode(colorBG));
        info.setForeground(Color.green);

        add(buttonSettings);
        buttonSettings.setEnabled(false);
        buttonSettings.setBackground(Color.decode(colorBG));
        buttonSettings.setForeground(Color.decode(colorFG));

        add(buttonDefSettings);
        buttonDefSettings.setEnabled(false);
        buttonDefSettings.setBackground(Color.decode(colorBG));
        buttonDefSettings.setForeground(Color.decode(colorFG));

        add(buttonSend);
        buttonSend.setEnabled(false);
        buttonSend.setBackground(Color.decode(colorBG));
        buttonSend.setForeground(Color.decode(colorFG));

        add(antennaLabel1);
        antennaLabel1.setForeground(Color.decode(colorFG));
        antennaLabel1.setText("Antenna1");
        antennaLabel1.setFont(myfont);

        add(antennaLabel2);
        antennaLabel2.setForeground(Color.decode(colorFG));
        antennaLabel2.setText("Antenna2");
        antennaLabel2.setFont(myfont);

        add(antennaLabel3);
        antennaLabel3.setForeground(Color.decode(colorFG));
        antennaLabel3.setText("Antenna3");
        antennaLabel3.setFont(myfont);

        add(antennaLabel4);
        antennaLabel4.setForeground(Color.decode(colorFG));
        antennaLabel4.setText("Antenna4");
        antennaLabel4.setFont(myfont);

        add(antennaLabel5);
        antennaLabel5.setForeground(Color.decode(colorFG));
        antennaLabel5.setText("Antenna5");
        antennaLabel5.setFont(myfont);

        add(antennaLabel6);
        antennaLabel6.setForeground(Color.decode(colorFG));
        antennaLabel6.setText("Antenna6");
        antennaLabel6.setFont(myfont);

        add(antennaLabel7);
        antennaLabel7.setForeground(Color.decode(colorFG));
        antennaLabel7.setText("Antenna7");
        antennaLabel7.setFont(myfont);

        add(antennaLabel8);
        antennaLabel8.setForeground(Color.decode(colorFG));
        antennaLabel8.setText("Antenna8");
        antennaLabel8.setFont(myfont);

        buttonConnect.setText("Connect");
        buttonConnect.setFont(myfont);

        buttonRescan.setText("Scan");
        buttonRescan.setFont(myfont);

        buttonClose.setText("Disconnect");
        buttonClose.setFont(myfont);

        buttonSend.setText("Programm");
        buttonSend.setFont(myfont);

        buttonDefSettings.setText("Default");
        buttonDefSettings.setFont(myfont);

        buttonSettings.setText("Settings");
        buttonSettings.setFont(myfont);

        // Item order defines the numeric codes, so inserting or reordering values here changes
        // what SEND transmits and how SET interprets a "D" frame.
        add(Band1);
        Band1.setEnabled(true);
        Band1.addItem("N/A");
        Band1.addItem("160");
        Band1.addItem("80");
        Band1.addItem("40");
        Band1.addItem("30");
        Band1.addItem("20");
        Band1.addItem("17");
        Band1.addItem("15");
        Band1.addItem("12");
        Band1.addItem("10");

        add(Band2);
        Band2.setEnabled(true);
        Band2.addItem("N/A");
        Band2.addItem("160");
        Band2.addItem("80");
        Band2.addItem("40");
        Band2.addItem("30");
        Band2.addItem("20");
        Band2.addItem("17");
        Band2.addItem("15");
        Band2.addItem("12");
        Band2.addItem("10");

        add(Band3);
        Band3.setEnabled(true);
        Band3.addItem("N/A");
        Band3.addItem("160");
        Band3.addItem("80");
        Band3.addItem("40");
        Band3.addItem("30");
        Band3.addItem("20");
        Band3.addItem("17");
        Band3.addItem("15");
        Band3.addItem("12");
        Band3.addItem("10");

        add(Band4);
        Band4.setEnabled(true);
        Band4.addItem("N/A");
        Band4.addItem("160");
        Band4.addItem("80");
        Band4.addItem("40");
        Band4.addItem("30");
        Band4.addItem("20");
        Band4.addItem("17");
        Band4.addItem("15");
        Band4.addItem("12");
        Band4.addItem("10");

        add(Band5);
        Band5.setEnabled(true);
        Band5.addItem("N/A");
        Band5.addItem("160");
        Band5.addItem("80");
        Band5.addItem("40");
        Band5.addItem("30");
        Band5.addItem("20");
        Band5.addItem("17");
        Band5.addItem("15");
        Band5.addItem("12");
        Band5.addItem("10");

        add(Band6);
        Band6.setEnabled(true);
        Band6.addItem("N/A");
        Band6.addItem("160");
        Band6.addItem("80");
        Band6.addItem("40");
        Band6.addItem("30");
        Band6.addItem("20");
        Band6.addItem("17");
        Band6.addItem("15");
        Band6.addItem("12");
        Band6.addItem("10");

        add(Band7);
        Band7.setEnabled(true);
        Band7.addItem("N/A");
        Band7.addItem("160");
        Band7.addItem("80");
        Band7.addItem("40");
        Band7.addItem("30");
        Band7.addItem("20");
        Band7.addItem("17");
        Band7.addItem("15");
        Band7.addItem("12");
        Band7.addItem("10");

        add(Band8);
        Band8.setEnabled(true);
        Band8.addItem("N/A");
        Band8.addItem("160");
        Band8.addItem("80");
        Band8.addItem("40");
        Band8.addItem("30");
        Band8.addItem("20");
        Band8.addItem("17");
        Band8.addItem("15");
        Band8.addItem("12");
        Band8.addItem("10");

        Band1.setBackground(Color.decode(colorBG));
        Band1.setForeground(Color.decode(colorFG));
        Band1.setFont(myfont);

        Band2.setBackground(Color.decode(colorBG));
        Band2.setForeground(Color.decode(colorFG));
        Band2.setFont(myfont);

        Band3.setBackground(Color.decode(colorBG));
        Band3.setForeground(Color.decode(colorFG));
        Band3.setFont(myfont);

        Band4.setBackground(Color.decode(colorBG));
        Band4.setForeground(Color.decode(colorFG));
        Band4.setFont(myfont);

        Band5.setBackground(Color.decode(colorBG));
        Band5.setForeground(Color.decode(colorFG));
        Band5.setFont(myfont);

        Band6.setBackground(Color.decode(colorBG));
        Band6.setForeground(Color.decode(colorFG));
        Band6.setFont(myfont);

        Band7.setBackground(Color.decode(colorBG));
        Band7.setForeground(Color.decode(colorFG));
        Band7.setFont(myfont);

        Band8.setBackground(Color.decode(colorBG));
        Band8.setForeground(Color.decode(colorFG));
        Band8.setFont(myfont);


        // Defaults give antenna n index n, so all eight start on distinct values; onDefault
        // restores the same mapping. Boxes stay disabled until Settings is opened.
        Band1.setSelectedIndex(1);
        Band1.setEnabled(false);
        Band2.setSelectedIndex(2);
        Band2.setEnabled(false);
        Band3.setSelectedIndex(3);
        Band3.setEnabled(false);
        Band4.setSelectedIndex(4);
        Band4.setEnabled(false);
        Band5.setSelectedIndex(5);
        Band5.setEnabled(false);
        Band6.setSelectedIndex(6);
        Band6.setEnabled(false);
        Band7.setSelectedIndex(7);
        Band7.setEnabled(false);
        Band8.setSelectedIndex(8);
        Band8.setEnabled(false);


        // flagSet is still false, so this applies the compact layout; the port scan then sets the
        // status text and the Connect button.
        setvisual();
        onReScan();

        // Each antenna must use a distinct band; a duplicate resets the changed box to "N/A"
        Band1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 0 ("N/A") is exempt, so any number of antennas may be left unassigned. The
                // reset to 0 below fires this listener again, and this guard makes that nested
                // call return at once.
                if (Band1.getSelectedIndex()!=0){
                if(Band1.getSelectedIndex()==Band2.getSelectedIndex())
                {
                    // Example: Band1 is changed to index 3 while Band3 still holds 3; this
                    // comparison fails, but the Band3 check matches, the warning shows and Band1
                    // drops back to "N/A".
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band3.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band4.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band5.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band6.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band7.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
                if(Band1.getSelectedIndex()==Band8.getSelectedIndex())
                {
                    MESSAGE();
                    Band1.setSelectedIndex(0);
                }
            }}
        });

        // Same rule for antenna 2: it is compared in turn with each of the other seven boxes and
        // reset to "N/A" on a match.
        Band2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band2.getSelectedIndex()!=0){
                if(Band2.getSelectedIndex()==Band1.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band3.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band4.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band5.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band6.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band7.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
                if(Band2.getSelectedIndex()==Band8.getSelectedIndex())
                {
                    MESSAGE();
                    Band2.setSelectedIndex(0);
                }
            }}
        });
        // Same rule for antenna 3; only the order of the comparisons differs, starting with Band2.
        Band3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band3.getSelectedIndex()!=0){
                    if(Band3.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band4.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band5.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band6.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band7.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                    if(Band3.getSelectedIndex()==Band8.getSelectedIndex())
                    {
                        MESSAGE();
                        Band3.setSelectedIndex(0);
                    }
                }}
        });
        // Same rule for antenna 4.
        Band4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band4.getSelectedIndex()!=0){
                    if(Band4.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band3.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band5.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band6.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band7.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                    if(Band4.getSelectedIndex()==Band8.getSelectedIndex())
                    {
                        MESSAGE();
                        Band4.setSelectedIndex(0);
                    }
                }}
        });
        // Same rule for antenna 5.
        Band5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band5.getSelectedIndex()!=0){
                    if(Band5.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band3.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band4.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band6.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band7.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                    if(Band5.getSelectedIndex()==Band8.getSelectedIndex())
                    {
                        MESSAGE();
                        Band5.setSelectedIndex(0);
                    }
                }}
        });
        // Same rule for antenna 6.
        Band6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band6.getSelectedIndex()!=0){
                    if(Band6.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band3.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band4.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band5.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band7.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                    if(Band6.getSelectedIndex()==Band8.getSelectedIndex())
                    {
                        MESSAGE();
                        Band6.setSelectedIndex(0);
                    }
                }}
        });
        // Same rule for antenna 7.
        Band7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band7.getSelectedIndex()!=0){
                    if(Band7.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band3.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band4.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band5.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band6.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                    if(Band7.getSelectedIndex()==Band8.getSelectedIndex())
                    {
                        MESSAGE();
                        Band7.setSelectedIndex(0);
                    }
                }}
        });
        // Same rule for antenna 8, compared against boxes 1 through 7 in order.
        Band8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Band8.getSelectedIndex()!=0){
                    if(Band8.getSelectedIndex()==Band1.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band2.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band3.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band4.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band5.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band6.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                    if(Band8.getSelectedIndex()==Band7.getSelectedIndex())
                    {
                        MESSAGE();
                        Band8.setSelectedIndex(0);
                    }
                }}
        });

        // Scan rebuilds the port list from scratch.
        buttonRescan.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onReScan();
            }
        });

        // Programm writes the current band selection to the device and locks the selectors again.
        buttonSend.addActionListener(new ActionListener() {      //  Event for programm button
            @Override
            public void actionPerformed(ActionEvent e) {
                    SEND();
            }
        });

        buttonConnect.addActionListener(new ActionListener() {               //  Event for connect button
            @Override public void actionPerformed(ActionEvent e) { onConnect(); }
        });


        // Disconnect closes the port and returns the controls to their pre-connect state.
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });
        // Default restores antenna n to index n without sending anything; Programm must be pressed
        // to write it.
        buttonDefSettings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDefault();
            }
        });
        buttonSettings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // First click opens the editor: the window grows before setvisual moves the band
                // rows into view, the selectors and Programm/Default unlock, and Disconnect is
                // locked while editing. The next click reverses all of it.
                if (!flagSet) {
                    flagSet=true;
                    // 500 + 30 gives a 530-pixel-tall window, enough for the band rows down to
                    // y=455 and the status line at y=480.
                    setSize(w, hmax+30);
                    setvisual();
                    flagWork=false;

                    buttonSend.setEnabled(true);
                    buttonDefSettings.setEnabled(true);

                    // Disconnect stays unavailable while the editor is open; collapsing the editor
                    // or pressing Programm enables it again.
                    buttonClose.setEnabled(false);
                    Band1.setEnabled(true);
                    Band2.setEnabled(true);
                    Band3.setEnabled(true);
                    Band4.setEnabled(true);
                    Band5.setEnabled(true);
                    Band6.setEnabled(true);
                    Band7.setEnabled(true);
                    Band8.setEnabled(true);
                } else {
                    flagSet=false;
                    // Back to 310 + 30 = 340 pixels, which puts the band rows and the
                    // Default/Programm buttons outside the visible area again.
                    setSize(w, hmin+30);
                    setvisual();
                    flagWork = true;

                    buttonSend.setEnabled(false);
                    buttonDefSettings.setEnabled(false);

                    buttonClose.setEnabled(true);
                    Band1.setEnabled(false);
                    Band2.setEnabled(false);
                    Band3.setEnabled(false);
                    Band4.setEnabled(false);
                    Band5.setEnabled(false);
                    Band6.setEnabled(false);
                    Band7.setEnabled(false);
                    Band8.setEnabled(false);
                }

            }
        });

}

    /**
     * The dialog is modal, so the calling band listener waits here and resets its box only after
     * the user dismisses the warning.
     */
    void MESSAGE(){
        JLabel label = new JLabel("Band already used!");
        label.setFont(new Font("Arial", Font.BOLD, 16));
        JOptionPane.showMessageDialog(Main.this, label, "Warning", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Clearing first keeps repeated scans from listing a port twice. If no port is found, Connect
     * is disabled, so onConnect is never reached with an empty selection.
     */
    private void onReScan(){
        comboBoxPorts.removeAllItems();
        String[] portNames = SerialPortList.getPortNames();
        for(int i = 0; i < portNames.length; i++){
            // Each discovered name is also printed to the console.
            System.out.println(portNames[i]);
            comboBoxPorts.addItem(portNames[i]);
        }
        if(comboBoxPorts.getItemCount()==0) {
            info.setText("NO COMs");
            buttonConnect.setEnabled(false);
        } else{info.setText("COM FOUND");
            buttonConnect.setEnabled(true);
        }
    }
    /**
     * The controls switch to the connected state before the port is opened; if opening fails,
     * onCancel switches them back.
     */
    private void onConnect()  {
        flagConnection=true;
        flagWork=true;
        comboBoxPorts.setEnabled(false);
        buttonRescan.setEnabled(false);
        buttonConnect.setEnabled(false);
        buttonClose.setEnabled(true);
        buttonSettings.setEnabled(true);
        info.setText("COM OPEN");
        // getSelectedItem() + "" turns the chosen item into the port name string the jssc
        // constructor expects.
        serialPort = new SerialPort(comboBoxPorts.getSelectedItem()+"");
        try {
            serialPort.openPort();//Open port
            // 57600 baud, 8 data bits, 1 stop bit, no parity; the two trailing true arguments
            // raise the RTS and DTR lines.
            serialPort.setParams(SerialPort.BAUDRATE_57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE, true, true);//Set params
            System.out.println("Port Opened");
            serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
            // Only receive-character events are requested; jssc delivers them to PortReader on its
            // own event thread, not on the Swing event thread.
            serialPort.addEventListener(new PortReader(), SerialPort.MASK_RXCHAR);
        }
        catch (SerialPortException ex){
            System.out.println(ex);
            // onCancel runs first and sets its own status text, so "Connect fail" is written after
            // it to stay visible; the return skips the handshake.
            onCancel();
            info.setText("Connect fail");
            return;
        }
        // Reached only when open, setParams, flow control and listener registration all succeeded.
        SendConnect();
    }

    /**
     * Each receive event is read and handled as one message, so the device's replies are expected
     * to arrive whole in a single event; only "D" frames get extra reading to complete them.
     */
    public class PortReader implements SerialPortEventListener {

        @Override
        public void serialEvent(SerialPortEvent event) {

            // getEventValue is the number of bytes waiting in the input buffer; events with
            // nothing waiting are ignored.
            if (event.isRXCHAR() && event.getEventValue() > 0){
                try {

                    data = serialPort.readString(event.getEventValue());
                    // A full "D" frame is 9 characters ("D" plus 8 digits). Example: the event
                    // yields "D123", so 5 more characters are read, waiting up to 1000 ms; a
                    // timeout throws and lands in the catch below.
                    if(data.startsWith("D") && data.length()<9) data+=serialPort.readString(9-data.length(), 1000);

                    System.out.println(data);

                    // Single-character chunks match none of the branches and are skipped.
                    if(data.length()>=2)
                    {
                        if((data.charAt(0)+"").equals("D")){
                            set = data;
                            System.out.println(set);
                            // The (?s) flag lets ".*" cross line breaks, so a terminator such as
                            // "\r\n" after the 8 digits is accepted; a frame with fewer than 8
                            // digits, or a non-digit among them, is not applied.
                            if(set.matches("(?s)D[0-9]{8}.*")) SET();
                        }else if(data.equals("A0"))
                        {
                            Graphica.resetA();
                        }else if(data.equals("A1"))
                        {
                            Graphica.resetA();
                            Graphica.flagA1On=true;
                        }else if(data.equals("A2"))
                        {
                            Graphica.resetA();
                            Graphica.flagA2On=true;
                        }else if(data.equals("A3"))
                        {
                            Graphica.resetA();
                            Graphica.flagA3On=true;
                        }else if(data.equals("A4"))
                        {
                            Graphica.resetA();
                            Graphica.flagA4On=true;
                        }else if(data.equals("A5"))
                        {
                            Graphica.resetA();
                            Graphica.flagA5On=true;
                        }else if(data.equals("A6"))
                        {
                            Graphica.resetA();
                            Graphica.flagA6On=true;
                        }else if(data.equals("A7"))
                        {
                            Graphica.resetA();
                            Graphica.flagA7On=true;
                        }else if(data.equals("A8"))
                        {
                            Graphica.resetA();
                            Graphica.flagA8On=true;
                        }else if(data.equals("B0"))
                        {
                            Graphica.resetB();
                        }else if(data.equals("B1"))
                        {
                            Graphica.resetB();
                            Graphica.flagB1On=true;
                        }else if(data.equals("B2"))
                        {
                            Graphica.resetB();
                            Graphica.flagB2On=true;
                        }else if(data.equals("B3"))
                        {
                            Graphica.resetB();
                            Graphica.flagB3On=true;
                        }else if(data.equals("B4"))
                        {
                            Graphica.resetB();
                            Graphica.flagB4On=true;
                        }else if(data.equals("B5"))
                        {
                            Graphica.resetB();
                            Graphica.flagB5On=true;
                        }else if(data.equals("B6"))
                        {
                            Graphica.resetB();
                            Graphica.flagB6On=true;
                        }else if(data.equals("B7"))
                        {
                            Graphica.resetB();
                            Graphica.flagB7On=true;
                        }else if(data.equals("B8"))
                        {
                            Graphica.resetB();
                            Graphica.flagB8On=true;
                        }else if(data.equals("OK"))
                        {
                            info.setText("Programm complete");
                            setvisual();
                        }else if((data.charAt(0)+"").equals("O") || (data.charAt(1)+"").equals("K")) {
                            info.setText("Programm complete");
                            setvisual();
                        }else {
                            info.setText("Programm fail");
                        }
                    }

                    }
                catch (SerialPortException | SerialPortTimeoutException ex) {
                    System.out.println(ex);
                }
            }
        }

    }
    /**
     * Drops the last three characters of the latest received chunk, parses the rest as a JSON
     * object and repaints; data must hold at least three characters.
     */
    private void Parse(){
        jsonParser = new JSONParser();
        try {
            ans=data.substring(0, data.length() - 3);
            answer = (JSONObject) jsonParser.parse(ans);
            if (answer.get("A")==null);
            repaint();
        } catch (ParseException e) {
            // A parse error is printed to stderr and answer keeps its previous value.
            System.err.println(e.toString());
        }
    }

    /**
     * The flags are cleared first, and the buttons are reset even if closing fails, so the window
     * always returns to the pre-connect state. Settings is disabled, but flagSet and the window
     * size are left as they are.
     */
    private void onCancel() {
        flagConnection=false;
        flagWork=false;
        try {
            serialPort.closePort();
            info.setText("Disconnect");
        }
    catch (SerialPortException ex){
            System.out.println(ex);
        }

         // Scan, the port list and Connect come back so the user can pick a port again.
         buttonRescan.setEnabled(true);
        comboBoxPorts.setEnabled(true);
        buttonConnect.setEnabled(true);
        buttonClose.setEnabled(false);
        buttonSend.setEnabled(false);
        buttonSettings.setEnabled(false);
        buttonDefSettings.setEnabled(false);

        System.out.println("Port Closed");
    }
    /**
     * Builds one command from the eight selector indexes, locks the editor and writes the command
     * to the port. The return value is always false.
     */
    static boolean SEND()  {
        info.setText("Programming...");
        flagWork = true;
        // Each index is a single digit, so the command is always 12 characters. The defaults give
        // "P12345678!\r\n"; with antenna 3 on "N/A" it becomes "P12045678!\r\n".
        strP = "P" + Band1.getSelectedIndex() + Band2.getSelectedIndex() + Band3.getSelectedIndex()
                + Band4.getSelectedIndex() + Band5.getSelectedIndex() + Band6.getSelectedIndex()
                + Band7.getSelectedIndex() + Band8.getSelectedIndex() + "!" + "\r\n";
        Band1.setEnabled(false);
        Band2.setEnabled(false);
        Band3.setEnabled(false);
        Band4.setEnabled(false);
        Band5.setEnabled(false);
        Band6.setEnabled(false);
        Band7.setEnabled(false);
        Band8.setEnabled(false);
        buttonSend.setEnabled(false);
        // Settings stays enabled while flagSet is still true, so its next click takes the collapse
        // branch and shrinks the window.
        buttonSettings.setEnabled(true);
        buttonDefSettings.setEnabled(false);
        buttonClose.setEnabled(true);
        try {
            // A write failure is only printed; the status keeps "Programming..." and the selectors
            // stay locked.
            serialPort.writeString(strP);
            System.out.println(strP);
        } catch (SerialPortException ex) {
            System.out.println(ex);
        }
        return false;
    }

    static boolean SendA()  {
        // The string form of Graphica.A sits between the "A" prefix and the "!\r\n" terminator;
        // for example, a value of 3 sends "A3!\r\n".
        antA = "A" +  Graphica.A+ "!" + "\r\n";
        try {
            serialPort.writeString(antA);
            System.out.println(antA);
        } catch (SerialPortException ex) {
            System.out.println(ex);
        }
        return false;
    }
    static boolean SendB()  {
        // Same framing as SendA, built from Graphica.B with a "B" prefix.
        antB = "B" +  Graphica.B+ "!" + "\r\n";
        try {
            serialPort.writeString(antB);
            System.out.println(antB);
        } catch (SerialPortException ex) {
            System.out.println(ex);
        }
        return false;
    }

    static boolean SendConnect()  {
        try {
            // Handshake sent right after the port opens; "Connected" replaces "COM OPEN" in the
            // status only if the write succeeds.
            serialPort.writeString("C1!" + "\r\n");
            System.out.println("C1!" + "\r\n");
            System.out.println("Connected");
            info.setText("Connected");
        } catch (SerialPortException ex) {
            System.out.println(ex);
        }
        return false;
    }
    // Digits after the leading 'D' are the band indexes of antennas 1..8
    void SET()
    {
        // All boxes go to "N/A" first so that setting them one by one never collides with an old
        // value. Example: the boxes hold 1..8 and the frame is "D21345678"; without this step,
        // Band1 taking 2 would match Band2, raise the warning and reset Band1.
        Band1.setSelectedIndex(0);
        Band2.setSelectedIndex(0);
        Band3.setSelectedIndex(0);
        Band4.setSelectedIndex(0);
        Band5.setSelectedIndex(0);
        Band6.setSelectedIndex(0);
        Band7.setSelectedIndex(0);
        Band8.setSelectedIndex(0);
        // Subtracting '0' turns a digit character into its value 0..9. The regex check before SET
        // guarantees digits, and there are exactly ten items, so every index is in range;
        // "D30000000" puts index 3 on Band1 and "N/A" on the rest.
        Band1.setSelectedIndex(set.charAt(1)-'0');
        Band2.setSelectedIndex(set.charAt(2)-'0');
        Band3.setSelectedIndex(set.charAt(3)-'0');
        Band4.setSelectedIndex(set.charAt(4)-'0');
        Band5.setSelectedIndex(set.charAt(5)-'0');
        Band6.setSelectedIndex(set.charAt(6)-'0');
        Band7.setSelectedIndex(set.charAt(7)-'0');
        Band8.setSelectedIndex(set.charAt(8)-'0');
    }
    /**
     * Clears every box before assigning index n to antenna n, for the same collision reason as
     * SET. Example: if Band1 holds 2, setting Band2 to 2 before Band1 changed would trigger the
     * duplicate warning.
     */
    void onDefault()
    {
        Band1.setSelectedIndex(0);
        Band2.setSelectedIndex(0);
        Band3.setSelectedIndex(0);
        Band4.setSelectedIndex(0);
        Band5.setSelectedIndex(0);
        Band6.setSelectedIndex(0);
        Band7.setSelectedIndex(0);
        Band8.setSelectedIndex(0);
        Band1.setSelectedIndex(1);
        Band2.setSelectedIndex(2);
        Band3.setSelectedIndex(3);
        Band4.setSelectedIndex(4);
        Band5.setSelectedIndex(5);
        Band6.setSelectedIndex(6);
        Band7.setSelectedIndex(7);
        Band8.setSelectedIndex(8);
    }
    /**
     * Two fixed absolute layouts chosen by flagSet; the port and connection controls keep the same
     * place in both, and only the band editor, Default/Programm and the status line move.
     */
    void setvisual(){
        if(flagSet) {
            comboBoxPorts.setBounds(5, 230, 95, 20);
            buttonRescan.setBounds(5, 250, 95, 20);
            buttonConnect.setBounds(105, 230, 95, 20);
            buttonClose.setBounds(105, 250, 95, 20);

            buttonSettings.setBounds(5, 270, 95, 20);

            // In the expanded layout the prompt and status sit at the bottom, below the last band
            // row at y=455.
            labelPrompt.setBounds(5,480,10,20);
            info.setBounds(15,480, 190, 20);

            // Default and Programm sit side by side just under Settings, and the antenna rows
            // follow in 20-pixel steps from y=315.
            buttonDefSettings.setBounds(5, 290, 95, 20);
            buttonSend.setBounds(105, 290, 95, 20);

            antennaLabel1.setBounds(45, 315, 55, 20);
            Band1.setBounds(105, 315, 60, 20);
            antennaLabel2.setBounds(45, 335, 55, 20);
            Band2.setBounds(105, 335, 60, 20);
            antennaLabel3.setBounds(45, 355, 55, 20);
            Band3.setBounds(105, 355, 60, 20);
            antennaLabel4.setBounds(45, 375, 55, 20);
            Band4.setBounds(105, 375, 60, 20);
            antennaLabel5.setBounds(45, 395, 55, 20);
            Band5.setBounds(105, 395, 60, 20);
            antennaLabel6.setBounds(45, 415, 55, 20);
            Band6.setBounds(105, 415, 60, 20);
            antennaLabel7.setBounds(45, 435, 55, 20);
            Band7.setBounds(105, 435, 60, 20);
            antennaLabel8.setBounds(45, 455, 55, 20);
            Band8.setBounds(105, 455, 60, 20);
        }else
        {
            comboBoxPorts.setBounds(5, 230, 95, 20);
            buttonRescan.setBounds(5, 250, 95, 20);
            buttonConnect.setBounds(105, 230, 95, 20);
            buttonClose.setBounds(105, 250, 95, 20);

            buttonSettings.setBounds(5, 270, 95, 20);

            // In the compact layout the status line sits directly under Settings, inside the
            // 340-pixel window.
            labelPrompt.setBounds(5,290,10,20);
            info.setBounds(15,290, 190, 20);

            // y=350 and y=370 fall below the 340-pixel compact window, so these two buttons are
            // off screen until the editor is opened.
            buttonDefSettings.setBounds(5, 350, 95, 20);
            buttonSend.setBounds(5, 370, 95, 20);

            // x=503 and x=560 lie far right of the 210-pixel-wide frame, so the antenna rows are
            // kept off screen in compact mode.
            antennaLabel1.setBounds(503, 230, 55, 20);
            Band1.setBounds(560, 230, 50, 20);
            antennaLabel2.setBounds(503, 250, 55, 20);
            Band2.setBounds(560, 250, 50, 20);
            antennaLabel3.setBounds(503, 270, 55, 20);
            Band3.setBounds(560, 270, 50, 20);
            antennaLabel4.setBounds(503, 290, 55, 20);
            Band4.setBounds(560, 290, 50, 20);
            antennaLabel5.setBounds(503, 310, 55, 20);
            Band5.setBounds(560, 310, 50, 20);
            antennaLabel6.setBounds(503, 330, 55, 20);
            Band6.setBounds(560, 330, 50, 20);
            antennaLabel7.setBounds(503, 350, 55, 20);
            Band7.setBounds(560, 350, 50, 20);
            antennaLabel8.setBounds(503, 370, 55, 20);
            Band8.setBounds(560, 370, 50, 20);
        }
    }
    /**
     * Overwrites options.txt in the current working directory with fixed text and reports "log
     * SAVED"; an I/O error only prints a stack trace.
     */
    private void onSave() {
        File options = new File("options.txt");

            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(options));
                writer.write("hello");
                writer.flush();
                writer.close();
                info.setText("log SAVED");
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
    public static void main(String[] args){
        // The constructor does all setup, including the first port scan, before the window is made
        // visible.
        Main StartWindow = new Main();
        StartWindow.setVisible(true); //без этого окн не отобр.
    }}
