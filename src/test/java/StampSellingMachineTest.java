/*
 * Drives the clerk's jobs through a real StampSellingMachine window, built fresh for each test and
 * disposed afterwards. Helpers fill the add and checkout dialogs by component position and read
 * back the list rows and the total label, while Gui answers the message boxes the machine raises.
 * Checkout tests find the invoice as the one new .txt file in the working directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The clerk's jobs, driven through the main window with the data files shipped at the root.
 */
public class StampSellingMachineTest {

    private StampSellingMachine machine;

    @BeforeClass
    public static void loadPrices() {
        PriceDatabase.initialize();
    }

    @Before
    public void openWindow() throws Exception {
        // invokeAndWait returns only after the window is built and shown on the event thread, so
        // machine is set before the test body runs.
        SwingUtilities.invokeAndWait(() -> {
            machine = new StampSellingMachine();
            machine.setVisible(true);
        });
    }

    @After
    public void closeWindows() throws Exception {
        // Disposes every window, dialogs left open included, so Gui.showing and Gui.answer in the
        // next test only see that test's windows.
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Relies on layout order: the first combo box is the type and the second the destination, the
     * first text field the weight and the second the quantity. Returns the dialog so a test can
     * answer a refusal, correct a field and click Add again.
     */
    private JDialog addItem(String type, String weight, String destination, String quantity) throws Exception {
        Gui.click(machine, "Add Item");
        InputStampDialog dialog = Gui.showing(InputStampDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            List<JComboBox> boxes = Gui.all(dialog, JComboBox.class);
            boxes.get(0).setSelectedItem(type);
            boxes.get(1).setSelectedItem(destination);
            List<JTextField> fields = Gui.all(dialog, JTextField.class);
            fields.get(0).setText(weight);
            fields.get(1).setText(quantity);
        });
        Gui.click(dialog, "Add");
        return dialog;
    }

    private List<String> rows() {
        // The window's first list is taken as the cart, and each row is read as its element's
        // toString.
        JList list = Gui.all(machine, JList.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            rows.add(list.getModel().getElementAt(i).toString());
        }
        return rows;
    }

    private String total() {
        // The total label is taken as the first component of the panel holding the Add Item
        // button, so this depends on that layout.
        return ((JLabel) Gui.button(machine, "Add Item").getParent().getComponent(0)).getText();
    }

    private List<String> textFiles() {
        // Comparing snapshots of these names from before and after a checkout isolates the invoice
        // it wrote.
        return new ArrayList<>(Arrays.asList(new File(".").list((folder, name) -> name.endsWith(".txt"))));
    }

    @Test
    public void startLoadsTheDestinationsOfEveryZone() throws Exception {
        // Drops the window from openWindow, so the one started by Assign.main is the only
        // StampSellingMachine showing.
        closeWindows();
        Assign.main(new String[0]);
        machine = Gui.showing(StampSellingMachine.class);
        assertEquals("Stamp Selling Machine", machine.getTitle());
        assertEquals("Total : $0.00", total());
        assertTrue(PriceDatabase.getDestinations().containsAll(Arrays.asList("Canada", "Japan", "France", "Kenya")));
        assertEquals(17, PriceDatabase.getDestinations().size());
    }

    @Test
    public void addParcelsByAirAndSea() throws Exception {
        // Zone D air: top band 2.0 kg at 38.50, 5.50 a 0.5 kg step; 1.3 kg over is 2 whole steps.
        addItem("Parcel by Air", "3.3", "Argentina", "2");
        // Zone B sea: top band 2.0 kg at 16.50, 3.50 a 1.0 kg step; 1.5 kg over is 1 whole step.
        addItem("Parcel by Sea", "3.5", "Japan", "1");
        // A quantity of 2 adds two separate rows, and weights are shown in grams.
        assertEquals(Arrays.asList(
                "Type: Parcel Air, Destination: Argentina, Weight: 3300.0g, Price: $49.50",
                "Type: Parcel Air, Destination: Argentina, Weight: 3300.0g, Price: $49.50",
                "Type: Parcel Sea, Destination: Japan, Weight: 3500.0g, Price: $20.00"), rows());
        // 2 * 49.50 + 20.00 = 119.00.
        assertEquals("Total : $119.00", total());
    }

    @Test
    public void addLettersLabelledByZone() throws Exception {
        addItem("Mail by Air", "0.1", "Japan", "1");
        addItem("Mail by Air", "0.1", "France", "1");
        // Letter rows show a zone label in place of the country: Japan becomes AP and France RW.
        assertEquals(Arrays.asList(
                "Type: Letter Air, Destination: AP, Weight: 100.0g, Price: $3.90",
                "Type: Letter Air, Destination: RW, Weight: 100.0g, Price: $4.60"), rows());
    }

    @Test
    public void addNormalAndNovDecGreetingCards() throws Exception {
        addItem("Greeting Card by Air", "0.05", "Canada", "1");
        addItem("Special Greeting Card by Air", "0.05", "Canada", "1");
        // The special card is the Nov/Dec one and costs less: 1.70 + 1.40 gives 3.10.
        assertEquals(Arrays.asList(
                "Type: Greeting Card, Nov/Dec: NO, Weight: 50.0g, Price: $1.70",
                "Type: Greeting Card, Nov/Dec: YES, Weight: 50.0g, Price: $1.40"), rows());
        assertEquals("Total : $3.10", total());
    }

    @Test
    public void deleteTheSelectedItemOnlyWhenConfirmed() throws Exception {
        addItem("Greeting Card by Air", "0.05", "Canada", "1");
        addItem("Special Greeting Card by Air", "0.05", "Canada", "1");
        Gui.click(machine, "Delete Item");
        assertEquals("Select an order to remove.", Gui.answer(JOptionPane.OK_OPTION));

        SwingUtilities.invokeAndWait(() -> Gui.all(machine, JList.class).get(0).setSelectedIndex(0));
        Gui.click(machine, "Delete Item");
        Gui.answer(JOptionPane.NO_OPTION);
        assertEquals(2, rows().size());

        // Row 0 is still selected after the No answer, so Yes removes the first card and the total
        // drops to the remaining card's price.
        Gui.click(machine, "Delete Item");
        Gui.answer(JOptionPane.YES_OPTION);
        assertEquals(Arrays.asList("Type: Greeting Card, Nov/Dec: YES, Weight: 50.0g, Price: $1.40"), rows());
        assertEquals("Total : $1.40", total());
    }

    /**
     * Fills the first details.length text fields in layout order and clicks Submit; fields beyond
     * the given details keep their text.
     */
    private InputCreditCardDialog checkout(String... details) throws Exception {
        Gui.click(machine, "Checkout Cart");
        InputCreditCardDialog dialog = Gui.showing(InputCreditCardDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = Gui.all(dialog, JTextField.class);
            for (int i = 0; i < details.length; i++) {
                fields.get(i).setText(details[i]);
            }
        });
        Gui.click(dialog, "Submit");
        return dialog;
    }

    @Test
    public void checkoutWritesTheInvoiceAndEmptiesTheCart() throws Exception {
        addItem("Parcel by Air", "1.0", "Canada", "1");
        addItem("Mail by Air", "0.05", "Canada", "2");
        List<String> before = textFiles();
        checkout("4111111111111111", "1228", "1 Main St", "Ann Lee");
        assertEquals("Invoice printed.", Gui.answer(JOptionPane.OK_OPTION));
        List<String> invoices = textFiles();
        invoices.removeAll(before);
        assertEquals(1, invoices.size());
        File invoice = new File(invoices.get(0));
        String text = new String(Files.readAllBytes(invoice.toPath()));
        invoice.delete();

        // Invoice lines are fixed width: the type and count on the left, the amount right aligned.
        // The total is 16.50 for the parcel plus 2 * 2.20 for the letters, 20.90.
        assertTrue(text, text.contains("Parcel Air * 1                16.50\n"));
        assertTrue(text, text.contains("Letter Air * 2                 4.40\n"));
        assertTrue(text, text.contains("Total                         20.90\n"));
        assertTrue(text, text.contains("List of stamps\n-------------------\nType: Parcel Air\nDestination: Canada\n"));
        // A written invoice empties the cart and resets the total.
        assertEquals(0, rows().size());
        assertEquals("Total : $0.00", total());
    }

    @Test
    public void checkoutRefusesAnEmptyCartIncompleteCardDetailsAndAnUnwritableInvoice() throws Exception {
        Gui.click(machine, "Checkout Cart");
        // With the cart empty, checkout raises only this message.
        assertEquals("Nothing to checkout.", Gui.answer(JOptionPane.OK_OPTION));

        addItem("Mail by Air", "0.05", "Canada", "1");
        List<String> before = textFiles();
        InputCreditCardDialog dialog = checkout("4111111111111111", "1228", "1 Main St", "");
        assertEquals("Please complete the fields.", Gui.answer(JOptionPane.OK_OPTION));
        // The card dialog stays open after the refusal, so the test hides it; no invoice was
        // written and the cart is kept.
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
        Gui.settle();
        assertEquals(before, textFiles());
        assertEquals(1, rows().size());

        // Folders under the invoice names of the next seconds keep the invoice from being written.
        List<File> blocked = new ArrayList<>();
        for (long second = 0; second < 10; second++) {
            // Each name is a Date.toString with colons turned to dashes, for each of the next ten
            // seconds; a folder at that path makes the invoice file unwritable.
            blocked.add(new File(new Date(System.currentTimeMillis() + second * 1000).toString().replace(":", "-") + ".txt"));
            blocked.get(blocked.size() - 1).mkdir();
        }
        checkout("4111111111111111", "1228", "1 Main St", "Ann Lee");
        String message = Gui.answer(JOptionPane.OK_OPTION);
        // Folders are removed before asserting, so a failed assertion does not leave them behind.
        blocked.forEach(File::delete);
        assertEquals("Invoice could not be written.", message);
        assertEquals(1, rows().size());
    }

    @Test
    public void addDialogRefusesBadInputAndWhatCannotBePriced() throws Exception {
        JDialog dialog = addItem("Parcel by Sea", "0", "Switzerland", "1");
        // Zero weight is refused first, and the dialog stays open for the next attempt.
        assertEquals("Please enter a positive non-zero numeric value for the weight", Gui.answer(JOptionPane.OK_OPTION));
        SwingUtilities.invokeAndWait(() -> {
            Gui.all(dialog, JTextField.class).get(0).setText("1");
            Gui.all(dialog, JTextField.class).get(1).setText("0");
        });
        Gui.click(dialog, "Add");
        assertEquals("Please enter a positive non-zero numeric value for the quantity", Gui.answer(JOptionPane.OK_OPTION));
        SwingUtilities.invokeAndWait(() -> Gui.all(dialog, JTextField.class).get(1).setText("1"));
        Gui.click(dialog, "Add");
        // The input is now valid, but pricing refuses Switzerland by sea; its message is shown,
        // the dialog stays open and nothing is added.
        assertEquals("No service for this weight of parcel to Switzerland", Gui.answer(JOptionPane.OK_OPTION));
        assertTrue(dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
        Gui.settle();
        assertEquals(0, rows().size());
    }
}
