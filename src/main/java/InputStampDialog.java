/*
 * Modal form for choosing a delivery type, weight, destination and quantity, then adding that many
 * identical orders to a shared ShoppingCart. Add first checks that weight and quantity parse as
 * positive numbers, then dispatches on the chosen delivery type to one of three builders. Each
 * builder prices one trial order so that a PriceDatabase refusal, such as an overweight parcel, is
 * shown as a message and nothing is added. Otherwise it appends quantity separate order objects to
 * the cart. The dialog hides itself only after a successful add, which unblocks the caller that
 * showed it.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The dialog for allowing user to purchase a stamp.
 */
public class InputStampDialog extends JDialog implements ActionListener {

    private JComboBox deliveryTypeComboBox, destinationComboBox;
    private JTextField weightTextField, quantityTextField;
    /**
     * Cart owned by the caller; this dialog only appends to it.
     */
    private ShoppingCart cart;

    public InputStampDialog(JFrame parentWindow, ShoppingCart cart) {
        super(parentWindow, true);   //make the dialog modal
        this.setTitle("Buy a Stamp");
        this.setSize(300, 200);
        this.setLocationRelativeTo(parentWindow);
        this.setLayout(new GridLayout(5, 2));
        this.cart = cart;

        // These labels are matched text-for-text in actionPerformed, so renaming one here needs
        // the same change there.
        deliveryTypeComboBox = new JComboBox(new String[]{
            "Parcel by Air",
            "Parcel by Sea",
            "Mail by Air",
            "Greeting Card by Air",
            "Special Greeting Card by Air"
        });
        weightTextField = new JTextField();
        
        // create a sorted list of destinations
        List<String> destinations = PriceDatabase.getDestinations();
        // Sorting here leaves PriceDatabase untouched because getDestinations builds a new list on
        // each call, whose order otherwise follows HashMap iteration.
        Collections.sort(destinations);
        String[] destinationsArray = new String[destinations.size()];
        destinationsArray = destinations.toArray(destinationsArray);
        
        destinationComboBox = new JComboBox(destinationsArray);
        quantityTextField = new JTextField();
        
        this.add(new JLabel("Delivery Type"));
        this.add(deliveryTypeComboBox);
        this.add(new JLabel("Weight"));
        this.add(weightTextField);
        this.add(new JLabel("Destination"));
        this.add(destinationComboBox);
        this.add(new JLabel("Quantity"));
        this.add(quantityTextField);

        this.add(new JLabel());
        JButton addButton = new JButton("Add");
        addButton.addActionListener(this);
        this.add(addButton);
    }

    /**
     * Create a parcel order and add to the shopping cart.
     */
    private boolean createParcelOrder(boolean byAir) {

        String destination = destinationComboBox.getSelectedItem().toString();
        // These parses cannot fail here because actionPerformed has already checked both fields
        // before calling.
        double weight = Double.parseDouble(weightTextField.getText().trim());
        int quantity = Integer.parseInt(quantityTextField.getText().trim());
        try {
            // The trial order is priced and discarded; only its exception matters, and its message
            // is shown as is.
            new ParcelOrder(weight, destination, byAir).calculatePrice();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
        // Each copy is a separate object, so the cart can list and remove them one at a time;
        // quantity 3 adds three entries.
        for (int i = 0; i < quantity; i++) {
            cart.addOrder(new ParcelOrder(weight, destination, byAir));
        }
        return true;
    }

    /**
     * Create a mail order and add to the shopping cart.
     */
    private boolean createMailOrder() {

        String destination = destinationComboBox.getSelectedItem().toString();
        double weight = Double.parseDouble(weightTextField.getText().trim());
        int quantity = Integer.parseInt(quantityTextField.getText().trim());
        try {
            new MailOrder(weight, destination).calculatePrice();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
        for (int i = 0; i < quantity; i++) {
            cart.addOrder(new MailOrder(weight, destination));
        }
        return true;
    }

    /**
     * Create a greeting card order and add to the shopping cart.
     */
    private boolean createGreetingCardOrder(boolean isSpecial) {

        String destination = destinationComboBox.getSelectedItem().toString();
        double weight = Double.parseDouble(weightTextField.getText().trim());
        int quantity = Integer.parseInt(quantityTextField.getText().trim());
        try {
            // For greeting cards only the weight limit can make the trial throw; the destination
            // is kept but does not affect the price.
            new GreetingCardOrder(weight, destination, isSpecial).calculatePrice();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
        for (int i = 0; i < quantity; i++) {
            cart.addOrder(new GreetingCardOrder(weight, destination, isSpecial));
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // A non-number and a zero or negative weight both land in the same catch and message.
            if (Double.parseDouble(weightTextField.getText().trim()) <= 0) {
                throw new Exception();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Please enter a positive non-zero numeric value for the weight");
            return;
        }
        try {
            if (Integer.parseInt(quantityTextField.getText().trim()) <= 0)
                throw new Exception();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Please enter a positive non-zero numeric value for the quantity");
            return;
        }

        // Determine what type of stamp will be created and added to the cart.

        boolean status = true;
        // Each of the five combo box labels matches one branch; a builder returns false when
        // pricing refused the order.
        String deliveryType = deliveryTypeComboBox.getSelectedItem().toString();

        if (deliveryType.equalsIgnoreCase("Parcel by Air")) {
            status = this.createParcelOrder(true);
        } 
        else if (deliveryType.equalsIgnoreCase("Parcel by Sea")) {
            status = this.createParcelOrder(false);
        } 
        else if (deliveryType.equalsIgnoreCase("Mail by Air")) {
            status = this.createMailOrder();
        } 
        else if (deliveryType.equalsIgnoreCase("Greeting Card by Air")) {
            status = this.createGreetingCardOrder(false);
        } 
        else if (deliveryType.equalsIgnoreCase("Special Greeting Card by Air")) {
            status = this.createGreetingCardOrder(true);
        }
        
        // On refusal the dialog stays open with its fields intact, so the user can correct the
        // weight or destination.
        if (status) {
            this.setVisible(false);
        }
    }
}
