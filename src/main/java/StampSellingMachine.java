/*
 * Shows the shopping cart's orders and running total in a Swing window, with buttons to add,
 * delete and check out. Each click reaches actionPerformed, which dispatches on the button label.
 * Each path that changes the cart then calls refreshCartItemsDisplay, which rebuilds the list and
 * the total from the cart. Checkout needs a non-zero total, the card dialog reporting valid, and a
 * successful invoice print before the cart is replaced.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StampSellingMachine extends JFrame implements ActionListener
{
	/**
	 * Rows mirror cart.getOrders() in the same order, so a selected row index is also that order's
	 * index in the cart.
	 */
	private JList itemsList;
	private JLabel totalLabel;
	
	private ShoppingCart cart;
	
	public StampSellingMachine() 
	{
		this.itemsList = new JList(new DefaultListModel());
		this.totalLabel = new JLabel("Total : $0.00");
		this.cart = new ShoppingCart();
		
		this.setTitle("Stamp Selling Machine");
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setSize(600, 500);
		this.setLocationRelativeTo(null);
		this.setLayout(new BorderLayout());
		
		add(BorderLayout.CENTER, new JScrollPane(itemsList));
		
		JPanel panel = new JPanel(new GridLayout(1, 4, 5, 5));
		add(BorderLayout.SOUTH, panel);
		
		panel.add(totalLabel);
		
		JButton deleteBtn = new JButton("Delete Item");
		deleteBtn.addActionListener(this);
		panel.add(deleteBtn);
		
		JButton addItemBtn = new JButton("Add Item");
		addItemBtn.addActionListener(this);
		panel.add(addItemBtn);
		
		JButton checkoutBtn = new JButton("Checkout Cart");
		checkoutBtn.addActionListener(this);
		panel.add(checkoutBtn);
	}
	
	/**
	 * Rebuilds the whole list rather than patching it, so after any add, delete or new cart the
	 * rows and total match the cart. Each order's multi-line toString is flattened to one row
	 * joined by commas.
	 */
	private void refreshCartItemsDisplay(){
		((DefaultListModel)itemsList.getModel()).removeAllElements();
		for(Order order : cart.getOrders()){
			String orderDetails = order.toString().replace("\n" , ", ");
			((DefaultListModel)itemsList.getModel()).addElement(orderDetails);
		}
		this.totalLabel.setText("Total : $" + String.format("%.2f", cart.calculateTotal()));		
	}
	
	private void deleteSelectedItem()
	{
		if(this.itemsList.getSelectedIndex() == -1)
		{
			JOptionPane.showMessageDialog(this, "Select an order to remove.");
			return;
		}
		
		/*
		 * Handling Deletion Confirmation
		 */
		if(JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the selected order?") != JOptionPane.OK_OPTION)
			return;
		
		cart.removeOrder(this.itemsList.getSelectedIndex());
		refreshCartItemsDisplay();
	}
	
	private void checkoutCart(){
		// An empty cart, or one whose orders sum to exactly 0, stops here before any card dialog
		// opens.
		if(cart.calculateTotal() == 0){
			JOptionPane.showMessageDialog(this, "Nothing to checkout.");
			return;
		}
		
		/*
		 * Checkout credit card
		 */
		InputCreditCardDialog creditCardDialog = new InputCreditCardDialog(this);
		creditCardDialog.setVisible(true);
		
		if(!creditCardDialog.isValid())
			return;
		
		if(!cart.print()){
			JOptionPane.showMessageDialog(this, "Invoice could not be written.");
			return;
		}
		JOptionPane.showMessageDialog(this, "Invoice printed.");
		
		// A fresh cart replaces the paid one, and later Add Item clicks pass this new instance to
		// the dialog.
		cart = new ShoppingCart();
		refreshCartItemsDisplay();
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The action commands are the button labels, since none is set on the buttons; renaming a
		// button without updating these strings leaves its branch unreachable.
		if(e.getActionCommand().equalsIgnoreCase("ADD ITEM"))
		{
			new InputStampDialog(this , this.cart).setVisible(true);
			
			refreshCartItemsDisplay();
		}
		else if(e.getActionCommand().equalsIgnoreCase("DELETE ITEM"))
			deleteSelectedItem();
		else if(e.getActionCommand().equalsIgnoreCase("CHECKOUT CART"))
		{
			checkoutCart();
		}
	}
}
