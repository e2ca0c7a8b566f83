/*
 * Drives the real Swing controller end to end against Python processes that each expose a serial
 * device path: one is started for the whole class, another only in test03. Tests run in name order
 * and share state: each one starts from the connection, band selections and lit antennas left by
 * the one before it, so they cannot be run alone or reordered safely. UI actions go through onEdt,
 * which blocks until the event thread has run them. Serial replies arrive asynchronously, so
 * results are polled with waitFor for up to five seconds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jssc.SerialPort;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Drives the real window, with stubs/antenna_switch.py on the other end of the port.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {

    /**
     * The path the script creates from its "ttyUSB77" argument; startup waits for it to exist so
     * that Main's scan at launch can list it.
     */
    static final String PORT = "/dev/ttyUSB77";
    static Process stub;
    /**
     * Kept static so stopSwitch can still destroy it if test03 fails before its own cleanup.
     */
    static Process unevenSwitch;
    static Main main;

    @BeforeClass
    public static void startSwitchAndProgram() throws Exception {
        stub = new ProcessBuilder("python3", "stubs/antenna_switch.py", "ttyUSB77").inheritIO().start();
        // Main is started only once the device exists; otherwise test01 would find no port.
        waitFor(() -> new File(PORT).exists());
        Main.main(new String[0]);
        // Main.main returns nothing, so the window is found among all frames; if none is a Main,
        // main stays null and every test fails.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Main) main = (Main) frame;
        }
    }

    @AfterClass
    public static void stopSwitch() throws Exception {
        stub.destroy();
        stub.waitFor();
        // Null when test03 never reached its process start.
        if (unevenSwitch != null) unevenSwitch.destroy();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms; the final assertion evaluates the condition once more, so a condition
        // that turns true at the deadline still passes.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void onEdt(Runnable action) throws Exception {
        // Blocks until the action has run, so the next assertion sees the updated widgets; calling
        // it from the event thread itself throws an Error.
        SwingUtilities.invokeAndWait(action);
    }

    static JComboBox[] bands() {
        // The order fixes plan's digits: the first digit is Band1's index and the last is Band8's.
        return new JComboBox[]{Main.Band1, Main.Band2, Main.Band3, Main.Band4,
                Main.Band5, Main.Band6, Main.Band7, Main.Band8};
    }

    static String plan() {
        StringBuilder plan = new StringBuilder();
        // One digit per band; bands at indexes 1..8 give "12345678", and Band8 at 9 gives
        // "12345679".
        for (JComboBox band : bands()) plan.append(band.getSelectedIndex());
        return plan.toString();
    }

    static void connect(String port, String switchPlan) throws Exception {
        onEdt(() -> {
            // Every band is reset to 0 first, so the plan can only match after the switch's reply
            // has set the boxes, not because of a plan left from an earlier test.
            for (JComboBox band : bands()) band.setSelectedIndex(0);
            main.comboBoxPorts.setSelectedItem(port);
            Main.buttonConnect.doClick();
        });
        waitFor(() -> plan().equals(switchPlan));
    }

    static boolean portListed() {
        return ((DefaultComboBoxModel) main.comboBoxPorts.getModel()).getIndexOf(PORT) >= 0;
    }

    static void disconnect() throws Exception {
        onEdt(() -> Main.buttonClose.doClick());
    }

    // Moves the mouse onto a circle's centre and clicks it, as a user does.
    static void click(int x, int y) throws Exception {
        onEdt(() -> {
            long now = System.currentTimeMillis();
            main.panelAntennas.dispatchEvent(new MouseEvent(main.panelAntennas, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
            main.panelAntennas.dispatchEvent(new MouseEvent(main.panelAntennas, MouseEvent.MOUSE_CLICKED, now, InputEvent.BUTTON1_DOWN_MASK,
                    x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * Index i holds antenna i+1 of side A; litB uses the same layout for side B.
     */
    static boolean[] litA() {
        return new boolean[]{Graphica.flagA1On, Graphica.flagA2On, Graphica.flagA3On, Graphica.flagA4On,
                Graphica.flagA5On, Graphica.flagA6On, Graphica.flagA7On, Graphica.flagA8On};
    }

    static boolean[] litB() {
        return new boolean[]{Graphica.flagB1On, Graphica.flagB2On, Graphica.flagB3On, Graphica.flagB4On,
                Graphica.flagB5On, Graphica.flagB6On, Graphica.flagB7On, Graphica.flagB8On};
    }

    static boolean onlyLit(boolean[] side, int antenna) {
        // True only when the antenna's entry is set and every other entry is clear; antenna 0
        // therefore means all eight are clear.
        for (int i = 0; i < 8; i++) if (side[i] != (i + 1 == antenna)) return false;
        return true;
    }

    @Test
    public void test01Start() {
        assertEquals("2R Controller", main.getTitle());
        assertTrue(main.isShowing());
        assertTrue(portListed());
        assertEquals("COM FOUND", Main.info.getText());
    }

    @Test
    public void test02Scan() throws Exception {
        onEdt(() -> {
            // Emptying the list and disabling Connect first means the assertions can only pass if
            // the rescan refills the list and re-enables the button.
            main.comboBoxPorts.removeAllItems();
            Main.buttonConnect.setEnabled(false);
            Main.buttonRescan.doClick();
        });
        // There is no waitFor here, so the rescan must finish inside doClick.
        assertTrue(portListed());
        assertEquals("COM FOUND", Main.info.getText());
        assertTrue(Main.buttonConnect.isEnabled());
    }

    // A switch on /dev/ttyUSB78 that sends its plan in two pieces, then a plan with a non-digit, and answers A8.
    static final String UNEVEN_SWITCH = String.join("\n",
            "import os, pty, time, tty",
            "m, s = pty.openpty(); tty.setraw(s); os.symlink(os.ttyname(s), '/dev/ttyUSB78')",
            "while True:",
            "    c = os.read(m, 64)",
            "    if c.startswith(b'C1'):",
            "        for part in (b'D1234', b'5678', b'D12:45678'): os.write(m, part); time.sleep(0.3)",
            "    elif c.startswith(b'A'): os.write(m, b'A8')");

    @Test
    public void test03Connect() throws Exception {
        File uneven = new File("/dev/ttyUSB78");
        // Removes a link left by an earlier run, because os.symlink fails when the path exists and
        // waitFor would otherwise pass at once.
        uneven.delete();
        unevenSwitch = new ProcessBuilder("python3", "-c", UNEVEN_SWITCH).inheritIO().start();
        waitFor(uneven::exists);
        onEdt(() -> Main.buttonRescan.doClick());
        // The plan arrives as "D1234" then "5678", so it can only match if Main joins the two
        // reads.
        connect(uneven.getPath(), "12345678");
        waitFor(() -> "D12:45678".equals(Main.data));
        click(56, 46);
        waitFor(() -> onlyLit(litA(), 8));
        // The later plan containing ':' is received into data but leaves the band plan unchanged.
        assertEquals("12345678", plan());
        disconnect();
        unevenSwitch.destroy();
        unevenSwitch.waitFor();
        // The path is still listed in the box, so the next Connect tries a device that is gone.
        uneven.delete(); // unplugged after the scan
        onEdt(() -> Main.buttonConnect.doClick());
        assertEquals("Connect fail", Main.info.getText());
        assertFalse(Main.flagConnection);
        assertTrue(Main.buttonConnect.isEnabled());
        assertFalse(Main.buttonClose.isEnabled());

        // Leaves the connection open; test04 starts by closing it.
        connect(PORT, "12345678");
        assertEquals("Connected", Main.info.getText());
        assertTrue(Main.flagConnection);
    }

    @Test
    public void test04Disconnect() throws Exception {
        disconnect();
        // Read by reflection because the field is not visible to the test; get(null) requires it
        // to be static.
        Field port = Main.class.getDeclaredField("serialPort");
        port.setAccessible(true);
        assertFalse(((SerialPort) port.get(null)).isOpened());
        assertTrue(Main.buttonRescan.isEnabled());
        assertTrue(Main.buttonConnect.isEnabled());
        assertFalse(Main.buttonClose.isEnabled());
        assertFalse(Main.flagConnection);
    }

    @Test
    public void test05RadioA() throws Exception {
        connect(PORT, "12345678");
        // The panel shows 40 on antenna 1 and 160 on antenna 3; the switch still has 40 on antenna 3.
        onEdt(() -> {
            // Band3 held index 3, so it is cleared before Band1 takes 3; test08 shows that a
            // duplicate choice is refused.
            Main.Band3.setSelectedIndex(0);
            Main.Band1.setSelectedIndex(3);
            Main.Band3.setSelectedIndex(1);
        });
        click(56, 46);
        // antA already holds the command right after the click, before any reply arrives.
        assertEquals("A3!\r\n", Main.antA);
        waitFor(() -> "A3".equals(Main.data));
        waitFor(() -> onlyLit(litA(), 3));
    }

    @Test
    public void test06RadioB() throws Exception {
        // Runs on the connection opened in test05.
        click(156, 126);
        waitFor(() -> "B5".equals(Main.data));
        waitFor(() -> onlyLit(litB(), 5));
        click(156, 86); // antenna 3 is radio A's
        // antB still holding B5 and B5 staying lit show that the click on radio A's antenna sent
        // nothing.
        assertEquals("B5!\r\n", Main.antB);
        assertTrue(onlyLit(litB(), 5));
    }

    @Test
    public void test07Settings() throws Exception {
        onEdt(() -> Main.buttonSettings.doClick());
        assertEquals(530, main.getHeight());
        assertTrue(Main.buttonSend.isEnabled());
        assertTrue(Main.buttonDefSettings.isEnabled());
        for (JComboBox band : bands()) assertTrue(band.isEnabled());
        onEdt(() -> Main.buttonSettings.doClick());
        assertEquals(340, main.getHeight());
        assertFalse(Main.buttonSend.isEnabled());
        for (JComboBox band : bands()) assertFalse(band.isEnabled());
    }

    @Test
    public void test08DuplicateBandRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // A Swing Timer fires on the event thread; while the modal warning blocks invokeAndWait,
        // the dialog's nested event loop still runs it, so the dialog is closed and onEdt returns.
        Timer closer = new Timer(50, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    shown.add(((JDialog) window).getTitle());
                    window.dispose();
                }
            }
        });
        closer.start();
        onEdt(() -> Main.Band2.setSelectedIndex(Main.Band4.getSelectedIndex()));
        closer.stop();
        // Exactly one dialog, titled "Warning", appeared for the refused choice.
        assertEquals(List.of("Warning"), shown);
        // The refused box falls back to index 0.
        assertEquals(0, Main.Band2.getSelectedIndex());
    }

    @Test
    public void test09Default() throws Exception {
        onEdt(() -> {
            Main.buttonSettings.doClick();
            Main.buttonDefSettings.doClick();
        });
        assertEquals("12345678", plan());
        onEdt(() -> Main.buttonSettings.doClick());
    }

    @Test
    public void test10Programm() throws Exception {
        onEdt(() -> {
            Main.buttonSettings.doClick();
            Main.Band8.setSelectedIndex(9);
            Main.buttonSend.doClick();
        });
        waitFor(() -> "Programm complete".equals(Main.info.getText()));
        // Reconnecting makes the switch report its plan again, which shows that index 9 on Band8
        // was stored.
        disconnect();
        connect(PORT, "12345679");
    }

    @Test
    public void test11NoAntennaAnswerClearsThatSide() throws Exception {
        onEdt(() -> Main.Band8.setSelectedIndex(8)); // the switch has no antenna on 12
        click(56, 186);
        // An answer naming antenna 0 clears every lamp on that side.
        waitFor(() -> "A0".equals(Main.data));
        waitFor(() -> onlyLit(litA(), 0));
        click(156, 186);
        waitFor(() -> "B0".equals(Main.data));
        waitFor(() -> onlyLit(litB(), 0));
    }

    @Test
    public void test12ClickSendsNothingWithBandNaOrDisconnected() throws Exception {
        // Relies on the connection from test10.
        click(56, 46);
        waitFor(() -> onlyLit(litA(), 1));
        onEdt(() -> Main.Band2.setSelectedIndex(0));
        click(56, 66);
        // With Band2 at index 0 the click sends nothing, so antA keeps the earlier command.
        assertEquals("A1!\r\n", Main.antA);
        assertTrue(onlyLit(litA(), 1));
        disconnect();
        click(56, 86);
        // After disconnecting, a click neither changes antA nor the lit antenna.
        assertEquals("A1!\r\n", Main.antA);
        assertTrue(onlyLit(litA(), 1));
    }
}
