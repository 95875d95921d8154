/*
 * Modal form that collects card number, expiration date, address and holder name, and records
 * whether they passed a basic check. Because the constructor makes the dialog modal, a caller's
 * setVisible(true) blocks until Submit succeeds and hides the dialog, or until the user closes it.
 * The caller then reads isValid to learn which happened. The entered values stay in the text
 * fields; only the pass flag is exposed.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class InputCreditCardDialog extends JDialog implements ActionListener {

    private JTextField cardNumberTextField;
    private JTextField expirationDateTextField;
    private JTextField addressTextField;
    private JTextField holderNameTextField;
    /**
     * Set only by a submit that passes every check; it stays false if the window is closed
     * instead.
     */
    private boolean valid;

    public InputCreditCardDialog(JFrame parent) {
        super(parent, true);    //make the dialog modal
        this.setTitle("Input Credit Card Information");
        this.setSize(500, 200);
        this.setLayout(new GridLayout(5, 2));
        this.setLocationRelativeTo(parent);
        cardNumberTextField = new JTextField();
        expirationDateTextField = new JTextField();
        addressTextField  = new JTextField();
        holderNameTextField = new JTextField();

        this.add(new JLabel("Card Number"));
        this.add(cardNumberTextField);
        this.add(new JLabel("Expiration Date"));
        this.add(expirationDateTextField);
        this.add(new JLabel("Address"));
        this.add(addressTextField);
        this.add(new JLabel("Holder Name"));
        this.add(holderNameTextField);

        this.add(new JLabel());
        JButton submit = new JButton("Submit");
        submit.addActionListener(this);
        this.add(submit);
        valid = false;
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Blank or whitespace-only fields stop the submit before any parsing.
        if (cardNumberTextField.getText().trim().isEmpty() || expirationDateTextField.getText().trim().isEmpty()
            || addressTextField.getText().trim().isEmpty() || holderNameTextField.getText().trim().isEmpty()) {
               JOptionPane.showMessageDialog(this, "Please complete the fields.");
               return;
        }
        try {
            // A card number of more than 19 digits overflows long and fails to parse, so it gets
            // the same message as a zero or negative one.
            long cardNumber = Long.parseLong(cardNumberTextField.getText().trim());
            if (cardNumber <= 0) throw new Exception();
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Please provide a positive non-zero card number.");
            return;
        }
        
        try {
            // The expiry must be a plain positive integer, so 0425 passes as 425 while 04/25 fails
            // to parse.
            int expiryDate = Integer.parseInt(expirationDateTextField.getText().trim());
            if (expiryDate <= 0) throw new Exception();
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Please provide a positive non-zero expiration date.");
            return;
        }
        valid = true;
        // Hiding the modal dialog returns control to the code that showed it.
        this.setVisible(false);
    }

    @Override
    public boolean isValid() {
        return valid;
    }
}
